/*
 * Login screen that goes straight to MainScreen when the stored Instagram session is active, and
 * otherwise shows a localized login button and background. onCreate first picks Turkish or English
 * from the SIM or network country code and sizes the layout from the display. Only then does it
 * check the session. A successful authorization finishes the screen and restarts it with its own
 * intent, so the session check runs again.
 */
package com.obmenix.instavalue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obmenix.instavalue.InstavalueComponents.Instagram;
import com.obmenix.instavalue.InstavalueComponents.InstagramApplication;
import com.obmenix.instavalue.InstavalueComponents.InstagramUser;

public class LoginScreen extends Activity {
	Instagram instagram;
	/**
	 * Starts true and is only cleared, when the country code is anything but "tr".
	 */
	boolean isUserInTurkey = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_screen);
		callAdjustMethod();
		setupForLoginOrAutoEnter();
	}

	Instagram.InstagramAuthListener listener = new Instagram.InstagramAuthListener() {

		@Override
		public void onSuccess(InstagramUser user) {
			// Restarting with getIntent() reruns onCreate, where setupForLoginOrAutoEnter can
			// forward to MainScreen.
			LoginScreen.this.finish();
			LoginScreen.this.startActivity(getIntent());
		}

		@Override
		public void onError(String error) {

		}

		@Override
		public void onCancel() {

		}
	};

	/**
	 * Checks the session of Instagram. If the user is active, go to MainScreen
	 * immediately.
	 */
	private void setupForLoginOrAutoEnter() {

		// API Instagram
		instagram = new Instagram(this,
				InstagramApplication.CLIENT_ID,
				InstagramApplication.CLIENT_SECRET,
				InstagramApplication.CALLBACK_URL);
		// The Instagram object is stored on the Application before MainScreen starts, for later
		// screens to fetch.
		if (instagram.getSession().isActive()) {
			((InstagramApplication) getApplication()).setInstagram(instagram);
			Intent intent = new Intent(LoginScreen.this, MainScreen.class);
			startActivity(intent);
			finish();
		}

	}

	View.OnClickListener loginListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			instagram.authorize(listener);
		}
	};

	private void buttonListener() {
		ImageButton loginButton = (ImageButton) findViewById(R.id.login_button);
		loginButton.setOnClickListener(loginListener);
	}

	private void callAdjustMethod() {
		String countryCode;
		// check the country iso
		try {
			TelephonyManager tm = (TelephonyManager) LoginScreen.this
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The network fallback runs when the SIM value is null or empty.
			countryCode = tm.getSimCountryIso();
			if (countryCode == null || countryCode.equals(""))
				countryCode = tm.getNetworkCountryIso();
		} catch (Exception e) {
			// Any failure, such as a missing telephony service, leaves an empty code and so
			// selects English.
			countryCode = "";
			e.printStackTrace();
		}
		if (!countryCode.equals("tr"))
			isUserInTurkey = false;

		// Get screen sizes
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		// isUserInTurkey is already settled here, and both adjustLayout and adjustBackground
		// choose resources from it.
		adjustLayout(height, width);
		buttonListener();
		adjustBackground(width, height);
	}

	/**
	 * Returns the largest power of two that keeps both halved dimensions above the request. For a
	 * 4320x7680 image and 1080x1920, the halves are 2160 and 3840. The loop doubles to 2, then
	 * stops because 3840/2 is not above 1920.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	private void adjustBackground(int width, int height) {
		// Load png(s) by optimizing
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only reads the image size into options, without decoding pixels.
		options.inJustDecodeBounds = true;
		Resources res = getApplicationContext().getResources();
		int id;
		if (isUserInTurkey)
			id = R.drawable.login_screen;
		else
			id = R.drawable.login_screen_english;

		BitmapFactory.decodeResource(res, id, options);
		options.inSampleSize = calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		// ARGB_4444 uses two bytes per pixel, half of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		ImageView background = (ImageView) findViewById(R.id.instavalue_background);
		ViewGroup.LayoutParams layoutParams = background.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = width;
		Bitmap imageBitmap = BitmapFactory.decodeResource(res, id, options);
		background.setImageBitmap(imageBitmap);
	}
	
	private void adjustLayout(int height, int width) {
		
			ImageButton imageButton = (ImageButton) findViewById(R.id.login_button);
			if (isUserInTurkey)
				imageButton.setImageResource(R.drawable.login_button);
			else
				imageButton.setImageResource(R.drawable.login_button_english);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);

			RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.button_container);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll
					.getLayoutParams();
			// 18% of the width on each side, e.g. 194px on a 1080px display, leaving 692px for the
			// button container.
			int marginSize = width * 18 / 100;
			oneParamsToRuleThemAll.setMargins(marginSize, 0, marginSize, 0);
			oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);
		
	}
}
