/*
 * Exercises the dashboard end to end against served JSON data: the sample itself, or a copy that a
 * test has changed. Each test serves the data, stores a session and opens MainScreen through the
 * AppTest helpers. It then checks view texts, list rows, the next started intent, toasts or the
 * app's follower database. Some tests change the follow graph between runs through relationship,
 * or reopen or reload the dashboard to check state carried from the last load.
 */
package com.obmenix.instavalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DashboardTest extends AppTest
{
	/**
	 * Pops the next started activity, so consecutive calls check consecutive launches; each one
	 * must be an ACTION_VIEW aimed at the Instagram app.
	 */
	private static void assertOpens(MainScreen main, String url)
	{
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("com.instagram.android", intent.getPackage());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void profileInEnglish() throws Exception
	{
		// In the sample, user 1001 has 5 posts, 5 followers and follows 4.
		MainScreen main = open(sample(), "1001");
		assertEquals("@deniz.aksoy", text(main, R.id.profile_username));
		assertEquals("Deniz Aksoy", text(main, R.id.profile_fullname));
		assertEquals("5 Posts", text(main, R.id.profile_total_media));
		assertEquals("5 Follower", text(main, R.id.profile_followed_by));
		assertEquals("4 Following", text(main, R.id.profile_follower));
		assertEquals(View.VISIBLE, main.findViewById(R.id.profile_picture_container).getVisibility());
		assertEquals("Total Like", text(main, R.id.total_like_const));
		assertEquals("My Photos", text(main, R.id.my_photos_title_const));
	}

	@Test
	public void profileMovesTheTextsUpWithoutAFullName() throws Exception
	{
		// A "tr" SIM country switches the texts to Turkish. With an empty full name, each profile
		// text moves one view up, so profile_fullname holds the post count and profile_follower
		// stays empty.
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimCountryIso("tr");
		JSONObject data = sample();
		data.getJSONArray("users").getJSONObject(0).put("full_name", "");
		MainScreen main = open(data, "1001");
		assertEquals("@deniz.aksoy", text(main, R.id.profile_username));
		assertEquals("5 Gönderi", text(main, R.id.profile_fullname));
		assertEquals("5 Takipçi", text(main, R.id.profile_total_media));
		assertEquals("4 Takip Edilen", text(main, R.id.profile_followed_by));
		assertEquals("", text(main, R.id.profile_follower));
		assertEquals("Takipçi Sayısı (5)", text(main, R.id.follower_count_title_const));
		assertEquals("Toplam Beğeni", text(main, R.id.total_like_const));
		assertEquals("En Çok Beğenilen (4 Beğeni)", text(main, R.id.most_liked_picture_title_const));

		// in English, with no SIM country
		shadowOf(tm).setSimCountryIso("");
		main = open(data, "1001");
		assertEquals("@deniz.aksoy", text(main, R.id.profile_username));
		assertEquals("5 Posts", text(main, R.id.profile_fullname));
		assertEquals("5 Follower", text(main, R.id.profile_total_media));
		assertEquals("4 Following", text(main, R.id.profile_followed_by));
		assertEquals("", text(main, R.id.profile_follower));
		assertEquals("Followed By (5)", text(main, R.id.follower_count_title_const));
	}

	@Test
	public void photosAreCountedOverEveryPage() throws Exception
	{
		MainScreen main = open(sample(), "1001");
		// Five photos with 10 likes and 5 comments give averages of 10/5 = 2.0 and 5/5 = 1.0.
		assertEquals("10", text(main, R.id.total_like_number));
		assertEquals("5", text(main, R.id.total_comment_number));
		assertEquals("2.0", text(main, R.id.average_like_number));
		assertEquals("1.0", text(main, R.id.average_comment_number));
		assertEquals("Most Liked (4 Like)", text(main, R.id.most_liked_picture_title_const));
		main.findViewById(R.id.most_liked_picture).performClick();
		// The most liked photo is 5003, with 4 likes.
		assertOpens(main, "https://instagram.com/p/5003/");

		GridView grid = (GridView) main.findViewById(R.id.my_photos_gridview);
		assertEquals(5, grid.getAdapter().getCount());
		// Grid position 1 opens photo 5002, the second photo in the adapter.
		grid.performItemClick(null, 1, 1);
		assertOpens(main, "https://instagram.com/p/5002/");
	}

	@Test
	public void scoreStopsTheCoin() throws Exception
	{
		MainScreen main = open(sample(), "1001");
		// 5 followers * 0.15 - 4 follows * 0.01 + 5 posts * 0.1 + 5 comments * 0.2 + 10 likes * 0.05
		assertEquals("$2.71", text(main, R.id.worth_const));
		// Showing the score also sets the flag that ends the coin animation.
		assertTrue(main.stopAnimationLoop);

		// five digits before the point: 50000 more comments add 10000
		JSONObject data = sample();
		// 50000 comments at 0.2 add 10000, so the score is 10002.71, and the expected text
		// "$10002" shows no fraction at five integer digits.
		JSONArray comments = data.getJSONArray("media").getJSONObject(4).getJSONArray("comments");
		for (int i = 0; i < 50000; i++)
			comments.put(new JSONObject().put("from", "1002").put("text", "Harika!"));
		main = open(data, "1001");
		assertEquals("$10002", text(main, R.id.worth_const));
	}

	@Test
	public void topLikerAndTopCommenter() throws Exception
	{
		MainScreen main = open(sample(), "1001");
		// Texts follow the form username(full name)(count); ece_kaya leads both scans with 3.
		assertEquals("ece_kaya(Ece Kaya)(3)", text(main, R.id.most_like_info_const));
		assertEquals("ece_kaya(Ece Kaya)(3)", text(main, R.id.most_comment_info_const));
		// The scan's progress bar is hidden once its result is shown.
		assertEquals(View.GONE, main.findViewById(R.id.most_like_stalker_progress_bar).getVisibility());
	}

	@Test
	public void topLikerAndCommenterNotFound() throws Exception
	{
		JSONObject data = sample();
		JSONArray media = data.getJSONArray("media");
		// Every photo is liked only by its owner, 1001, and has no comments, and the expected
		// result is that no top liker is found.
		for (int i = 0; i < media.length(); i++)
			media.getJSONObject(i).put("likes", new JSONArray(Arrays.asList("1001"))).put("comments", new JSONArray());
		MainScreen main = open(data, "1001");
		assertEquals("Like not found.", text(main, R.id.most_like_info_const));
		assertEquals("Comment not found.", text(main, R.id.most_comment_info_const));

		// no photos at all: the dashboard still finishes loading
		data.put("media", new JSONArray());
		// With an empty media list, both scans still end with their not-found texts.
		main = open(data, "1001");
		assertEquals("Like not found.", text(main, R.id.most_like_info_const));
		assertEquals("Comment not found.", text(main, R.id.most_comment_info_const));
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_photos_no_news_const).getVisibility());
	}

	@Test
	public void followersList() throws Exception
	{
		MainScreen main = open(sample(), "1001");
		assertEquals("Followed By (5)", text(main, R.id.follower_count_title_const));
		// Rows appear in the order the followers are served.
		assertEquals(Arrays.asList("ece_kaya", "mert.demir", "can.yildiz", "emre.celik", "ayse.ozturk"), rows(main, R.id.follower_count_listview));
		ListView list = (ListView) main.findViewById(R.id.follower_count_listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertOpens(main, "http://instagram.com/_u/ece_kaya");

		// no followers: the lists are still compared and the dashboard finishes loading
		JSONObject data = sample();
		// Dropping the first entry from each of these five users' follows lists leaves 1001 with
		// no followers in this data.
		for (String id : new String[] { "1002", "1003", "1005", "1007", "1008" })
			data.getJSONObject("follows").getJSONArray(id).remove(0);
		main = open(data, "1001");
		assertEquals(View.VISIBLE, main.findViewById(R.id.follower_count_no_news_const).getVisibility());
		// With no followers, everyone 1001 follows shows as not following back.
		assertEquals(Arrays.asList("ece_kaya", "mert.demir", "selin.arslan", "zeynep.sahin"), rows(main, R.id.user_unfollowed_listview));
		assertEquals(View.GONE, main.findViewById(R.id.user_unfollowed_progress_bar).getVisibility());
	}

	@Test
	public void listsComparedWithTheFollowersStoredAtTheLastRun() throws Exception
	{
		MainScreen main = open(sample(), "1001");
		// user_follows holds followers that 1001 does not follow back (can, emre, ayse);
		// user_unfollowed holds accounts 1001 follows that don't follow back (selin, zeynep).
		assertEquals(Arrays.asList("can.yildiz", "emre.celik", "ayse.ozturk"), rows(main, R.id.user_follows_listview));
		assertEquals(Arrays.asList("selin.arslan", "zeynep.sahin"), rows(main, R.id.user_unfollowed_listview));
		// On the first run no follower list is stored yet, so nobody counts as having stopped
		// following.
		assertEquals(View.VISIBLE, main.findViewById(R.id.jerks_stop_follow_no_news_const).getVisibility());
		// The follower list is written after loading; the graph must not change until all 5 rows
		// are stored, or the next run would have nothing to compare with.
		waitUntil(() -> storedFollowers() == 5);

		// ece (followed back) and can (not followed back) stop following
		relationship("1002", "1001", "unfollow");
		relationship("1005", "1001", "unfollow");
		// The same served data and stored session are reused, so only the two unfollows differ
		// from the last run.
		main = openDashboard().get();
		// Only ece_kaya is listed, not can.yildiz, because the list keeps only former followers
		// that 1001 still follows.
		assertEquals(Arrays.asList("ece_kaya"), rows(main, R.id.jerks_stop_follow_listview));
		assertEquals("Stopped Following (1)", text(main, R.id.jerks_stop_follow_update_title));
		// The stored list is replaced by the 3 remaining followers.
		waitUntil(() -> storedFollowers() == 3);
	}

	private static long storedFollowers()
	{
		// Opens the app's own database by name and counts the rows of its FollowerList table.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("instaDB", Context.MODE_PRIVATE, null);
		try
		{
			return android.database.DatabaseUtils.queryNumEntries(db, "FollowerList");
		}
		finally
		{
			db.close();
		}
	}

	@Test
	public void refreshWaitsForTheLoadThenRestarts() throws Exception
	{
		serve(sample());
		signedInAs("1001");
		// startDashboard does not wait, so the dashboard is still loading when refresh is tapped.
		MainScreen main = startDashboard().get();
		main.findViewById(R.id.refresh_button).performClick();
		assertEquals("Please wait until the data is loaded", ShadowToast.getTextOfLatestToast());
		// During the load, refresh only shows a toast and keeps the activity.
		assertFalse(main.isFinishing());

		waitUntil(() -> loaded(main));
		main.findViewById(R.id.refresh_button).performClick();
		// After the load, refresh finishes this activity and starts a new MainScreen.
		assertTrue(main.isFinishing());
		assertEquals(MainScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void swipeReloadsEverything() throws Exception
	{
		MainScreen main = open(sample(), "1001");
		relationship("1008", "1001", "unfollow");
		reload(main);
		// After 1008 stops following, ayse.ozturk leaves both the follower list and user_follows;
		// the score drops by one follower's 0.15, from $2.71 to $2.56.
		assertEquals("Followed By (4)", text(main, R.id.follower_count_title_const));
		assertEquals(Arrays.asList("ece_kaya", "mert.demir", "can.yildiz", "emre.celik"), rows(main, R.id.follower_count_listview));
		assertEquals(Arrays.asList("can.yildiz", "emre.celik"), rows(main, R.id.user_follows_listview));
		assertEquals("10", text(main, R.id.total_like_number));
		assertEquals("ece_kaya(Ece Kaya)(3)", text(main, R.id.most_like_info_const));
		assertEquals("ece_kaya(Ece Kaya)(3)", text(main, R.id.most_comment_info_const));
		assertEquals("Most Liked (4 Like)", text(main, R.id.most_liked_picture_title_const));
		// 4 followers now
		assertEquals("$2.56", text(main, R.id.worth_const));

		// the most liked photo loses likes
		JSONObject data = sample();
		// The third photo keeps a single like, so photo 5001, with 3 likes, becomes the most
		// liked.
		data.getJSONArray("media").getJSONObject(2).put("likes", new JSONArray(Arrays.asList("1002")));
		// serve starts a new server and moves API_URL, and the reload reads from it.
		serve(data);
		reload(main);
		assertEquals("Most Liked (3 Like)", text(main, R.id.most_liked_picture_title_const));
		main.findViewById(R.id.most_liked_picture).performClick();
		assertOpens(main, "https://instagram.com/p/5001/");
	}

	@Test
	public void stoppedDashboardParksPagingAndGoesOnWhenRestarted() throws Exception
	{
		serve(sample());
		signedInAs("1001");
		ActivityController<MainScreen> controller = startDashboard();
		// The activity is stopped before its first pages answer.
		MainScreen main = controller.pause().stop().get();
		// Non-null pagination holders show that each paged request parked its next page; settle
		// then checks that no totals appear and the animation stays stopped while the activity is
		// stopped.
		waitUntil(() -> main.mediaPaginationHolder != null && main.followedByPaginationHolder != null && main.followerPaginationHolder != null);
		settle();
		assertEquals("", text(main, R.id.total_like_number));
		assertTrue(main.stopAnimationLoop);

		controller.restart();
		// Restarting clears the animation-stop flag before resume.
		assertFalse(main.stopAnimationLoop);
		controller.resume();
		// left and back again before the continued pages answer
		controller.pause().stop().restart().resume();
		// Even after a second stop, every parked list finishes, and the totals, the rows and the
		// top-user scan all match a normal load.
		waitUntil(() -> loaded(main));
		assertEquals("10", text(main, R.id.total_like_number));
		assertEquals(Arrays.asList("ece_kaya", "mert.demir", "can.yildiz", "emre.celik", "ayse.ozturk"), rows(main, R.id.follower_count_listview));
		assertEquals(Arrays.asList("selin.arslan", "zeynep.sahin"), rows(main, R.id.user_unfollowed_listview));
		assertEquals("ece_kaya(Ece Kaya)(3)", text(main, R.id.most_like_info_const));
	}

	@Test
	public void failingRequestsShowOneToast() throws Exception
	{
		serve(sample());
		// The server does not know this token, so every request from the dashboard fails.
		new com.obmenix.instavalue.InstavalueComponents.InstagramSession(RuntimeEnvironment.getApplication()).store("revoked-token", "1001", "", "", "");
		startDashboard();
		waitUntil(() -> ShadowToast.shownToastCount() > 0);
		settle();
		// However many requests fail, exactly one toast is shown, with the text checked below.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Birşeyler ters gitti !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hourlyLimitShowsItsToast() throws Exception
	{
		// An hourlyLimit of 3 lets the server answer only a few requests before refusing, and that
		// refusal yields a single toast.
		serve(sample().put("hourlyLimit", 3));
		signedInAs("1001");
		startDashboard();
		waitUntil(() -> ShadowToast.shownToastCount() > 0);
		settle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Saatlik kullanımı doldurdunuz.", ShadowToast.getTextOfLatestToast());
	}
}
