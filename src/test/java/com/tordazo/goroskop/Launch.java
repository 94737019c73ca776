package com.tordazo.goroskop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import astromeridian.AstromeridianSite;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does and taps through it: mvn test -Dtest=Launch -Dtaps=...
 * Each entry of taps clicks the row or view with that text; "back" presses Back and a number sets
 * the rating bar. The screen is printed after each step. Pages come from AstromeridianSite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		HttpServer site = AstromeridianSite.start(0);
		proxy(site.getAddress().getPort());
		Activity activity = start().get();
		System.out.println(screen(activity));
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.trim().isEmpty())
				continue;
			System.out.println("> " + tap.trim());
			tap(activity, tap.trim());
			System.out.println(screen(activity));
		}
		site.stop(0);
	}

	/**
	 * Sends the app's downloads to the given loopback port.
	 */
	static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/**
	 * Builds the launcher activity that the manifest names.
	 */
	static ActivityController<? extends Activity> start() throws ClassNotFoundException {
		// each run is a new process, which holds no ad view yet
		HoroApp.setAdView(null);
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(main, intent).setup();
	}

	static void tap(Activity activity, String tap) throws InterruptedException {
		if (tap.equals("back"))
			activity.onBackPressed();
		else if (tap.matches("\\d+"))
			((RatingBar) activity.findViewById(R.id.rate)).setRating(Integer.parseInt(tap));
		else if (!click(activity.findViewById(R.id.content_holder), tap))
			throw new IllegalArgumentException("Nothing to tap: " + tap);
		settle(activity);
	}

	/**
	 * Clicks the first list row or view, under view, whose text is the one given.
	 */
	static boolean click(View view, String text) {
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			Adapter adapter = list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				if (lines(row, new StringBuilder()).toString().startsWith(text + "\n"))
					return list.performItemClick(row, i, adapter.getItemId(i));
			}
		} else if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view.performClick();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (click(((ViewGroup) view).getChildAt(i), text))
					return true;
		}
		return false;
	}

	/**
	 * Lets the main looper run until no busy overlay is left, for ten seconds at most.
	 */
	static void settle(Activity activity) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (activity.findViewById(R.id.busy_wheel_layout) == null)
				return;
			Thread.sleep(10);
		} while (System.currentTimeMillis() < deadline);
	}

	/**
	 * The shown screen's lines, list rows included, then the activities that the app asked to
	 * start since the last call, and whether it closed.
	 */
	static String screen(Activity activity) {
		StringBuilder out = lines(activity.findViewById(R.id.content_holder), new StringBuilder());
		Intent intent;
		while ((intent = shadowOf(activity.getApplication()).getNextStartedActivity()) != null) {
			out.append("start: ").append(intent.getAction()).append(' ').append(intent.getData());
			if (intent.getStringExtra(Intent.EXTRA_SUBJECT) != null)
				out.append(" subject: ").append(intent.getStringExtra(Intent.EXTRA_SUBJECT));
			out.append('\n');
		}
		if (activity.isFinishing())
			out.append("closed\n");
		return out.toString();
	}

	static StringBuilder lines(View view, StringBuilder out) {
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				out.append(lines(list.getAdapter().getView(i, null, list), new StringBuilder()).toString().trim().replace('\n', ' ')).append('\n');
		} else if (view instanceof TextView) {
			if (((TextView) view).getText().length() > 0)
				out.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				lines(((ViewGroup) view).getChildAt(i), out);
		}
		return out;
	}

}
