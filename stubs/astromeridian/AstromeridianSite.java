/*
 * Working replacement for the horoscope site that AstromeridianConfig names, which cannot be
 * reached here. It serves the pages that AstromeridianLoader asks for (today, tomorrow, week and
 * month) over HTTP on a loopback port, in the markup that AstromeridianParser reads; each page is
 * made from the sign, the day or the month in its path. Any other path gets 404.
 * The app reaches it through the JVM's proxy setting (http.proxyHost, http.proxyPort).
 * Run alone: java astromeridian.AstromeridianSite [port]
 */
package astromeridian;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AstromeridianSite {

	// the site's sign words, and the names shown for them
	static final String[] SIGNS = { "oven", "telec", "bliznecy", "rak", "lev", "deva", "vesy", "skorpion", "strelec", "kozerog", "vodolej", "ryby" };
	static final String[] SIGN_NAMES = { "Овен", "Телец", "Близнецы", "Рак", "Лев", "Дева", "Весы", "Скорпион", "Стрелец", "Козерог", "Водолей", "Рыбы" };
	/**
	 * Month pages spell Aquarius "vodolei".
	 */
	static final String[] MONTH_SIGNS = { "oven", "telec", "bliznecy", "rak", "lev", "deva", "vesy", "skorpion", "strelec", "kozerog", "vodolei", "ryby" };
	static final String[] MONTHS = { "janvar", "fevral", "mart", "aprel", "mai", "ijun", "ijul", "avgust", "sentjabr", "oktjabr", "nojabr", "dekabr" };
	static final String[] MONTH_NAMES = { "январь", "февраль", "март", "апрель", "май", "июнь", "июль", "август", "сентябрь", "октябрь", "ноябрь", "декабрь" };

	static final String[] SECTIONS = { "Личная жизнь", "Работа", "Здоровье", "Любовь" };
	static final String[] FORECASTS = {
			"день благоприятен для новых начинаний",
			"стоит отложить важные решения и больше отдыхать",
			"удача на стороне тех, кто действует смело",
			"звёзды советуют прислушаться к близким",
			"возможны приятные неожиданности",
			"лучше избегать споров и лишних трат",
			"хорошее время, чтобы завершить начатое" };

	static final Pattern DAY = Pattern.compile("/horoscope_na_(segodnja|zavtra|nedelju)_([a-z]+)\\.php");
	static final Pattern MONTH = Pattern.compile("/goroskop/goroskop_na_([a-z]+)_(\\d+)_([a-z]+)\\.html");
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

	/**
	 * Serves on the loopback port given, or a free one for 0: getAddress().getPort() tells which.
	 */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", AstromeridianSite::answer);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Listening on 127.0.0.1:" + server.getAddress().getPort());
	}

	static void answer(HttpExchange exchange) throws IOException {
		String page = page(exchange.getRequestURI().getPath());
		byte[] body = (page == null ? "Not found" : page).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * The page for a path, or null where the site has none.
	 */
	static String page(String path) {
		Matcher m = DAY.matcher(path);
		if (m.matches()) {
			int sign = Arrays.asList(SIGNS).indexOf(m.group(2));
			if (sign < 0)
				return null;
			if (m.group(1).equals("nedelju"))
				return weekPage(sign, LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)));
			return dayPage(sign, m.group(1).equals("zavtra") ? LocalDate.now().plusDays(1) : LocalDate.now());
		}
		m = MONTH.matcher(path);
		if (m.matches()) {
			int month = Arrays.asList(MONTHS).indexOf(m.group(1));
			int sign = Arrays.asList(MONTH_SIGNS).indexOf(m.group(3));
			if (month < 0 || sign < 0)
				return null;
			return monthPage(sign, month, Integer.parseInt(m.group(2)));
		}
		return null;
	}

	/**
	 * A forecast that follows from the sign, the period and the part of the page.
	 */
	static String forecast(int sign, int period, int part) {
		return FORECASTS[Math.floorMod(sign * 3 + period + part * 5, FORECASTS.length)];
	}

	static String dayPage(int sign, LocalDate day) {
		StringBuilder html = new StringBuilder(head(SIGN_NAMES[sign]));
		html.append("<p>Астрологический прогноз на: ").append(day.format(DATE)).append("</p>\r\n");
		html.append("<p><img src=\"/images/").append(SIGNS[sign]).append(".png\" class=\"indexpage\" />");
		for (int part = 0; part < SECTIONS.length; part++) {
			if (part > 0)
				html.append("\r\n<p>");
			html.append("<b>").append(SECTIONS[part]).append(".</b> ").append(SIGN_NAMES[sign]).append(", ")
					.append(day.format(DATE)).append(": ").append(forecast(sign, day.getDayOfYear(), part)).append(".</p>");
		}
		html.append("\r\n\r\n<p><b>Другие знаки</b></p>\r\n");
		return html.append("<h2>Гороскоп на неделю</h2>\r\n</body></html>").toString();
	}

	static String weekPage(int sign, LocalDate monday) {
		return head(SIGN_NAMES[sign]) + "<p><img src=\"/images/" + SIGNS[sign] + ".png\" class=\"indexpage\" border=\"0\" />"
				+ SIGN_NAMES[sign] + ", неделя с " + monday.format(DATE) + " по " + monday.plusDays(6).format(DATE) + ": "
				+ forecast(sign, monday.getDayOfYear(), 0) + ", а к выходным " + forecast(sign, monday.getDayOfYear(), 1)
				+ ".</p>\r\n</body></html>";
	}

	static String monthPage(int sign, int month, int year) {
		StringBuilder html = new StringBuilder(head(SIGN_NAMES[sign]));
		html.append("<p class=\"indexpage\">");
		for (int part = 0; part < 3; part++) {
			if (part > 0)
				html.append("</p>\r\n<p>");
			html.append(SIGN_NAMES[sign]).append(", ").append(MONTH_NAMES[month]).append(" ").append(year).append(", ")
					.append(part + 1).append("-я декада: ").append(forecast(sign, month, part)).append(".");
		}
		return html.append("</p>  <div class=\"author\">Астролог</div>\r\n</body></html>").toString();
	}

	static String head(String title) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\r\n<h1>" + title + "</h1>\r\n";
	}

}
