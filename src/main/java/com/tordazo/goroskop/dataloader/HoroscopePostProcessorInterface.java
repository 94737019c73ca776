/*
 * Declares one String-to-String transformation per request kind: today, tomorrow, week, month,
 * year, and love for today and tomorrow.
 */
package com.tordazo.goroskop.dataloader;

public interface HoroscopePostProcessorInterface {
	
	public String parseForToday(String data);
	public String parseForTomorrow(String data);
	public String parseForWeek(String data);
	public String parseForMonth(String data);
	public String parseForYear(String data);
	public String parseLoveForToday(String data);
	public String parseLoveForTomorrow(String data);

}
