/*
 * Runs the app under Robolectric through Launch's helpers and checks the horoscope pages, the
 * error pages and the links against a local AstromeridianSite server. Each test gets its own
 * server on a free loopback port, and the JVM proxy properties send the app's downloads there.
 * These properties are global, so a test that points them elsewhere leaves them that way until the
 * next @Before resets them. Most tests open a menu row, pick a sign, wait for the busy overlay to
 * go, then match the whole screen text against a pattern.
 */
package com.tordazo.goroskop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import astromeridian.AstromeridianSite;

import com.sun.net.httpserver.HttpServer;
import com.tordazo.goroskop.enums.RequestData;
import com.tordazo.goroskop.ui.CommonActivity;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

	/**
	 * This is the last line of every horoscope page: the source link's text, which the link test
	 * taps without the newline.
	 */
	static final String SITE = "www.astromeridian.ru\n";
	HttpServer site;

	@Before
	public void startSite() throws Exception {
		site = AstromeridianSite.start(0);
		Launch.proxy(site.getAddress().getPort());
	}

	@After
	public void stopSite() {
		site.stop(0);
	}

	/**
	 * Taps the menu row, checks the sign list's title, taps the sign and checks that the busy
	 * overlay shows until the page is there; returns the page.
	 */
	static String open(Activity activity, String row, String title, String sign) throws Exception {
		Launch.tap(activity, row);
		assertTrue(Launch.screen(activity).startsWith(title + "\n"));
		Launch.click(activity.findViewById(R.id.content_holder), sign);
		// This is checked before settle runs the main looper, so the overlay must already be up
		// when the click returns.
		assertNotNull(activity.findViewById(R.id.busy_wheel_layout));
		Launch.settle(activity);
		return Launch.screen(activity);
	}

	static String dayPage(String sign, LocalDate day) {
		String date = day.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
		// Each section line is the sign and date followed by any forecast text, so the test does
		// not depend on which forecast the site picks for that day.
		String section = "\n" + sign + ", " + date + ": [^\n]+\n";
		// String.matches must cover the whole screen: the sign, the heading, each of the four
		// section titles with one text line, then the source link.
		return sign + "\nГороскоп на " + date + "\nЛичная жизнь" + section + "Работа" + section + "Здоровье" + section + "Любовь" + section + SITE;
	}

	@Test
	public void todayShowsTheSignsPage() throws Exception {
		String page = open(Launch.start().get(), "Гороскоп на сегодня", "На сегодня: выберите знак", "Овен");
		assertTrue(page, page.matches(dayPage("Овен", LocalDate.now())));
	}

	@Test
	public void tomorrowShowsTheSignsPage() throws Exception {
		String page = open(Launch.start().get(), "Гороскоп на завтра", "На завтра: выберите знак", "Водолей");
		assertTrue(page, page.matches(dayPage("Водолей", LocalDate.now().plusDays(1))));
	}

	@Test
	public void weekShowsOneBlock() throws Exception {
		String page = open(Launch.start().get(), "Гороскоп на неделю", "На неделю: выберите знак", "Рыбы");
		assertTrue(page, page.matches("Рыбы\nГороскоп на неделю\nРыбы, неделя [^\n]+\n" + SITE));
	}

	@Test
	public void monthShowsTheMonthsParagraphs() throws Exception {
		Activity activity = Launch.start().get();
		Launch.tap(activity, "Гороскоп на месяц");
		assertTrue(Launch.screen(activity).startsWith("Выберите месяц\nЯнварь\n"));
		String page = open(activity, "Март", "Март: выберите знак", "Водолей");
		// Three decade paragraphs are expected. The year in them comes from the month URL the app
		// requests, so 2012 here pins the year of that request.
		assertTrue(page, page.matches("Водолей\nГороскоп на Март\n(Водолей, март 2012, [^\n]+\n){3}" + SITE));
	}

	@Test
	public void failedDownloadAndUnreadablePageShowTheirErrorPages() throws Exception {
		// Binding a socket and closing it at once gives a port nothing listens on, so the first
		// download fails to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			Launch.proxy(closed.getLocalPort());
		}
		Activity activity = Launch.start().get();
		assertEquals("Ошибка\nПожалуйста, проверьте наличие сетевого соединения.\n", open(activity, "Гороскоп на сегодня", "На сегодня: выберите знак", "Овен"));

		HttpServer unreadable = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		unreadable.createContext("/", exchange -> {
			// 13 is the byte length of the body written next. The page comes with status 200 but
			// has none of the markers the parser looks for.
			exchange.sendResponseHeaders(200, 13);
			exchange.getResponseBody().write("<html></html>".getBytes());
			exchange.close();
		});
		unreadable.start();
		Launch.proxy(unreadable.getAddress().getPort());
		// Back leads from the error page to the sign list, and tapping the sign downloads again,
		// now from the unreadable server. Tap settles, so the load is done before that server
		// stops.
		Launch.tap(activity, "back");
		Launch.tap(activity, "Овен");
		unreadable.stop(0);
		assertTrue(Launch.screen(activity).startsWith("Ошибка\nПожалуйста сообщите об ошибке разработчикам по адресу\nsupport@goroskop.example\n"));
		Launch.tap(activity, "support@goroskop.example");
		// The mail subject carries the loader's error message, with the request type and sign in
		// brackets.
		assertTrue(Launch.screen(activity).endsWith("start: android.intent.action.SENDTO mailto:support@goroskop.example subject: Error report: Malformed data [TODAY:ARIES]\n"));
	}

	@Test
	public void sourceLinkOpensTheSite() throws Exception {
		Activity activity = Launch.start().get();
		open(activity, "Гороскоп на неделю", "На неделю: выберите знак", "Лев");
		Launch.tap(activity, "www.astromeridian.ru");
		assertTrue(Launch.screen(activity).endsWith(SITE + "start: android.intent.action.VIEW http://www.astromeridian.ru\n"));
	}

	@Test
	public void recreatedPageStaysWithoutDownloadAndBackGoesToSignList() throws Exception {
		ActivityController<? extends Activity> controller = Launch.start();
		String page = open(controller.get(), "Гороскоп на сегодня", "На сегодня: выберите знак", "Весы");
		// With the site gone, any new download would end on the network error page. An unchanged
		// screen after recreate therefore shows the page came back from saved state.
		site.stop(0);
		controller.recreate();
		Launch.settle(controller.get());
		assertEquals(page, Launch.screen(controller.get()));
		Launch.tap(controller.get(), "back");
		assertTrue(Launch.screen(controller.get()).startsWith("На сегодня: выберите знак\nОвен 21.03 - 20.04\n"));
	}

	@Test
	public void pageSavedWhileLoadingAndRestoredInANewProcessShowsTheErrorPage() throws Exception {
		ActivityController<? extends Activity> controller = Launch.start();
		Launch.tap(controller.get(), "Гороскоп на сегодня");
		// This is not settled, so the download is still under way when the state is saved.
		Launch.click(controller.get().findViewById(R.id.content_holder), "Овен");
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// a new process starts with an empty request
		Field request = CommonActivity.class.getDeclaredField("requestData");
		request.setAccessible(true);
		// The field is static, hence the null target.
		request.set(null, new RequestData());
		Activity restored = Robolectric.buildActivity(CommonActivity.class).setup(state).get();
		Launch.settle(restored);
		// A saved loading state with an empty request ends on the report error page, not the
		// network one.
		assertTrue(Launch.screen(restored).startsWith("Ошибка\nПожалуйста сообщите об ошибке разработчикам по адресу\n"));
		// This lets the first activity's pending download finish before @After stops the site.
		Launch.settle(controller.get());
	}

}
