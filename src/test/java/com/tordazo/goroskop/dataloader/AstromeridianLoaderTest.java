/*
 * Calls AstromeridianLoader and AstromeridianParser directly on the JVM, with no Android runtime,
 * and checks the codes their LoaderExceptions carry. The two helpers turn a thrown exception into
 * its code and no exception into SUCCESS, so each case is a single assertEquals. The last test
 * instead feeds a page through the loader's listener path.
 */
package com.tordazo.goroskop.dataloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.tordazo.goroskop.enums.Month;
import com.tordazo.goroskop.enums.RequestData;
import com.tordazo.goroskop.enums.RequestType;
import com.tordazo.goroskop.enums.SignOfZodiac;
import com.tordazo.goroskop.enums.TextArrayItem;

import java.util.ArrayList;

import org.junit.Test;

public class AstromeridianLoaderTest {

	static RequestData request(RequestType type, SignOfZodiac sign, Month month) {
		RequestData data = new RequestData();
		data.type = type;
		data.sign = sign;
		data.month = month;
		// The year is fixed so the month URL can be compared exactly.
		data.year = 2012;
		return data;
	}

	static int loaderError(RequestData data) {
		try {
			new AstromeridianLoader().getHoroscope(data);
		} catch (LoaderException e) {
			return e.getCode();
		}
		return LoaderException.SUCCESS;
	}

	static int parserError(RequestType type, String page) {
		try {
			// The sign and month are fixed; only the type and the page text vary.
			new AstromeridianParser().parseHoroscope(request(type, SignOfZodiac.ARIES, Month.MAY), page);
		} catch (LoaderException e) {
			return e.getCode();
		}
		return LoaderException.SUCCESS;
	}

	@Test
	public void loaderRejectsBadRequests() {
		// These are checked in turn: a null request, a missing type, a missing sign, and for MONTH
		// also a missing month.
		assertEquals(LoaderException.INVALID_REQUEST_DATA, loaderError(null));
		assertEquals(LoaderException.INVALID_REQUEST_TYPE, loaderError(request(null, SignOfZodiac.ARIES, null)));
		assertEquals(LoaderException.INVALID_REQUEST_PARAMETERS, loaderError(request(RequestType.TODAY, null, null)));
		assertEquals(LoaderException.INVALID_REQUEST_PARAMETERS, loaderError(request(RequestType.MONTH, SignOfZodiac.ARIES, null)));
	}

	@Test
	public void urlsSpellAquariusByType() throws LoaderException {
		AstromeridianLoader loader = new AstromeridianLoader();
		String site = "http://www.astromeridian.ru";
		// Aquarius is spelled vodolej in day and week URLs but vodolei in month URLs, which also
		// carry the month word and the year.
		assertEquals(site + "/horoscope_na_segodnja_vodolej.php", loader.buildUrlForToday(request(RequestType.TODAY, SignOfZodiac.AQUARIUS, null)));
		assertEquals(site + "/horoscope_na_zavtra_vodolej.php", loader.buildUrlForTomorrow(request(RequestType.TOMORROW, SignOfZodiac.AQUARIUS, null)));
		assertEquals(site + "/horoscope_na_nedelju_vodolej.php", loader.buildUrlForWeek(request(RequestType.WEEK, SignOfZodiac.AQUARIUS, null)));
		assertEquals(site + "/goroskop/goroskop_na_janvar_2012_vodolei.html", loader.buildUrlForMonth(request(RequestType.MONTH, SignOfZodiac.AQUARIUS, Month.JANUARY)));
	}

	@Test
	public void unreadablePagesAreParserErrors() {
		// These are the date line and the indexpage image that a today page opens with.
		String today = "<p>Астрологический прогноз на: 01.05.2012</p><img class=\"indexpage\" />";
		assertEquals(LoaderException.PARSER_CANT_PARSE_RESPONSE, parserError(RequestType.TODAY, ""));
		assertEquals(LoaderException.PARSER_CANT_PARSE_RESPONSE, parserError(RequestType.WEEK, "<html><p>no markers</p></html>"));
		// Three paragraphs before the closing blank line are rejected, and four are accepted.
		assertEquals(LoaderException.PARSER_CANT_PARSE_RESPONSE, parserError(RequestType.TODAY, today + "One</p><p>Two</p><p>Three</p>\r\n\r\n<p>"));
		assertEquals(LoaderException.SUCCESS, parserError(RequestType.TODAY, today + "One</p><p>Two</p><p>Three</p><p>Four</p>\r\n\r\n<p>"));
		try {
			new AstromeridianParser().parseHoroscope(request(RequestType.WEEK, null, null), "<html></html>");
			fail();
		} catch (LoaderException e) {
			// The message names the type and the sign, printing a missing sign as null.
			assertEquals("Malformed data [WEEK:null]", e.getMessage());
		}
	}

	@Test
	public void yearPageIsReportedAsError() {
		final ArrayList<LoaderException> errors = new ArrayList<>();
		AstromeridianLoader loader = new AstromeridianLoader();
		HoroscopeLoaderListner listener = new HoroscopeLoaderListner() {
			public void onHoroscopeLoaded(ArrayList<TextArrayItem> ar) {
			}

			public void onHoroscopeLoadingError(LoaderException e) {
				errors.add(e);
			}
		};
		loader.setListener(listener);
		// Setting the request and calling onDataLoaded skips the download. The failure for a year
		// page must reach the listener's error callback.
		loader.requestData = request(RequestType.YEAR, SignOfZodiac.ARIES, null);
		loader.onDataLoaded("<html>year</html>");
		// get(0) throws if no error was reported at all.
		assertEquals(LoaderException.PARSER_CANT_PARSE_RESPONSE, errors.get(0).getCode());
	}

}
