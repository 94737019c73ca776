/*
 * Holds process-wide state for the app. onCreate saves the application context and loads two
 * typefaces from assets, which the static getters then hand out. Callers also store and fetch a
 * shared ad view through the setter and getter.
 */
package com.tordazo.goroskop;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.google.ads.AdView;

public class HoroApp extends Application {

	public static final String TAG = "horoapp";

	private static Context context;
	private static AdView adView; 
	private static Typeface hagin = null;
	private static Typeface ptSerif = null;

	@Override
	public void onCreate() {
		super.onCreate();
		HoroApp.context = getApplicationContext();

		AssetManager mngr = getAppContext().getResources().getAssets();
		hagin = Typeface.createFromAsset(mngr, "fonts/hagin.ttf");
		ptSerif = Typeface.createFromAsset(mngr, "fonts/pt_serif.ttf");
	}

	public static Context getAppContext() {
		return HoroApp.context;
	}

	public static void setAdView(AdView adView) {
		HoroApp.adView = adView;
	}

	public static AdView getAdView() {
		return HoroApp.adView;
	}
	
	public static Typeface getTitleTypeface() {
		return HoroApp.hagin;
	}

	public static Typeface getTextTypeface() {
		return HoroApp.ptSerif;
	}

}
