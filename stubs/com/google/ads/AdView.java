/*
 * Stand-in for the ad SDK's banner view, which cannot be had here: no ad is fetched or shown.
 * It is a plain banner-sized bar that says where the ad would be once loadAd is called.
 */
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	/**
	 * A banner's height, in dp.
	 */
	private static final int BANNER_HEIGHT = 50;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHeight((int) (BANNER_HEIGHT * context.getResources().getDisplayMetrics().density));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.parseColor("#6D5535"));
		setTextColor(Color.WHITE);
	}

	public void loadAd(AdRequest request) {
		setText("Реклама");
	}

}
