/*
 * Runs the horoscope app's menu-driven navigation on one activity. A main menu leads to a month
 * list (for monthly readings) and then to a zodiac sign list, and each click fills one shared
 * static request object. The final sign choice starts a loader, which answers through the listener
 * callbacks with a list of styled text items. Those items, or an error page built the same way,
 * become a vertical chain of TextViews in a RelativeLayout. The screen stack, the rendered items
 * and the last error code go into the saved-instance bundle, so a recreated activity returns to
 * the same screen and reuses the shown content instead of loading again.
 */
package com.tordazo.goroskop.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.tordazo.goroskop.HoroApp;
import com.tordazo.goroskop.R;
import com.tordazo.goroskop.dataloader.AstromeridianLoader;
import com.tordazo.goroskop.dataloader.HoroscopeLoaderInterface;
import com.tordazo.goroskop.dataloader.HoroscopeLoaderListner;
import com.tordazo.goroskop.dataloader.LoaderException;
import com.tordazo.goroskop.enums.Month;
import com.tordazo.goroskop.enums.RequestData;
import com.tordazo.goroskop.enums.RequestType;
import com.tordazo.goroskop.enums.SignOfZodiac;
import com.tordazo.goroskop.enums.TextArrayItem;
import com.tordazo.goroskop.enums.TextArrayItem.TextStyle;
import com.tordazo.goroskop.enums.UiException;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Implements the loader listener so that a loader can report a result or a failure straight back
 * to this activity.
 */
public class CommonActivity extends AdActivity implements HoroscopeLoaderListner {

	/**
	 * Bundle keys for the saved state; the rendered items are stored as two parallel string
	 * arrays, style names and texts, because a bundle holds string arrays but not the item type.
	 */
	private static final String SAVE_KEY_ACTIONS = "com.tordazo.goroskop.SAVE_KEY_ACTIONS";
	private static final String SAVE_KEY_ITEMS_STYLE = "com.tordazo.goroskop.SAVE_KEY_ITEMS_STYLE";
	private static final String SAVE_KEY_ITEMS_TEXT = "com.tordazo.goroskop.SAVE_KEY_ITEMS_TEXT";
	private static final String SAVE_KEY_ERROR_CODE = "com.tordazo.goroskop.SAVE_KEY_ERROR_CODE";

	/**
	 * Set only by onAnyError for errors other than the network one, read by the MAIL item's click
	 * handler as the email subject, and cleared whenever a screen other than HOROSCOPE is shown.
	 */
	private String errorCode = null;

	/**
	 * Static, so the type, month, sign, source and year chosen across successive list screens
	 * accumulate in one object that outlives a single activity instance; it is not written to the
	 * bundle.
	 */
	private static RequestData requestData = null;
	/**
	 * Static so the loader started for one screen can later be detached from this activity when
	 * the user leaves the horoscope screen.
	 */
	private static HoroscopeLoaderInterface loader = null;

