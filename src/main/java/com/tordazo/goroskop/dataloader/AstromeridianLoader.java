/*
 * Turns a RequestData into an astromeridian.ru page URL and hands it to the inherited loadData,
 * with an AstromeridianParser given to the superclass at construction. getHoroscope first calls
 * the superclass, then switches on the inherited requestData type to pick one build method. Each
 * builder checks that the sign maps to a slug, throwing INVALID_REQUEST_PARAMETERS if not, and
 * joins SCHEMA, BASE_URI and a formatted path from AstromeridianConfig. Request types without a
 * builder raise INVALID_REQUEST_TYPE before any loading.
 */
package com.tordazo.goroskop.dataloader;

import com.tordazo.goroskop.enums.RequestData;

/**
 * Simple loader for <a href="http://www.astromeridian.ru">Astromeridian</a>
 * site.
 */
public class AstromeridianLoader extends HoroscopeLoader {

	public AstromeridianLoader() {
		super(new AstromeridianParser());
	}

	@Override
	public void getHoroscope(RequestData requestData) throws LoaderException {
		// The superclass call runs before the switch, which reads the inherited requestData field
		// rather than the parameter.
		super.getHoroscope(requestData);
		String url = null;

		switch (this.requestData.type) {
		case TODAY:
			url = buildUrlForToday(this.requestData);
			break;
		case TOMORROW:
			url = buildUrlForTomorrow(this.requestData);
			break;
		case WEEK:
			url = buildUrlForWeek(this.requestData);
			break;
		case MONTH:
			url = buildUrlForMonth(this.requestData);
			break;
		case YEAR:
			url = buildUrlForYear(this.requestData);
			break;
		case LOVE_TODAY:
			url = buildUrlLoveForToday(this.requestData);
			break;
		case LOVE_TOMORROW:
			url = buildUrlLoveForTomorrow(this.requestData);
			break;
		// Any request type outside these seven cases stops here, so nothing is loaded.
		default:
			throw new LoaderException(LoaderException.INVALID_REQUEST_TYPE,
					"Unsupported: " + requestData.type.name());
		}

		if (url == null) {
			throw new LoaderException(LoaderException.INVALID_REQUEST_TYPE,
					"Unsupported: " + requestData.type.name());
		}

		// Reached only with a built URL; every failure above throws instead.
		loadData(url);
	}

	String buildUrlForToday(RequestData requestData) throws LoaderException {
		// signToString is called here for validation and again inside the format call; both calls
		// get the same sign and type, so they yield the same slug.
		String str = AstromeridianConfig.signToString(requestData.sign,
				requestData.type);
		if (str == null) {
			throw new LoaderException(LoaderException.INVALID_REQUEST_PARAMETERS,
					"Sign is unknown.");
		}
		String url = AstromeridianConfig.SCHEMA
				+ AstromeridianConfig.BASE_URI
				+ String.format(AstromeridianConfig.TODAY,
						AstromeridianConfig
								.signToString(requestData.sign, requestData.type));
		return url;
	}

	String buildUrlForTomorrow(RequestData requestData) throws LoaderException {
		String str = AstromeridianConfig.signToString(requestData.sign,
				requestData.type);
		if (str == null) {
			throw new LoaderException(LoaderException.INVALID_REQUEST_PARAMETERS,
					"Sign is unknown.");
		}
		String url = AstromeridianConfig.SCHEMA
				+ AstromeridianConfig.BASE_URI
				+ String.format(AstromeridianConfig.TOMORROW,
						AstromeridianConfig
								.signToString(requestData.sign, requestData.type));

		return url;
	}

	String buildUrlForWeek(RequestData requestData) throws LoaderException {
		String str = AstromeridianConfig.signToString(requestData.sign,
				requestData.type);
		if (str == null) {
			throw new LoaderException(LoaderException.INVALID_REQUEST_PARAMETERS,
					"Sign is unknown.");
		}
		String url = AstromeridianConfig.SCHEMA
				+ AstromeridianConfig.BASE_URI
				+ String.format(AstromeridianConfig.WEEK,
						AstromeridianConfig
								.signToString(requestData.sign, requestData.type));
		return url;
	}

	/**
	 * Both slugs are computed first, but the sign is checked before the month, so when both are
	 * unknown the message reports the sign.
	 */
	String buildUrlForMonth(RequestData requestData) throws LoaderException {
		String strSign = AstromeridianConfig.signToString(requestData.sign,
				requestData.type);
		String strMonth = AstromeridianConfig.monthToString(requestData.month);

		if (strSign == null) {
			throw new LoaderException(LoaderException.INVALID_REQUEST_PARAMETERS,
					"Sign is unknown.");
		}
		if (strMonth == null) {
			throw new LoaderException(LoaderException.INVALID_REQUEST_PARAMETERS,
					"Month is unknown.");
		}
		// The month slug, year and sign slug fill the template in that order; the year goes
		// through %d, so String.format throws IllegalFormatConversionException if it is not an
		// integral value.
		String url = AstromeridianConfig.SCHEMA
				+ AstromeridianConfig.BASE_URI
				+ String.format(AstromeridianConfig.MONTH,
						AstromeridianConfig.monthToString(requestData.month),
						requestData.year,
						AstromeridianConfig.signToString(requestData.sign,
								requestData.type));

		return url;
	}

	/**
	 * The year template needs no month, so a null month is ignored here.
	 */
	String buildUrlForYear(RequestData requestData) throws LoaderException {
		String str = AstromeridianConfig.signToString(requestData.sign,
				requestData.type);
		if (str == null) {
			throw new LoaderException(LoaderException.INVALID_REQUEST_PARAMETERS,
					"Sign is unknown.");
		}
		String url = AstromeridianConfig.SCHEMA
				+ AstromeridianConfig.BASE_URI
				+ String.format(
						AstromeridianConfig.YEAR,
						requestData.year,
						AstromeridianConfig.signToString(requestData.sign,
								requestData.type));

		return url;
	}

	/**
	 * Same shape as the today builder but with the love-horoscope template; the tomorrow variant
	 * below differs only in its template.
	 */
	String buildUrlLoveForToday(RequestData requestData) throws LoaderException {
		String str = AstromeridianConfig.signToString(requestData.sign,
				requestData.type);
		if (str == null) {
			throw new LoaderException(LoaderException.INVALID_REQUEST_PARAMETERS,
					"Sign is unknown.");
		}
		String url = AstromeridianConfig.SCHEMA
				+ AstromeridianConfig.BASE_URI
				+ String.format(AstromeridianConfig.LOVE_TODAY,
						AstromeridianConfig
								.signToString(requestData.sign, requestData.type));
		return url;
	}

	String buildUrlLoveForTomorrow(RequestData requestData)
			throws LoaderException {
		String str = AstromeridianConfig.signToString(requestData.sign,
				requestData.type);
		if (str == null) {
			throw new LoaderException(LoaderException.INVALID_REQUEST_PARAMETERS,
					"Sign is unknown.");
		}
		String url = AstromeridianConfig.SCHEMA
				+ AstromeridianConfig.BASE_URI
				+ String.format(AstromeridianConfig.LOVE_TOMORROW,
						AstromeridianConfig
								.signToString(requestData.sign, requestData.type));
		return url;
	}

}
