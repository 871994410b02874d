/*
 * Tests the follow and unfollow actions on the dashboard lists against the served follow graph.
 * confirm taps a row's link or an "all" link, accepts the AlertDialog and waits for a new toast.
 * The graph is then checked through api.follows, and sometimes the dashboard is reloaded to see
 * the lists change. The last test spends the server's hourly limit first, to show that bulk
 * actions stop at a refusal and still work afterwards.
 */
package com.obmenix.instavalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.obmenix.instavalue.InstavalueComponents.InstagramRequest;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FollowTest extends AppTest
{
	/** Taps the view, confirms the dialog it asks with and waits for the answer's toast. */
	private static void confirm(View tapped, String toast)
	{
		// The toast count is taken before the tap, so the wait below ends only on the toast caused
		// by this action.
		int toasts = ShadowToast.shownToastCount();
		tapped.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static View link(MainScreen main, int listId, int row)
	{
		ListView list = (ListView) main.findViewById(listId);
		// Row views exist only after layout, so the wait lets the looper run until the row is
		// there.
		waitUntil(() -> list.getChildCount() > row);
		return list.getChildAt(row).findViewById(R.id.user_link);
	}

	@Test
	public void followFromTheListThenFollowAll() throws Exception
	{
		MainScreen main = open(sample(), "1001");
		// The first row's follow takes effect at once; the second row's gives a different toast
		// and leaves 1001 not following 1007.
		confirm(link(main, R.id.user_follows_listview, 0), "Follow has been started.");
		assertTrue(api.follows("1001", "1005"));
		confirm(link(main, R.id.user_follows_listview, 1), "Follow request has been sent.");
		assertFalse(api.follows("1001", "1007"));

		// Follow All sends its follows one after another; waiting for 1008 and then settling lets
		// the rest finish before the reload.
		confirm(main.findViewById(R.id.user_follows_all_url), "Follows started / request has been sent.");
		waitUntil(() -> api.follows("1001", "1008"));
		settle();
		reload(main);
		// Only emre.celik is left, since his follow stays a request.
		assertEquals(Arrays.asList("emre.celik"), rows(main, R.id.user_follows_listview));
	}

	@Test
	public void stopFollowingThenUnfollowAll() throws Exception
	{
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// A "tr" SIM country makes the toasts and the dialog title Turkish.
		shadowOf(tm).setSimCountryIso("tr");
		MainScreen main = open(sample(), "1001");
		confirm(link(main, R.id.user_unfollowed_listview, 0), "Takipten çıkarıldı.");
		// The first row of user_unfollowed is 1004.
		assertFalse(api.follows("1001", "1004"));
		confirm(main.findViewById(R.id.user_unfollowed_all_url), "Takipler bırakıldı.");
		// The latest dialog is still the one confirmed for Unfollow All, so its title can be read
		// after the toast.
		assertEquals("Bu kullanıcıların hepsinden takibini bırakmak istediğinize emin misiniz ?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		waitUntil(() -> !api.follows("1001", "1006"));
		reload(main);
		assertEquals(Collections.emptyList(), rows(main, R.id.user_unfollowed_listview));
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_unfollowed_no_news_const).getVisibility());
	}

	@Test
	public void stopFollowingThoseWhoStoppedFollowing() throws Exception
	{
		open(sample(), "1001");
		// ece and mert stop following; 1001 then follows can, and can stops following. That puts
		// three followed accounts into the stopped-following list.
		relationship("1002", "1001", "unfollow");
		relationship("1003", "1001", "unfollow");
		relationship("1001", "1005", "follow");
		relationship("1005", "1001", "unfollow");
		MainScreen main = openDashboard().get();
		assertEquals(Arrays.asList("ece_kaya", "mert.demir", "can.yildiz"), rows(main, R.id.jerks_stop_follow_listview));
		confirm(link(main, R.id.jerks_stop_follow_listview, 0), "User has been unfollowed");
		assertFalse(api.follows("1001", "1002"));
		confirm(main.findViewById(R.id.jerks_stop_follow_all_url), "Follows has been unfollowed");
		// The bulk unfollow covers the remaining rows, 1003 and 1005.
		waitUntil(() -> !api.follows("1001", "1003") && !api.follows("1001", "1005"));
	}

	@Test
	public void bulkRequestsThatFailStopAndLeaveFollowAllUsable() throws Exception
	{
		// A limit of 60 leaves room for the dashboard's own load before the loop spends the rest.
		MainScreen main = open(sample().put("hourlyLimit", 60), "1001");
		InstagramRequest request = new InstagramRequest(token("1001"));
		// createRequest returns "429" once the server refuses, and the loop keeps sending requests
		// until then.
		while (!request.createRequest("GET", "users/self", null).equals("429"))
			;
		int toasts = ShadowToast.shownToastCount();
		confirm(main.findViewById(R.id.user_follows_all_url), "Saatlik kullanımı doldurdunuz.");
		settle();
		// one request at a time: the first refusal stops the rest
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		// The refusal came before 1005, the first account in the list, so nobody was followed.
		assertFalse(api.follows("1001", "1005"));

		// the limit is passed: the next Follow All tries again and returns to the user instead of
		// waiting for ever
		confirm(main.findViewById(R.id.user_follows_all_url), "Saatlik kullanımı doldurdunuz.");
		settle();
		assertFalse(api.follows("1001", "1005"));

		// a new hour: the earlier refusals don't stop Follow All
		serve(sample());
		confirm(main.findViewById(R.id.user_follows_all_url), "Follows started / request has been sent.");
		waitUntil(() -> api.follows("1001", "1008"));
	}
}
