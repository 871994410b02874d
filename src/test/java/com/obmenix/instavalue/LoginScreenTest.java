/*
 * Drives LoginScreen under Robolectric, checking the login button's language and layout sizes, the
 * sign-in flow through the authorization dialog, and what happens with and without a stored
 * session. signInThroughThePage plays the browser's part: it fetches the page the dialog's WebView
 * loaded, reads its redirect without following it and hands that to the dialog's WebViewClient.
 * The sign-in tests then check whether the screen restarts and whether a session is kept.
 */
package com.obmenix.instavalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obmenix.instavalue.InstavalueComponents.InstagramApplication;
import com.obmenix.instavalue.InstavalueComponents.InstagramSession;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginScreenTest extends AppTest
{
	/**
	 * Gives the resource id the login button's image was created from, read through Robolectric's
	 * shadow, so the test can tell which language's button was chosen.
	 */
	private static int drawableOf(LoginScreen login)
	{
		return shadowOf(((ImageButton) login.findViewById(R.id.login_button)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startsInEnglishOrInTurkishBySimElseNetworkCountry()
	{
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		assertEquals(R.drawable.login_button_english, drawableOf(login));
		assertNotNull(((ImageView) login.findViewById(R.id.instavalue_background)).getDrawable());
		int width = login.getResources().getDisplayMetrics().widthPixels;
		// The left margin is 18% of the screen width in integer arithmetic: a 720-pixel-wide
		// screen gives 12960 / 100 = 129.
		assertEquals(width * 18 / 100, ((RelativeLayout.LayoutParams) login.findViewById(R.id.button_container).getLayoutParams()).leftMargin);
		assertEquals(width, login.findViewById(R.id.instavalue_background).getLayoutParams().width);

		shadowOf(tm).setSimCountryIso("tr");
		assertEquals(R.drawable.login_button, drawableOf(Robolectric.buildActivity(LoginScreen.class).setup().get()));

		// With no SIM country the network country decides, so the Turkish button still wins when
		// only the network says tr.
		shadowOf(tm).setSimCountryIso(null);
		shadowOf(tm).setNetworkCountryIso("tr");
		assertEquals(R.drawable.login_button, drawableOf(Robolectric.buildActivity(LoginScreen.class).setup().get()));
	}

	/** Taps login and plays the browser: the authorization page's redirect goes back to the dialog. */
	private static LoginScreen signInThroughThePage() throws Exception
	{
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		login.findViewById(R.id.login_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		String page = shadowOf(webView).getLastLoadedUrl();
		assertEquals(InstagramApplication.API_URL + "/oauth/authorize/?client_id=" + InstagramApplication.CLIENT_ID
				+ "&redirect_uri=http%3A%2F%2Flocalhost%2F&response_type=code", page);
		HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
		// Redirects are not followed, so the Location header gives the callback address with its
		// code or error, as a browser would see it before leaving the page.
		connection.setInstanceFollowRedirects(false);
		String redirect = connection.getHeaderField("Location");
		assertTrue(redirect, redirect.startsWith(InstagramApplication.CALLBACK_URL));
		// True means the client handled the callback itself rather than letting the WebView load
		// it.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
		assertFalse(dialog.isShowing());
		return login;
	}

	@Test
	public void signInTradesTheCodeForTheSessionAndRestarts() throws Exception
	{
		serve(sample());
		LoginScreen login = signInThroughThePage();
		// The code is traded for a token in the background, so the test waits until the screen
		// finishes; it then starts LoginScreen anew rather than the dashboard.
		waitUntil(login::isFinishing);
		Intent again = shadowOf(login).getNextStartedActivity();
		assertEquals(LoginScreen.class.getName(), again.getComponent().getClassName());

		InstagramSession session = new InstagramSession(login);
		assertTrue(session.isActive());
		// getUser fills InstagramUser's static fields, which the next lines read.
		session.getUser();
		assertEquals(token("1001"), com.obmenix.instavalue.InstavalueComponents.InstagramUser.accessToken);
		assertEquals("1001", com.obmenix.instavalue.InstavalueComponents.InstagramUser.id);
		assertEquals("deniz.aksoy", com.obmenix.instavalue.InstavalueComponents.InstagramUser.username);
	}

	@Test
	public void deniedRefusedOrClosedSignInStoresNoSession() throws Exception
	{
		JSONObject data = sample();
		// Without signedIn, the authorization page sends back no code, so the sign-in has nothing
		// to trade.
		data.remove("signedIn");
		serve(data);
		LoginScreen denied = signInThroughThePage();
		settle();
		assertFalse(denied.isFinishing());

		serve(sample());
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		login.findViewById(R.id.login_button).performClick();
		WebView webView = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// This is a code the server never issued, so the token exchange is refused and the screen
		// stays.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, InstagramApplication.CALLBACK_URL + "?code=made-up");
		settle();
		assertFalse(login.isFinishing());

		login.findViewById(R.id.login_button).performClick();
		// Closing the dialog without any redirect must also leave no session.
		ShadowDialog.getLatestDialog().cancel();
		assertFalse(login.isFinishing());
		assertFalse(new InstagramSession(login).isActive());
	}

	@Test
	public void storedSessionGoesStraightToTheDashboard()
	{
		signedInAs("1001");
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		assertTrue(login.isFinishing());
		assertEquals(MainScreen.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		InstagramApplication app = (InstagramApplication) login.getApplication();
		// The activity and the application share one Instagram object.
		assertSame(login.instagram, app.getInstagram());
	}

	@Test
	public void noSessionStaysOnTheLoginScreen()
	{
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
