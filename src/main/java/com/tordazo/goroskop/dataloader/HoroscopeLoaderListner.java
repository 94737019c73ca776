/*
 * Callbacks a client implements to receive either the parsed horoscope items or the loading error.
 */
package com.tordazo.goroskop.dataloader;

import com.tordazo.goroskop.enums.TextArrayItem;

import java.util.ArrayList;

public interface HoroscopeLoaderListner {

	public void onHoroscopeLoaded(ArrayList<TextArrayItem> ar);
	public void onHoroscopeLoadingError(LoaderException e);
	
}
