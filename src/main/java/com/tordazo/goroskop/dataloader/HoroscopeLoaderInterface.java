/*
 * Contract for loaders: register a result listener, then request a horoscope for the given request
 * data.
 */
package com.tordazo.goroskop.dataloader;

import com.tordazo.goroskop.enums.RequestData;

public interface HoroscopeLoaderInterface {
	
	public void setListener(HoroscopeLoaderListner listener);
	
	public void getHoroscope(RequestData data) throws LoaderException;

}
