package com.obmenix.instavalue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obmenix.instavalue.InstavalueComponents.InstagramApplication;
import com.obmenix.instavalue.InstavalueComponents.InstagramRequest;
import com.obmenix.instavalue.InstavalueComponents.InstagramSession;

import instagramapi.InstagramApiStandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Runs the app against the Instagram stand-in: the sample data, or a test's own changes to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	protected InstagramApiStandIn	api;

	@Before
	public void resetProcessState()
	{
		// A new process starts with these; the tests share one.
		MainScreen.isUserInTurkey = true;
		MainScreen.pendingPublishReauthorization = false;
		// Frames (the coin's endless pulse among them) run as the clock moves, not all at once.
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void stopApi()
	{
		// the app's requests still under way end with the test, as they would with the process
		com.obmenix.instavalue.InstavalueComponents.HttpAsyncInstagram.stop();
		if (api != null)
			api.stop();
	}

	protected static JSONObject sample() throws Exception
	{
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/sample-data.json")), "UTF-8"));
	}

	/** Serves the data and points the app's API address at it. */
	protected void serve(JSONObject data) throws Exception
	{
		if (api != null)
			api.stop();
		api = InstagramApiStandIn.start(data.toString());
		InstagramApplication.API_URL = api.url();
	}

	protected static String token(String id)
	{
		try
		{
			JSONArray users = sample().getJSONArray("users");
			for (int i = 0; i < users.length(); i++)
				if (users.getJSONObject(i).getString("id").equals(id))
					return users.getJSONObject(i).getString("access_token");
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
		return "unknown-token";
	}

	/** Stores the user's session as the sign-in does. */
	protected static void signedInAs(String id)
	{
		new InstagramSession(RuntimeEnvironment.getApplication()).store(token(id), id, "", "", "");
	}

	/** The app's start with a stored session: LoginScreen hands on to MainScreen, still loading. */
	protected static ActivityController<MainScreen> startDashboard()
	{
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		Intent next = shadowOf(login).getNextStartedActivity();
		return Robolectric.buildActivity(MainScreen.class, next).setup();
	}

	/** The app's start with a stored session, once the dashboard has loaded. */
	protected static ActivityController<MainScreen> openDashboard()
	{
		ActivityController<MainScreen> controller = startDashboard().visible();
		MainScreen main = controller.get();
		waitUntil(() -> loaded(main));
		return controller;
	}

	/** Serves the data, signs the user in and opens the loaded dashboard. */
	protected MainScreen open(JSONObject data, String user) throws Exception
	{
		serve(data);
		signedInAs(user);
		return openDashboard().get();
	}

	/** The main progress bar is gone and both top-user scans have finished. */
	protected static boolean loaded(MainScreen main)
	{
		return main.findViewById(R.id.progress_bar).getVisibility() == View.GONE
				&& text(main, R.id.most_like_info_const).matches("[^%].*")
				&& text(main, R.id.most_comment_info_const).matches("[^%].*");
	}

	/** Runs the main looper until the condition holds, 20 s at most. */
	protected static void waitUntil(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			frame();
		}
	}

	/** A frame's time passes, for the app and for the stand-in. */
	protected static void frame()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		try
		{
			Thread.sleep(5);
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper for a while, for what should not happen. */
	protected static void settle()
	{
		for (int i = 0; i < 60; i++)
			frame();
	}

	protected static String text(android.app.Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of a list's rows. */
	protected static List<String> rows(android.app.Activity a, int listId)
	{
		ListView list = (ListView) a.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			rows.add(((com.obmenix.instavalue.InstavalueComponents.InstagramFollower) list.getAdapter().getItem(i)).username);
		return rows;
	}

	/** Changes the stand-in's follow graph as another user would, through the app's public call. */
	protected static void relationship(String asUser, String target, String action) throws Exception
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", action));
		new InstagramRequest(token(asUser)).post(InstagramApplication.API_URL + "/v1/users/" + target + "/relationship", params);
	}

	/** The user swipes the loaded dashboard down; it reloads everything. */
	protected static void reload(MainScreen main)
	{
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_container);
		swipeDown(main);
		assertTrue(swipe.isRefreshing());
		waitUntil(() -> loaded(main) && !swipe.isRefreshing());
	}

	/** A finger drags the dashboard down from its top. */
	private static void swipeDown(MainScreen main)
	{
		View swipe = main.findViewById(R.id.swipe_refresh_container);
		long t = SystemClock.uptimeMillis();
		float x = swipe.getWidth() / 2f;
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		for (int y = 20; y <= swipe.getHeight(); y += 20)
			swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, swipe.getHeight(), 0));
	}
}
