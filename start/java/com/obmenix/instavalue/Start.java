/*
 * Runs the whole app once under Robolectric against the local Instagram API server started from
 * the sample data, printing what each screen shows and saving screenshots of the login screen and
 * the dashboard. It points InstagramApplication.API_URL at the server, launches the launcher
 * activity, clicks login and plays the browser for the authorization page. It then launches each
 * activity the app asks for until MainScreen is reached and has loaded. The main looper's clock is
 * only moved by idle, so every wait goes through it.
 */
package com.obmenix.instavalue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obmenix.instavalue.InstavalueComponents.InstagramApplication;

import instagramapi.InstagramApiStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start here: Robolectric hosts it, the Instagram stand-in from stubs/ serves its API.
 * Run with: mvn -q -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start
{
	@Test
	public void run() throws Exception
	{
		InstagramApiStandIn api = InstagramApiStandIn.start(new String(Files.readAllBytes(Paths.get("stubs/sample-data.json")), "UTF-8"));
		// This is set before any activity is launched, so every request the app builds goes to the
		// local server.
		InstagramApplication.API_URL = api.url();
		ShadowChoreographer.setPaused(true); // frames run as the clock moves
		System.out.println("Instagram stand-in at " + api.url());

		// The launcher, as the manifest gives it.
		Activity activity = launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.obmenix.instavalue"));
		show(activity, "login");

		// The user taps the login button; the browser's part is played for the authorization page.
		activity.findViewById(R.id.login_button).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
		page.setInstanceFollowRedirects(false);
		String redirect = page.getHeaderField("Location");
		System.out.println("authorization page redirects to " + redirect);
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);

		// Each activity the app starts is launched, as Android would.
		for (int i = 0; i < 3 && !(activity instanceof MainScreen); i++)
		{
			final Activity current = activity;
			// The started activity is only peeked here, so the wait does not consume it before
			// launch takes it.
			waitUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
			activity = launch(shadowOf(current).getNextStartedActivity());
		}
		final Activity main = activity;
		// Loaded means the progress bar is gone and both info texts match \D.*, that is, neither
		// is empty, starts with a digit or holds a line break.
		waitUntil(() -> main.findViewById(R.id.progress_bar).getVisibility() == View.GONE
				&& ((TextView) main.findViewById(R.id.most_like_info_const)).getText().toString().matches("\\D.*")
				&& ((TextView) main.findViewById(R.id.most_comment_info_const)).getText().toString().matches("\\D.*"));
		// 200 frames are 3.2 seconds of looper time and at least a second of real time for the
		// downloads.
		for (int i = 0; i < 200; i++) // the pictures load one after another
			idle();
		show(main, "dashboard");
		api.stop();
	}

	private static Activity launch(Intent intent) throws Exception
	{
		@SuppressWarnings("unchecked")
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		System.out.println("== " + type.getSimpleName());
		// setup runs create, start and resume; visible attaches the window so the views get a size
		// and can be drawn.
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	/** Prints the texts the screen shows and saves it as target/start/NAME.png. */
	private static void show(Activity activity, String name) throws Exception
	{
		// One frame runs first, so pending layout is done before the decor view's size is read.
		idle();
		View root = activity.getWindow().getDecorView();
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}

	private static void print(View view)
	{
		// Hidden views and everything under them are left out.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		else if (view.getContentDescription() != null)
			System.out.println("  [" + view.getContentDescription() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}

	/** A frame's time passes. */
	private static void idle() throws InterruptedException
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		// The real-time pause lets the server's and the app's background threads make progress
		// between frames.
		Thread.sleep(5);
	}

	private static void waitUntil(BooleanSupplier condition) throws InterruptedException
	{
		// The limit is 20 seconds of wall-clock time, and each check that fails costs one frame.
		for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean();)
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			idle();
		}
	}
}
