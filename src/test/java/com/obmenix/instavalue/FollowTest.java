package com.obmenix.instavalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.obmenix.instavalue.InstavalueComponents.InstagramRequest;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FollowTest extends AppTest
{
	/** Taps the view, confirms the dialog it asks with and waits for the answer's toast. */
	private static void confirm(View tapped, String toast)
	{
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
		waitUntil(() -> list.getChildCount() > row);
		return list.getChildAt(row).findViewById(R.id.user_link);
	}

	@Test
	public void followFromTheListThenFollowAll() throws Exception
	{
		MainScreen main = open(sample(), "1001");
		confirm(link(main, R.id.user_follows_listview, 0), "Follow has been started.");
		assertTrue(api.follows("1001", "1005"));
		confirm(link(main, R.id.user_follows_listview, 1), "Follow request has been sent.");
		assertFalse(api.follows("1001", "1007"));

		confirm(main.findViewById(R.id.user_follows_all_url), "Follows started / request has been sent.");
		waitUntil(() -> api.follows("1001", "1008"));
		settle();
		reload(main);
		assertEquals(Arrays.asList("emre.celik"), rows(main, R.id.user_follows_listview));
	}

	@Test
	public void stopFollowingThenUnfollowAll() throws Exception
	{
		MainScreen main = open(sample(), "1001");
		confirm(link(main, R.id.user_unfollowed_listview, 0), "User has been unfollowed");
		assertFalse(api.follows("1001", "1004"));
		confirm(main.findViewById(R.id.user_unfollowed_all_url), "Follows has been unfollowed");
		waitUntil(() -> !api.follows("1001", "1006"));
		reload(main);
		assertEquals(Collections.emptyList(), rows(main, R.id.user_unfollowed_listview));
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_unfollowed_no_news_const).getVisibility());
	}

	@Test
	public void stopFollowingThoseWhoStoppedFollowing() throws Exception
	{
		open(sample(), "1001");
		relationship("1002", "1001", "unfollow");
		relationship("1003", "1001", "unfollow");
		relationship("1001", "1005", "follow");
		relationship("1005", "1001", "unfollow");
		MainScreen main = openDashboard().get();
		assertEquals(Arrays.asList("ece_kaya", "mert.demir", "can.yildiz"), rows(main, R.id.jerks_stop_follow_listview));
		confirm(link(main, R.id.jerks_stop_follow_listview, 0), "User has been unfollowed");
		assertFalse(api.follows("1001", "1002"));
		confirm(main.findViewById(R.id.jerks_stop_follow_all_url), "Follows has been unfollowed");
		waitUntil(() -> !api.follows("1001", "1003") && !api.follows("1001", "1005"));
	}

	@Test
	public void bulkRequestsThatFailStopAndLeaveFollowAllUsable() throws Exception
	{
		MainScreen main = open(sample().put("hourlyLimit", 60), "1001");
		InstagramRequest request = new InstagramRequest(token("1001"));
		while (!request.createRequest("GET", "users/self", null).equals("429"))
			;
		confirm(main.findViewById(R.id.user_follows_all_url), "Saatlik kullanımı doldurdunuz.");
		settle();
		assertFalse(api.follows("1001", "1005"));

		// the limit is passed: the next Follow All returns to the user instead of waiting for ever
		main.findViewById(R.id.user_follows_all_url).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(api.follows("1001", "1005"));
	}
}
