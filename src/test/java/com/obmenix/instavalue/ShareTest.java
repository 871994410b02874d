/*
 * Checks the dashboard's share dialog. Sharing to Instagram saves a screenshot and hands it to the
 * Instagram app through a chooser. The three Facebook cases are chosen by the state of the
 * Facebook SDK's active session: none, one without publish permission, and one with it.
 * facebookSession opens such a session with a fixed token and the permissions each test needs.
 */
package com.obmenix.instavalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.widget.LoginButton;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics give real pixels, so the saved screenshot can be decoded and measured.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends AppTest
{
	private static final String	CAPTION	= "Check my Instatistic score. Instatistic for iOS: https://itunes.apple.com/app/id960683941 Android: https://play.google.com/store/apps/details?id=com.obmenix.instavalue";

	private MainScreen openAndShare() throws Exception
	{
		MainScreen main = open(sample(), "1001");
		main.findViewById(R.id.share_button_const).performClick();
		assertTrue(main.shareDialog.isShowing());
		return main;
	}

	private static void facebookSession(String... permissions)
	{
		AccessToken token = AccessToken.createFromExistingAccessToken("facebook-test-token", null, null,
				AccessTokenSource.CLIENT_TOKEN, Arrays.asList(permissions));
		// The session is opened straight from the token, with no login flow, so the share code
		// finds an active session with just these permissions.
		Session.openActiveSessionWithAccessToken(RuntimeEnvironment.getApplication(), token, null);
	}

	@Test
	public void shareToInstagramSavesTheScreenshotAndOpensInstagram() throws Exception
	{
		serve(sample());
		signedInAs("1001");
		MainScreen loading = startDashboard().get();
		loading.findViewById(R.id.share_button_const).performClick();
		// Before the data has loaded, sharing is refused with a toast and the dialog stays closed.
		assertEquals("Please wait until the data is loaded", ShadowToast.getTextOfLatestToast());
		assertFalse(loading.shareDialog.isShowing());

		MainScreen main = openAndShare();
		main.shareDialog.findViewById(R.id.share_on_instagram_const).performClick();
		File file = new File(Environment.getExternalStorageDirectory(), "Pictures/Instavalue/instaSS.png");
		Bitmap shot;
		try (FileInputStream in = new FileInputStream(file))
		{
			shot = BitmapFactory.decodeStream(in);
		}
		assertEquals(main.displayWidth, shot.getWidth());
		// The height is 92% of the display, with the division done first: a 1280-pixel display
		// gives 1280 / 100 = 12, times 92 = 1104, not 1177.
		assertEquals(main.displayHeight / 100 * 92, shot.getHeight());

		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent, which is aimed at the Instagram app's package
		// and carries the caption and the saved file.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.instagram.android", send.getPackage());
		assertEquals(CAPTION, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void facebookWithoutLoginShowsFacebooksLoginButton() throws Exception
	{
		MainScreen main = openAndShare();
		main.shareDialog.findViewById(R.id.share_on_facebook_const).performClick();
		// With no Facebook session, the share dialog gives way to a dialog holding the SDK's login
		// button.
		assertFalse(main.shareDialog.isShowing());
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		assertTrue(login.findViewById(R.id.auth_button) instanceof LoginButton);
	}

	@Test
	public void facebookWithoutPublishPermissionAsksForIt() throws Exception
	{
		MainScreen main = openAndShare();
		facebookSession("public_profile");
		main.shareDialog.findViewById(R.id.share_on_facebook_const).performClick();
		// The flag records the pending request for publish permission, which the SDK's login
		// activity is started to ask for.
		assertTrue(MainScreen.pendingPublishReauthorization);
		Intent request = shadowOf(main).getNextStartedActivity();
		assertEquals("com.facebook.LoginActivity", request.getComponent().getClassName());
	}

	@Test
	public void facebookWithPublishPermissionPostsCaptionAndScreenshot() throws Exception
	{
		MainScreen main = openAndShare();
		facebookSession("publish_actions");
		main.shareDialog.findViewById(R.id.share_on_facebook_const).performClick();
		Dialog share = main.facebookShareDialog;
		assertTrue(share.isShowing());
		assertEquals(CAPTION, ((EditText) share.findViewById(R.id.share_message_field)).getText().toString());
		BitmapDrawable shot = (BitmapDrawable) share.findViewById(R.id.screen_shot_image).getBackground();
		assertNotNull(shot.getBitmap());

		// The count is taken before the click, so the wait below ends on any new toast, whatever
		// its text.
		int toasts = ShadowToast.shownToastCount();
		share.findViewById(R.id.share_on_facebook_button).performClick();
		assertFalse(share.isShowing());
		// Facebook's server can't be reached here: the outcome is the SDK's error
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
	}
}
