package com.obmenix.instavalue.InstavalueComponents;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.obmenix.instavalue.MainScreen;

/**
 * A fragment without a view that MainScreen adds to its content. It runs Facebook's session
 * lifecycle, receives the results of the Facebook login and permission requests, and keeps
 * MainScreen.pendingPublishReauthorization across recreation.
 */
public class MainFragment extends Fragment
{
	private UiLifecycleHelper	uiHelper;

	private Session.StatusCallback	callback	= new Session.StatusCallback()
	{
		@Override
		public void call(Session session, SessionState state, Exception exception)
		{
			// The publish permission asked for by the share dialog has been granted.
			if (MainScreen.pendingPublishReauthorization && state.equals(SessionState.OPENED_TOKEN_UPDATED))
			{
				MainScreen.pendingPublishReauthorization = false;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		uiHelper = new UiLifecycleHelper(getActivity(), callback);
		uiHelper.onCreate(savedInstanceState);
		if (savedInstanceState != null)
		{
			MainScreen.pendingPublishReauthorization = savedInstanceState.getBoolean(MainScreen.PENDING_PUBLISH_KEY, false);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean(MainScreen.PENDING_PUBLISH_KEY, MainScreen.pendingPublishReauthorization);
		uiHelper.onSaveInstanceState(outState);
	}
}
