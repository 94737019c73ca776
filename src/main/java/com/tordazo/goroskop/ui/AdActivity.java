/*
 * Base activity that keeps one shared ad view, stored on the application object, in every screen,
 * and swaps content layouts inside a single holder. switchScreen inflates the layout that an
 * Action names and pushes that Action on screenStack, so the top of the stack is the screen shown.
 * onBackPressed pops it and re-enters the previous screen through switchScreen, and it leaves the
 * activity when no screen is left. getAdView builds and requests the ad once, and later activities
 * reuse it.
 */
package com.tordazo.goroskop.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordazo.goroskop.HoroApp;
import com.tordazo.goroskop.R;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Stack;

public class AdActivity extends Activity{
	public Stack<Action> screenStack = new Stack<Action>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		setContentView(R.layout.base_ads_layout);
		// When the layout has no ads_holder, the ad step is skipped.
		RelativeLayout ads_holder = (RelativeLayout) findViewById(R.id.ads_holder);
		if (ads_holder != null)
			try{
				// an activity that is not destroyed yet may still hold the shared ad
				if (getAdView().getParent() != null)
					((ViewGroup) getAdView().getParent()).removeView(getAdView());
				ads_holder.addView(getAdView());
			} catch (Exception e) {
				// the screen works without the ad, so failures are ignored
		}
	}
	
	@Override
	public void onDestroy(){
		// Detaching the shared ad here lets the next activity attach it without first pulling it
		// out of a finished view hierarchy.
		RelativeLayout ads_holder = (RelativeLayout) findViewById(R.id.ads_holder);
		if (ads_holder != null && HoroApp.getAdView() != null)
			ads_holder.removeView(HoroApp.getAdView());
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		if (screenStack.isEmpty()){
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			super.onBackPressed();
		} else {
			// drop the current screen; the previous one is pushed again by switchScreen
			screenStack.pop();
			// If the popped screen was the only one, there is no previous screen, so the activity
			// itself closes.
			if (screenStack.isEmpty()){
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				super.onBackPressed();
			} else {
				// The previous screen is popped here because switchScreen pushes it again, and
				// leaving it on the stack would store it twice.
				Action action = screenStack.pop();
				switchScreen(action);
			}
		}
	}

	public void switchScreen(Action action){
		RelativeLayout container = (RelativeLayout) findViewById(R.id.content_holder);
		if (container != null){
			LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so its layout params are set by hand before it is added.
			View view = vi.inflate(action.getContentId(), null);
			LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			view.setLayoutParams(viewParams);
			container.removeAllViews();
			container.addView(view);
			
			screenStack.push(action);
		}
	}

	public AdView getAdView(){
		AdView adView = HoroApp.getAdView();
		// Created only when HoroApp holds none, then stored there so that later calls and
		// activities reuse the same view and its loaded ad.
		if (adView == null){
			LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			adView = (AdView)vi.inflate(R.layout.ads_view, null);
			FrameLayout.LayoutParams adsViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
			adsViewParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
			adView.setLayoutParams(adsViewParams);
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
			HoroApp.setAdView(adView);
		}
		return adView;
	}
	
	/**
	 * Each screen is paired with the layout resource that switchScreen inflates for it, and the
	 * three list screens share one layout.
	 */
	public enum Action implements Parcelable{
		
		MAIN_MENU_LIST(R.layout.menu_list_layout),
		MONTH_LIST(R.layout.menu_list_layout),
		SIGN_LIST(R.layout.menu_list_layout),
		HOROSCOPE(R.layout.horoscope_layout),
		RATE(R.layout.rate_dialog);

		private int contentId = 0;
		
		Action(int contentId){
			this.contentId = contentId;
		}
		
		public int getContentId(){
			return contentId;
		}

		@Override
		public int describeContents() {
			return 4;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name());
		}
		
		public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
			public Action createFromParcel(Parcel source) {
				return Action.valueOf(source.readString());
			}
			
			public Action[] newArray(int size) {
				return new Action[size];
			}
		};
	}
	
	
}
