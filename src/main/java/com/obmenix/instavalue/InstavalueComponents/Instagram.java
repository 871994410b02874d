/*
 * Signs a user in through Instagram's OAuth code flow and saves the result in an InstagramSession.
 * authorize shows the authorization page in a dialog and watches its navigation for the callback
 * URL. When the callback arrives, the dialog closes and the code from it goes to AccessTokenTask.
 * That task posts the code to the token endpoint on a background thread and stores the returned
 * token and user. Back on the UI thread it reports either the session's user or an error string to
 * the listener; closing the dialog by back reports onCancel instead.
 */
package com.obmenix.instavalue.InstavalueComponents;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Signs in with Instagram: shows the authorization page in a WebView dialog, trades the code that
 * comes back on the callback URL for the access token and the user, and stores them in the
 * session.
 */
public class Instagram
{
	/**
	 * The context backs the dialog, the WebView and the session's preferences; the callback URL is
	 * both the prefix watched for in the WebView and the redirect_uri sent at the token exchange.
	 */
	private Context				mContext;
	private String				mClientId, mClientSecret, mCallbackUrl;
	private InstagramSession	mSession;

	public Instagram(Context context, String clientId, String clientSecret, String callbackUrl)
	{
		mContext = context;
		mClientId = clientId;
		mClientSecret = clientSecret;
		mCallbackUrl = callbackUrl;
		mSession = new InstagramSession(context);
	}

	public InstagramSession getSession()
	{
		return mSession;
	}

	public void authorize(final InstagramAuthListener listener)
	{
		// API_URL is read at each call, so a changed base address applies to the next sign-in;
		// only the callback URL is encoded because it is the one value holding characters that
		// would break the query.
		String authUrl = InstagramApplication.API_URL + "/oauth/authorize/?client_id=" + mClientId
				+ "&redirect_uri=" + Uri.encode(mCallbackUrl) + "&response_type=code";

		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(mContext);
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Matching is by prefix, so the callback with its query string still matches;
				// every other page of the sign-in flow loads normally in the WebView.
				if (!url.startsWith(mCallbackUrl))
					return false;
				// The callback carries either the code or the reason the user was refused.
				dialog.dismiss();
				Uri uri = Uri.parse(url);
				String code = uri.getQueryParameter("code");
				// With neither "code" nor "error" in the query, the listener gets onError(null).
				if (code == null)
					listener.onError(uri.getQueryParameter("error"));
				else
					new AccessTokenTask(code, listener).execute();
				// Returning true keeps the WebView from loading the callback address itself.
				return true;
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface d)
			{
				// Only a cancel, such as the back button, lands here; the dismiss() on the
				// callback path does not trigger this listener.
				listener.onCancel();
			}
		});
		dialog.setContentView(webView);
		dialog.show();
		webView.loadUrl(authUrl);
	}

	/**
	 * Posts the code to the token endpoint off the UI thread and stores the session it answers.
	 */
	private class AccessTokenTask extends AsyncTask<Void, Void, String>
	{
		String					code;
		InstagramAuthListener	listener;

		AccessTokenTask(String code, InstagramAuthListener listener)
		{
			this.code = code;
			this.listener = listener;
		}

		@Override
		protected String doInBackground(Void... unused)
		{
			// OAuth requires redirect_uri here to equal the one sent in the authorize URL, so both
			// come from mCallbackUrl.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("client_id", mClientId));
			params.add(new BasicNameValuePair("client_secret", mClientSecret));
			params.add(new BasicNameValuePair("grant_type", "authorization_code"));
			params.add(new BasicNameValuePair("redirect_uri", mCallbackUrl));
			params.add(new BasicNameValuePair("code", code));
			try
			{
				// A network failure, a non-JSON body or a missing field all end in the catch
				// below.
				String response = new InstagramRequest().post(InstagramApplication.API_URL + "/oauth/access_token", params);
				JSONObject json = new JSONObject(response);
				JSONObject user = json.getJSONObject("user");
				mSession.store(json.getString("access_token"), user.getString("id"), user.getString("username"),
						user.getString("full_name"), user.getString("profile_picture"));
				return null;
			}
			catch (Exception e)
			{
				// A null return means success, so a failure must never return null; an exception
				// without a message falls back to its toString.
				return e.getMessage() == null ? e.toString() : e.getMessage();
			}
		}

		@Override
		protected void onPostExecute(String error)
		{
			// onPostExecute runs on the UI thread, and getUser reads back the values the
			// background step just committed.
			if (error == null)
				listener.onSuccess(mSession.getUser());
			else
				listener.onError(error);
		}
	}

	public interface InstagramAuthListener
	{
		public abstract void onSuccess(InstagramUser user);

		public abstract void onError(String error);

		public abstract void onCancel();
	}
}