	/**
	 * The click handlers cast each row's tag to Integer and match it against these same string
	 * ids, so an entry added here needs a matching case in the handler to do anything.
	 */
	private static ArrayList<ListItem> mainMenuItems = new ArrayList<ListItem>();
	static {
		mainMenuItems.add(new ListItem(R.string.str_main_menu_today, null));
		mainMenuItems.add(new ListItem(R.string.str_main_menu_tomorrow, null));
		mainMenuItems.add(new ListItem(R.string.str_main_menu_week, null));
		mainMenuItems.add(new ListItem(R.string.str_main_menu_month, null));
		mainMenuItems.add(new ListItem(R.string.str_main_menu_mistic, null));
		mainMenuItems.add(new ListItem(R.string.str_main_menu_rate, null));
	}
	private static ArrayList<ListItem> monthItems = new ArrayList<ListItem>();
	static {
		monthItems.add(new ListItem(R.string.str_jan, null));
		monthItems.add(new ListItem(R.string.str_feb, null));
		monthItems.add(new ListItem(R.string.str_mar, null));
		monthItems.add(new ListItem(R.string.str_apr, null));
		monthItems.add(new ListItem(R.string.str_may, null));
		monthItems.add(new ListItem(R.string.str_jun, null));
		monthItems.add(new ListItem(R.string.str_jul, null));
		monthItems.add(new ListItem(R.string.str_aug, null));
		monthItems.add(new ListItem(R.string.str_sep, null));
		monthItems.add(new ListItem(R.string.str_oct, null));
		monthItems.add(new ListItem(R.string.str_nov, null));
		monthItems.add(new ListItem(R.string.str_dec, null));
	}
	/**
	 * Each sign has a second string id, but the sign click handler matches only the first one.
	 */
	private static ArrayList<ListItem> signItems = new ArrayList<ListItem>();
	static {
		signItems.add(new ListItem(R.string.str_aries, R.string.str_aries_sec));
		signItems.add(new ListItem(R.string.str_taurus, R.string.str_taurus_sec));
		signItems.add(new ListItem(R.string.str_gemini, R.string.str_gemini_sec));
		signItems.add(new ListItem(R.string.str_cancer, R.string.str_cancer_sec));
		signItems.add(new ListItem(R.string.str_lion, R.string.str_lion_sec));
		signItems.add(new ListItem(R.string.str_virgo, R.string.str_virgo_sec));
		signItems.add(new ListItem(R.string.str_libra, R.string.str_libra_sec));
		signItems.add(new ListItem(R.string.str_scorpio, R.string.str_scorpio_sec));
		signItems.add(new ListItem(R.string.str_sagittaurus, R.string.str_sagittaurus_sec));
		signItems.add(new ListItem(R.string.str_capricorn, R.string.str_capricorn_sec));
		signItems.add(new ListItem(R.string.str_aquarius, R.string.str_aquarius_sec));
		signItems.add(new ListItem(R.string.str_pisces, R.string.str_pisces_sec));
		// Created in the last static block, so it is non-null once the class is loaded;
		// loadHoroscope still checks it.
		requestData = new RequestData();
	}
	/**
	 * The list currently rendered on the horoscope screen; null means nothing has been received,
	 * which makes the HOROSCOPE case start a fresh load.
	 */
	ArrayList<TextArrayItem> items = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen shown when no saved navigation state is found.
		Action lastAction = Action.MAIN_MENU_LIST;
		Log.e("goroskop", "ON CREATE");
		// The stack is an inherited field and is rebuilt from scratch on every creation before any
		// saved entries are pushed.
		screenStack = new Stack<AdActivity.Action>();
		errorCode = null;
		items = null;
		if (savedInstanceState != null) {
			String[] actions = savedInstanceState.getStringArray(SAVE_KEY_ACTIONS);
			if (actions != null) {
				for (String stringAction : actions) {
					// Action.valueOf throws IllegalArgumentException if a saved name does not
					// match any Action constant.
					Action action = Action.valueOf(stringAction);
					screenStack.push(action);
				}
				// The top entry is the screen that was visible; it is popped and handed to
				// switchScreen below. Example: saved [MAIN_MENU_LIST, SIGN_LIST, HOROSCOPE] leaves
				// MAIN_MENU_LIST and SIGN_LIST on the stack and reopens HOROSCOPE.
				lastAction = screenStack.pop();
			}
			String[] styles = savedInstanceState.getStringArray(SAVE_KEY_ITEMS_STYLE);
			String[] texts = savedInstanceState.getStringArray(SAVE_KEY_ITEMS_TEXT);
			// Entry i of styles pairs with entry i of texts; both arrays are written together in
			// onSaveInstanceState, so their lengths match.
			if (styles != null && texts != null) {
				items = new ArrayList<TextArrayItem>();
				for (int i = 0; i < styles.length; i++) {
					items.add(new TextArrayItem(texts[i], TextStyle.valueOf(styles[i])));
				}
			}

			// getString returns null when the key is absent, which matches onSaveInstanceState
			// skipping a null code.
			errorCode = savedInstanceState.getString(SAVE_KEY_ERROR_CODE);
		}
		// For HOROSCOPE with restored items this re-renders the saved content without starting a
		// new load.
		switchScreen(lastAction);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (items != null) {
			String[] styles = new String[items.size()];
			String[] texts = new String[items.size()];
			// Drains a copy, not the live list, so items stays intact; removing from the front
			// keeps the arrays in list order.
			ArrayList<TextArrayItem> itemsCopy = (ArrayList<TextArrayItem>) items.clone();
			int i = 0;
			TextArrayItem item;
			while (!itemsCopy.isEmpty()) {
				item = itemsCopy.remove(0);
				styles[i] = item.style.name();
				texts[i] = item.text;
				i++;
			}
			outState.putStringArray(SAVE_KEY_ITEMS_TEXT, texts);
			outState.putStringArray(SAVE_KEY_ITEMS_STYLE, styles);
		}
		if (screenStack != null) {
			String[] actions = new String[screenStack.size()];
			// Popping yields the top first, so the array is filled from its end. Example: bottom
			// MAIN_MENU_LIST, top SIGN_LIST gives actions[1]=SIGN_LIST and then
			// actions[0]=MAIN_MENU_LIST, and onCreate pushes them back in array order to rebuild
			// the same stack.
			Stack<Action> stackCopy = (Stack<Action>) screenStack.clone();
			int i = actions.length - 1;
			Action action;
			while (!stackCopy.isEmpty()) {
				action = stackCopy.pop();
				actions[i--] = action.name();
			}
			outState.putStringArray(SAVE_KEY_ACTIONS, actions);
		}
		if (errorCode != null) {
			outState.putString(SAVE_KEY_ERROR_CODE, errorCode);
		}
	}

	@Override
	public void switchScreen(Action action) {
		super.switchScreen(action);
		// Leaving for any other screen drops the result and error and detaches the loader, so a
		// load still running cannot draw into another screen; entering HOROSCOPE keeps items so
		// restored content is reused.
		if (!action.equals(Action.HOROSCOPE)) {
			items = null;
			errorCode = null;
			if (loader != null) loader.setListener(null);
		}
		switch (action) {
		case MAIN_MENU_LIST:
			setListTitle(R.string.str_list_title_menu);
			ListView mainMenuList = (ListView) findViewById(R.id.menu_list);
			mainMenuList.setAdapter(new ItemsListAdapter(CommonActivity.this, 0, mainMenuItems));
			mainMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch ((Integer) view.getTag()) {
					case R.string.str_main_menu_today:
						// The request type is fixed here, before the sign list, because SIGN_LIST
						// picks its title from it.
						requestData.type = RequestType.TODAY;
						switchScreen(Action.SIGN_LIST);
						break;
					case R.string.str_main_menu_tomorrow:
						requestData.type = RequestType.TOMORROW;
						switchScreen(Action.SIGN_LIST);
						break;
					case R.string.str_main_menu_week:
						requestData.type = RequestType.WEEK;
						switchScreen(Action.SIGN_LIST);
						break;
					case R.string.str_main_menu_month:
						requestData.type = RequestType.MONTH;
						// Monthly readings go through the month list first, which then continues
						// to SIGN_LIST.
						switchScreen(Action.MONTH_LIST);
						break;
					case R.string.str_main_menu_mistic:
						// Launch the companion app, or open its store page if it is not installed
						try {
							// getApplicationInfo throws NameNotFoundException when the package is
							// not installed, so the catch opens its store page and the launch on
							// the next line runs only for an installed package.
							ApplicationInfo appInfo = getPackageManager().getApplicationInfo("com.tordazo.name", 0);
							startActivity(getPackageManager().getLaunchIntentForPackage("com.tordazo.name"));
							if (appInfo == null) throw new NameNotFoundException();
						} catch (NameNotFoundException nfee) {
							launchGooglePlay("market://details?id=com.tordazo.name");
						}
						break;
					case R.string.str_main_menu_rate:
						switchScreen(Action.RATE);
						break;
					default:
						break;
					}
				}
			});
			break;
		case MONTH_LIST:
			setListTitle(R.string.str_list_title_month_choose_month);
			ListView monthList = (ListView) findViewById(R.id.menu_list);
			monthList.setAdapter(new ItemsListAdapter(CommonActivity.this, 0, monthItems));
			monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A tag matching no month leaves the previous month in place, but the handler
					// still moves on to the sign list.
					switch ((Integer) view.getTag()) {
					case R.string.str_jan:
						requestData.month = Month.JANUARY;
						break;
					case R.string.str_feb:
						requestData.month = Month.FEBRARY;
						break;
					case R.string.str_mar:
						requestData.month = Month.MARCH;
						break;
					case R.string.str_apr:
						requestData.month = Month.APRIL;
						break;
					case R.string.str_may:
						requestData.month = Month.MAY;
						break;
					case R.string.str_jun:
						requestData.month = Month.JUNE;
						break;
					case R.string.str_jul:
						requestData.month = Month.JULE;
						break;
					case R.string.str_aug:
						requestData.month = Month.AUGUST;
						break;
					case R.string.str_sep:
						requestData.month = Month.SEPTEMBER;
						break;
					case R.string.str_oct:
						requestData.month = Month.OCTOBER;
						break;
					case R.string.str_nov:
						requestData.month = Month.NOVEMBER;
						break;
					case R.string.str_dec:
						requestData.month = Month.DECEMBER;
						break;
					default:
						break;
					}
					switchScreen(Action.SIGN_LIST);
				}
			});
			break;
		case SIGN_LIST:
			String text;
			// The MONTH title inserts the month's toString into the placeholder of the resource
			// string through String.format; an unmatched type leaves the title unchanged.
			switch (requestData.type) {
			case TODAY:
				setListTitle(R.string.str_list_title_today_choose_sign);
				break;
			case TOMORROW:
				setListTitle(R.string.str_list_title_tomorrow_choose_sign);
				break;
			case WEEK:
				setListTitle(R.string.str_list_title_week_choose_sign);
				break;
			case MONTH:
				text = getResources().getString(R.string.str_list_title_month_choose_sign);
				text = String.format(text, requestData.month.toString());
				setListTitle(text);
				break;
			default:
				break;
			}
			ListView signList = (ListView) findViewById(R.id.menu_list);
			signList.setAdapter(new ItemsListAdapter(CommonActivity.this, 0, signItems));
			signList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch ((Integer) view.getTag()) {
					case R.string.str_aries:
						requestData.sign = SignOfZodiac.ARIES;
						break;
					case R.string.str_taurus:
						requestData.sign = SignOfZodiac.TAURUS;
						break;
					case R.string.str_gemini:
						requestData.sign = SignOfZodiac.GEMINI;
						break;
					case R.string.str_cancer:
						requestData.sign = SignOfZodiac.CANCER;
						break;
					case R.string.str_lion:
						requestData.sign = SignOfZodiac.LION;
						break;
					case R.string.str_virgo:
						requestData.sign = SignOfZodiac.VIRGO;
						break;
					case R.string.str_libra:
						requestData.sign = SignOfZodiac.LIBRA;
						break;
					case R.string.str_scorpio:
						requestData.sign = SignOfZodiac.SCORPIO;
						break;
					case R.string.str_sagittaurus:
						requestData.sign = SignOfZodiac.SAGITTARIUS;
						break;
					case R.string.str_capricorn:
						requestData.sign = SignOfZodiac.CAPRICORN;
						break;
					case R.string.str_aquarius:
						requestData.sign = SignOfZodiac.AQUARIUS;
						break;
					case R.string.str_pisces:
						requestData.sign = SignOfZodiac.PISCES;
						break;
					default:
						break;
					}
					// Source and year are set here for every sign choice: AstromeridianLoader and
					// 2012, whatever sign was picked.
					requestData.sourceClass = AstromeridianLoader.class;
					requestData.year = 2012;
					switchScreen(Action.HOROSCOPE);
				}
			});
			break;
		case HOROSCOPE:
			// Items already present, whether restored or received earlier, are drawn directly;
			// otherwise a full-size busy overlay is added and the load starts. onHoroscopeLoaded
			// later removes the overlay by looking up R.id.busy_wheel_layout.
			if (items != null) {
				onHoroscopeLoaded(items);
			} else {
				try {
					RelativeLayout container = (RelativeLayout) findViewById(R.id.content_holder);
					LayoutInflater inflater = getLayoutInflater();
					View busyLayout = inflater.inflate(R.layout.busy_wheel_layout, null, false);
					LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					busyLayout.setLayoutParams(params);
					container.addView(busyLayout);
					loadHoroscope();
				} catch (UiException e) {
					Log.e("goroskop", e.getMessage());
					onAnyError(e.getMessage());
				}
			}
			break;
		case RATE:
			// Declared final so the rating listener below can store the chosen rating on it as a
			// tag.
			final SelectableTextView button = (SelectableTextView) findViewById(R.id.rate_ready);
			button.setTextSize(getResources().getInteger(R.integer.main_line_text_size));
			button.setTypeface(HoroApp.getTitleTypeface());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag stays null until the user moves the rating bar. A rating of 4 or
					// more opens the store page and then goes back; for example 4.5 opens the
					// page, while 3.0 or no rating only goes back.
					if (v.getTag() != null && (Float) v.getTag() >= 4) {
						launchGooglePlay("market://details?id=com.tordazo.goroskop");
					}
					onBackPressed();
				}
			});
			RatingBar rating = (RatingBar) findViewById(R.id.rate);
			rating.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rate, boolean fromUser) {
					button.setTag(rate);
				}
			});
		}
	}

	/**
	 * Checks the request, creates the loader through its no-argument constructor by reflection,
	 * registers this activity as listener and passes the request on, turning each failure into a
	 * UiException with its own code.
	 */
	private void loadHoroscope() throws UiException {
		if (requestData == null)
			throw new UiException(UiException.INVALID_REQUEST_DATA, "Request data is null");
		if (requestData.sourceClass == null)
			throw new UiException(UiException.CANT_CREATE_LOADER, "Loader class is null.");
		try {
			// newInstance needs an accessible no-argument constructor; otherwise it throws one of
			// the two caught exceptions, which are both reported with the class name.
			loader = requestData.sourceClass.newInstance();
		} catch (InstantiationException e) {
			throw new UiException(UiException.CANT_CREATE_LOADER, requestData.sourceClass.getCanonicalName());
		} catch (IllegalAccessException e) {
			throw new UiException(UiException.CANT_CREATE_LOADER, requestData.sourceClass.getCanonicalName());
		}
		if (loader != null) {
			// The listener is set before getHoroscope so that a result delivered during that call
			// still reaches this activity.
			loader.setListener(this);
			try {
				loader.getHoroscope(requestData);
			} catch (LoaderException e) {
				throw new UiException(UiException.LOADER_ERROR, e.getMessage());
			}
		}
	}

	/**
	 * Builds an error page from the same styled items a horoscope uses and draws it through
	 * onHoroscopeLoaded. Only the exact code "LOADER_IO_ERROR" gets the short message asking the
	 * user to check the network; any other code, including null, gets the longer support text with
	 * a mail link.
	 */
	public void onAnyError(String errorCode) {
		ArrayList<TextArrayItem> items = new ArrayList<TextArrayItem>();
		if("LOADER_IO_ERROR".equals(errorCode)) {
			items.add(new TextArrayItem("", TextStyle.SEPARATOR));
			items.add(new TextArrayItem("Ошибка", TextStyle.MAIN_TITLE));
			items.add(new TextArrayItem("", TextStyle.SEPARATOR));
			items.add(new TextArrayItem("Пожалуйста, проверьте наличие сетевого соединения.", TextStyle.TEXT));
		} else {
		items.add(new TextArrayItem("", TextStyle.SEPARATOR));
		items.add(new TextArrayItem("Ошибка", TextStyle.MAIN_TITLE));
		items.add(new TextArrayItem("", TextStyle.SEPARATOR));
		items.add(new TextArrayItem("Пожалуйста сообщите об ошибке разработчикам по адресу", TextStyle.TEXT));
		items.add(new TextArrayItem("", TextStyle.SEPARATOR));
		items.add(new TextArrayItem("support@goroskop.example", TextStyle.MAIL));
		items.add(new TextArrayItem("", TextStyle.SEPARATOR));
		items.add(new TextArrayItem("Проблема будет устранена в течении суток.", TextStyle.TEXT));
		items.add(new TextArrayItem("", TextStyle.SEPARATOR));
		items.add(new TextArrayItem("Приносим свои извинения, за причиненные неудобства.", TextStyle.TEXT));
		// Stored only in this branch, so the mail link can quote the code in its subject; a
		// network error leaves the field as it was.
		this.errorCode = errorCode;
		}
		onHoroscopeLoaded(items);
	}

	@Override
	public void onHoroscopeLoaded(ArrayList<TextArrayItem> horoscope) {
		Log.i("goroskop", "Horoscope loaded.");
		RelativeLayout container = (RelativeLayout) findViewById(R.id.content_holder);
		container.removeView(findViewById(R.id.busy_wheel_layout));
		RelativeLayout horoscopeContainer = (RelativeLayout) findViewById(R.id.horoscope_container);

		this.items = horoscope;

		// Starts at 1 because getTextView pins view 1 to the top of the parent and places every
		// later view below the view whose id is one less.
		int index = 1;
		// A scale of 1 means no horizontal stretching; most styles apply it.
		float scaleX = 1f;

		for (final TextArrayItem item : horoscope) {
			TextView text = null;
			switch (item.style) {
			case MAIN_TITLE:
				text = getTextView(item.text, index, true);
				text.setTextColor(Color.parseColor("#6D5535")); 
				text.setTextSize(getResources().getInteger(R.integer.title_text_size));
				text.setTextScaleX(scaleX);
				text.setTypeface(HoroApp.getTitleTypeface());
				break;
			case DATE:
				text = getTextView(item.text, index, true);
				text.setTextColor(Color.parseColor("#6D5535"));
				text.setTextSize(getResources().getInteger(R.integer.sub_title_text_size));
				text.setTextScaleX(scaleX);
				text.setTypeface(HoroApp.getTitleTypeface());
				break;
			case TITLE:
				text = getTextView(item.text, index, true);
				text.setTextColor(Color.parseColor("#6D5535"));
				text.setTextSize(getResources().getInteger(R.integer.sub_title_text_size));
				// Top padding is twice separator_size and bottom padding is half of it, using
				// integer division; with a value of 10 that gives 20 above and 5 below.
				text.setPadding(0, 2 * getResources().getInteger(R.integer.separator_size), 0, getResources().getInteger(R.integer.separator_size) / 2);
				text.setTextScaleX(scaleX);
				text.setTypeface(HoroApp.getTitleTypeface());
				break;
			// A separator has empty text, so its font size alone gives a blank line of that height
			// between entries.
			case SEPARATOR:
				text = getTextView(item.text, index, true);
				text.setTextSize(getResources().getInteger(R.integer.separator_size));
				text.setTypeface(HoroApp.getTitleTypeface());
				break;
			case TEXT:
				// Only plain TEXT entries are left-aligned; every other style is centered.
				text = getTextView(item.text, index, false);
				text.setTextColor(Color.parseColor("#806B50"));
				text.setTextSize(getResources().getInteger(R.integer.text_size));
				text.setTextScaleX(scaleX);
				text.setTypeface(HoroApp.getTextTypeface());
				break;
			case LINK:
				text = getTextView(item.text, index, true);
				text.setTextColor(Color.parseColor("#363D7D"));
				text.setTextSize(getResources().getInteger(R.integer.text_size));
				text.setTextScaleX(scaleX);
				SpannableString content = new SpannableString(item.text);
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				text.setText(content);
				text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + item.text));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(CommonActivity.this, "Не найдено приложений для открытия ссылки.", Toast.LENGTH_SHORT).show();
						}
					}
				});
				text.setTypeface(HoroApp.getTitleTypeface());
				break;
			case MAIL:
				text = getTextView(item.text, index, true);
				text.setTextColor(Color.parseColor("#363D7D"));
				text.setTextSize(getResources().getInteger(R.integer.text_size));
				text.setTextScaleX(scaleX);
				SpannableString content1 = new SpannableString(item.text);
				content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
				text.setText(content1);
				text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_SENDTO with a mailto URI makes only email apps match; errorCode
						// is read when the link is clicked, so the subject shows the current error
						// code, if one is set.
						final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
						Uri data = Uri.parse("mailto:support@goroskop.example");
						emailIntent.setData(data);
						if(errorCode!=null){
							emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error report: " + errorCode);
						}
						try {
							startActivity(emailIntent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(CommonActivity.this, "Не найдено приложений для отправки.", Toast.LENGTH_SHORT).show();
						}
					}
				});
				text.setTypeface(HoroApp.getTitleTypeface());
				break;
			}
			horoscopeContainer.addView(text);
			index++;
		}
	}

	/**
	 * Makes a wrap-content TextView positioned only by RelativeLayout rules: centered or
	 * left-aligned, and either at the top or below the previous view. Null text is shown as empty.
	 */
	private TextView getTextView(String text, int i, boolean isInCenter) {
		TextView newTV = new TextView(this);
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (isInCenter)
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		else
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		if (i == 1)
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		else
			params.addRule(RelativeLayout.BELOW, i - 1);
		newTV.setLayoutParams(params);
		if (text == null)
			text = "";
		newTV.setText(text);
		// The view's id is its position, which is what the next view's BELOW rule refers to; for
		// example view 3 is placed below the view with id 2.
		newTV.setId(i);
		return newTV;
	}

	@Override
	public void onHoroscopeLoadingError(LoaderException e) {
		// The loader's message becomes the error code, so a message of exactly "LOADER_IO_ERROR"
		// produces the network page.
		onAnyError(e.getMessage());
		
	}

	/**
	 * Both overloads apply the same size and typeface to the list title; this one takes a string
	 * resource and the other a ready-made string.
	 */
	private void setListTitle(int textResId) {
		SelectableTextView listTitle = (SelectableTextView) findViewById(R.id.list_title);
		listTitle.setText(textResId);
		listTitle.setTextSize(getResources().getInteger(R.integer.list_title_text_size));
		listTitle.setTypeface(HoroApp.getTitleTypeface());
	}

	private void setListTitle(String text) {
		SelectableTextView listTitle = (SelectableTextView) findViewById(R.id.list_title);
		listTitle.setText(text);
		listTitle.setTextSize(getResources().getInteger(R.integer.list_title_text_size));
		listTitle.setTypeface(HoroApp.getTitleTypeface());
	}
	
    /**
     * Starts the activity from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
     * added. Any failure, such as no app handling the URI, shows a long toast, and a failure while
     * showing that toast is ignored.
     */
    private void launchGooglePlay(String uri) {
		try {
			Context context = HoroApp.getAppContext();
			Intent goToMarketApp = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			goToMarketApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(goToMarketApp);
		} catch (Exception e) {
			try {
				Toast.makeText(HoroApp.getAppContext(), "Google Play не найден.", Toast.LENGTH_LONG).show();
			} catch (Exception e1) {}
		}
	}

}
