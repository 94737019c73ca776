/*
 * Contract for turning a downloaded page's text into display items for a request, throwing
 * LoaderException when this fails.
 */
package com.tordazo.goroskop.dataloader;

import com.tordazo.goroskop.enums.RequestData;
import com.tordazo.goroskop.enums.TextArrayItem;

import java.util.ArrayList;

public interface HoroscopeParserInterface {

	public ArrayList<TextArrayItem> parseHoroscope(RequestData requestData, String data) throws LoaderException;
	
}
