/*
 * Maps the app's zodiac sign and month enums to the slugs used in astromeridian.ru page paths, and
 * holds the URL pieces the loader joins: SCHEMA, then BASE_URI, then one path template filled by
 * String.format. signToString and monthToString return null for null input, which the loader
 * reports as an invalid request.
 */
package com.tordazo.goroskop.dataloader;

import com.tordazo.goroskop.enums.Month;
import com.tordazo.goroskop.enums.RequestType;
import com.tordazo.goroskop.enums.SignOfZodiac;

/**
 * This <code>including class</code> incapsulates all of config parameters for
 * http://astromeridian.ru service.
 */
class AstromeridianConfig {

	// string values for zodiac signs
	final static String ARIES = "oven";
	final static String TAURUS = "telec";
	final static String GEMINI = "bliznecy";
	final static String CANCER = "rak";
	final static String LION = "lev";
	final static String VIRGO = "deva";
	final static String LIBRA = "vesy";
	final static String SCORPIO = "skorpion";
	final static String SAGITTARIUS = "strelec";
	final static String CAPRICORN = "kozerog";
	final static String AQUARIUS = "vodolej";
	/**
	 * Used instead of AQUARIUS only when the request type is MONTH; every other type gets the
	 * AQUARIUS slug.
	 */
	final static String AQUARIUS_FOR_MONTH = "vodolei";
	final static String PISCES = "ryby";

	// string values for month
	final static String JANUARY = "janvar";
	final static String FEBRARY = "fevral";
	final static String MARCH = "mart";
	final static String APRIL = "aprel";
	final static String MAY = "mai";
	final static String JUNE = "ijun";
	final static String JULE = "ijul";
	final static String AUGUST = "avgust";
	final static String SEPTEMBER = "sentjabr";
	final static String OCTOBER = "oktjabr";
	final static String NOVEMBER = "nojabr";
	final static String DECEMBER = "dekabr";

	// general URI
	final static String SCHEMA = "http://";

	final static String BASE_URI = "www.astromeridian.ru";

	// Variable tokens
	final static String YEAR = "/goroskop/goroskop_%d_%s.html";
	final static String MONTH = "/goroskop/goroskop_na_%s_%d_%s.html";
	/**
	 * These take only the sign slug, e.g. TODAY for ARIES gives /horoscope_na_segodnja_oven.php.
	 */
	final static String WEEK = "/horoscope_na_nedelju_%s.php";
	final static String TOMORROW = "/horoscope_na_zavtra_%s.php";
	final static String TODAY = "/horoscope_na_segodnja_%s.php";

	final static String LOVE_TODAY = "/ljubovnyj_goroskop_na_segodnja_%s.php";
	final static String LOVE_TOMORROW = "/ljubovnyj_goroskop_na_zavtra_%s.php";

	/**
	 * sign of zodiac transformation into the site's format value
	 * 
	 * @param sign
	 *            {@link SignOfZodiac} sign
	 * @param type
	 *            {@link RequestType}
	 * @return zodiac sign to string
	 */
	static String signToString(SignOfZodiac sign, RequestType type) {

		// The type is needed only to pick the Aquarius spelling, yet a null type returns null for
		// every sign.
		if (sign == null || type == null)
			return null;

		String strSign = null;

		switch (sign) {
		case ARIES:
			strSign = ARIES;
			break;
		case TAURUS:
			strSign = TAURUS;
			break;
		case GEMINI:
			strSign = GEMINI;
			break;
		case CANCER:
			strSign = CANCER;
			break;
		case LION:
			strSign = LION;
			break;
		case VIRGO:
			strSign = VIRGO;
			break;
		case LIBRA:
			strSign = LIBRA;
			break;
		case SCORPIO:
			strSign = SCORPIO;
			break;
		case SAGITTARIUS:
			strSign = SAGITTARIUS;
			break;
		case CAPRICORN:
			strSign = CAPRICORN;
			break;
		case AQUARIUS:
			switch (type) {
			case MONTH:
				strSign = AQUARIUS_FOR_MONTH;
				break;
			default:
				strSign = AQUARIUS;
				break;
			}
			break;
		case PISCES:
			strSign = PISCES;
			break;
		// An enum constant not listed above leaves strSign null, which the loader reports as an
		// unknown sign.
		default:
			break;
		}

		return strSign;
	}

	/**
	 * {@link Month} transformation into the site's format
	 * 
	 * @param month
	 *            {@link Month}
	 * @return month to string
	 */
	static String monthToString(Month month) {

		if (month == null)
			return null;

		String strMonth = null;

		switch (month) {
		case JANUARY:
			strMonth = JANUARY;
			break;
		case FEBRARY:
			strMonth = FEBRARY;
			break;
		case MARCH:
			strMonth = MARCH;
			break;
		case APRIL:
			strMonth = APRIL;
			break;
		case MAY:
			strMonth = MAY;
			break;
		case JUNE:
			strMonth = JUNE;
			break;
		case JULE:
			strMonth = JULE;
			break;
		case AUGUST:
			strMonth = AUGUST;
			break;
		case SEPTEMBER:
			strMonth = SEPTEMBER;
			break;
		case OCTOBER:
			strMonth = OCTOBER;
			break;
		case NOVEMBER:
			strMonth = NOVEMBER;
			break;
		case DECEMBER:
			strMonth = DECEMBER;
			break;
		// A constant not listed leaves the result null, and the loader's month builder then
		// throws.
		default:
			break;
		}
		return strMonth;
	}

}
