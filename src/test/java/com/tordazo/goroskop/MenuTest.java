/*
 * Checks the main menu screen, its ad, the companion-app and rating rows, and the Back key, each
 * from a fresh launch, by comparing Launch.screen output in full.
 */
package com.tordazo.goroskop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * The title comes first, then the six rows. Expected screens append the started-activity lines
	 * that screen reports after them.
	 */
	static final String MENU = "Гороскоп\nГороскоп на сегодня\nГороскоп на завтра\nГороскоп на неделю\nГороскоп на месяц\nТайна имени\nОценить приложение\n";

	@Test
	public void startShowsMainMenuAndAd() throws Exception {
		Activity activity = Launch.start().get();
		assertEquals(MENU, Launch.screen(activity));
		// The holder must show the very view HoroApp holds, not another instance.
		assertSame(HoroApp.getAdView(), ((ViewGroup) activity.findViewById(R.id.ads_holder)).getChildAt(0));
	}

	@Test
	public void companionAppNotInstalledOpensItsStorePage() throws Exception {
		Activity activity = Launch.start().get();
		Launch.tap(activity, "Тайна имени");
		assertEquals(MENU + "start: android.intent.action.VIEW market://details?id=com.tordazo.name\n", Launch.screen(activity));
	}

	@Test
	public void rateOpensStorePageFromFourStarsAndAlwaysGoesBack() throws Exception {
		Activity activity = Launch.start().get();
		// A null entry taps Done with no rating set. Of the three cases, only four stars starts
		// the store page.
		for (String stars : new String[] { "4", "3", null }) {
			Launch.tap(activity, "Оценить приложение");
			assertEquals("Готово\n", Launch.screen(activity));
			if (stars != null)
				Launch.tap(activity, stars);
			Launch.tap(activity, "Готово");
			assertEquals(MENU + ("4".equals(stars) ? "start: android.intent.action.VIEW market://details?id=com.tordazo.goroskop\n" : ""), Launch.screen(activity));
		}
	}

	@Test
	public void backReturnsToMenuThenCloses() throws Exception {
		Activity activity = Launch.start().get();
		Launch.tap(activity, "Гороскоп на сегодня");
		Launch.tap(activity, "back");
		assertEquals(MENU, Launch.screen(activity));
		Launch.tap(activity, "back");
		// A second Back from the menu finishes the activity.
		assertEquals(MENU + "closed\n", Launch.screen(activity));
	}

}
