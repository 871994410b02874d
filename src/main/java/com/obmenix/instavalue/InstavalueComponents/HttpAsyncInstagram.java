/*
 * Static wrapper around one shared AsyncHttpClient that sends GET and POST calls to versioned API
 * endpoints. Both get and post add the access token, turn the endpoint into a full URL, and then
 * pass the request and the handler to the client, which answers asynchronously.
 */
package com.obmenix.instavalue.InstavalueComponents;

import android.os.AsyncTask;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;

public class HttpAsyncInstagram
{
	/**
	 * Static, so constructing any instance replaces the token used by every later static call.
	 */
	private static String mAccessToken; // user token
	private static AsyncHttpClient client = new AsyncHttpClient(); // HTTP Client

	public HttpAsyncInstagram(String accessToken)
	{
		mAccessToken = accessToken;
	}

	public static void stop()
	{
		client.cancelAllRequests(true);

	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler)
	{
		params = addParameters(params);
		client.get(createUrl(url), params, responseHandler);
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler)
	{
		params = addParameters(params);
		client.post(createUrl(url), params, responseHandler);
	}

	private static RequestParams addParameters(RequestParams params)
	{
		// A null params becomes a fresh RequestParams, so callers may pass null.
		if (params == null)
		{
			params = new RequestParams();
		}
		params.add("access_token", mAccessToken);

		return params;
	}

	private static String createUrl(String endpoint)
	{
		// A slash is added only when the endpoint lacks a leading one: "users/self" and
		// "/users/self" both give API_URL + "/v1/users/self".
		String requestUri = InstagramApplication.API_URL + "/v1"
				+ (endpoint.indexOf("/") != 0 ? "/" + endpoint : endpoint);
		return requestUri;
	}

	private class RequestTask extends AsyncTask<URL, Integer, Long>
	{
		String method, endpoint, response = "";
		List<NameValuePair> params;

		@Override
		protected Long doInBackground(URL... urls)
		{
			long result = 0;

			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
		}

		@Override
		protected void onPostExecute(Long result)
		{
		}

	}
	


}
