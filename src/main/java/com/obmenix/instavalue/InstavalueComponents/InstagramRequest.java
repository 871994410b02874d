/*
 * Sends Instagram API calls in one of two ways: the three-argument createRequest blocks on the
 * caller's thread, and the listener version runs the call on an AsyncTask and reports back on the
 * UI thread. Both build the URL under API_URL + "/v1". get puts the parameters and the access
 * token in the query string over HttpURLConnection. post sends them as a form body through the
 * shared Apache HttpClient. Status 429 comes back as the string "429", not as an exception, while
 * other non-200 statuses throw.
 */
package com.obmenix.instavalue.InstavalueComponents;

import android.os.AsyncTask;
import android.util.Log;

import com.obmenix.instavalue.MainScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class InstagramRequest
{
	private String						mAccessToken;
	/**
	 * Static, so every constructor call replaces the client that post uses for all instances.
	 */
	private static HttpClient			httpClient	= null;

	public InstagramRequest()
	{
		mAccessToken = "";
		httpClient = new DefaultHttpClient();
	}

	public InstagramRequest(String accessToken)
	{
		mAccessToken = accessToken;
		httpClient = new DefaultHttpClient();
	}

	/**
	 * Blocks and throws on network or status failures; any method string other than exactly "POST"
	 * is treated as GET.
	 */
	public String createRequest(String method, String endpoint, List<NameValuePair> params) throws Exception
	{
		return method.equals("POST") ? requestPost(endpoint, params) : requestGet(endpoint, params);
	}

	/**
	 * Returns at once; the listener is called later from onPostExecute on the UI thread.
	 */
	public void createRequest(String method, String endpoint, List<NameValuePair> params, InstagramRequestListener listener)
	{
		new RequestTask(method, endpoint, params, listener).execute();
	}

	private class RequestTask extends AsyncTask<URL, Integer, Long>
	{
		InstagramRequestListener		listener;
		/**
		 * response starts empty and stays empty when the request throws, which onPostExecute
		 * reports as a send error.
		 */
		String							method, endpoint, response = "";
		List<NameValuePair>				params;

		public RequestTask(String method, String endpoint, List<NameValuePair> params, InstagramRequestListener listener)
		{
			this.method = method;
			this.endpoint = endpoint;
			this.params = params;
			this.listener = listener;
		}

		@Override
		protected void onPreExecute()
		{

		}

		@Override
		protected void onCancelled()
		{
		}

		@Override
		protected Long doInBackground(URL... urls)
		{
			long result = 0;

			try
			{
				if (method.equals("POST"))
				{
					response = requestPost(endpoint, params);
				}
				else
				{
					response = requestGet(endpoint, params);

				}

			}
			catch (Exception e1)
			{
				// Failures are only printed; the listener learns of them through the still-empty
				// response.
				e1.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{

		}

		@Override
		protected void onPostExecute(Long result)
		{
			// Checked first because get and post return the literal "429" for a rate-limited call;
			// MainScreen.isUserInTurkey picks the Turkish or the English message.
			if (response.equals("429"))
			{
				if (MainScreen.isUserInTurkey)
					listener.onError("Saatlik limit doldu. Bir saat sonra tekrar deneyiniz.");
				else
					listener.onError("The request limit has been reached. Try again in an hour.");
			}
			else if (!response.equals(""))
			{
				// Only 200 bodies reach here, since other statuses throw; an empty 200 body falls
				// to the error branch below.
				listener.onSuccess(response);
			}
			else
			{
				if (MainScreen.isUserInTurkey)
					listener.onError("İstek gönderilirken hata oluştu.");
				else
					listener.onError("There was a problem while trying to send a request.");
			}
		}

	}

	private String requestGet(String endpoint, List<NameValuePair> params) throws Exception
	{
		// Example: endpoint "media/1" gives API_URL + "/v1/media/1"; a leading slash is not
		// doubled.
		String requestUri = InstagramApplication.API_URL + "/v1"
				+ (endpoint.indexOf("/") != 0 ? "/" + endpoint : endpoint);

		return get(requestUri, params);
	}

	private String requestPost(String endpoint, List<NameValuePair> params) throws Exception
	{
		String requestUri = InstagramApplication.API_URL + "/v1"
				+ (endpoint.indexOf("/") != 0 ? "/" + endpoint : endpoint);

		return post(requestUri, params);
	}

	/**
	 * Callbacks for the async createRequest; onError receives a message ready to show rather than
	 * an exception.
	 */
	public static interface InstagramRequestListener
	{
		public abstract void onSuccess(String response);

		public abstract void onError(String error);
	}

	public String get(String requestUri, List<NameValuePair> params) throws Exception {
		String requestUrl = requestUri;

		StringBuilder response = new StringBuilder();
		try {
			//token will be add to params array
			if (!mAccessToken.equals("")) {
				if (params == null) {
					params = new ArrayList<NameValuePair>(1);
				}
				params.add(new BasicNameValuePair("access_token", mAccessToken));
			}

			// params is null here only when there is no token and the caller passed null; then the
			// URI is used unchanged.
			if (params != null) {
				StringBuilder requestParamSb = new StringBuilder();

				int size = params.size();
				for (int i = 0; i < size; i++) {
					NameValuePair param = params.get(i);
					// Names and values are URL encoded and separated by "&", with no separator
					// after the last pair.
					requestParamSb.append(URLEncoder.encode(param.getName(), "UTF-8") + "="
							+ URLEncoder.encode(param.getValue(), "UTF-8") + (i != size - 1 ? "&" : ""));
				}

				// set query params into url
				String requestParam = requestParamSb.toString();
				// Example: ".../v1/users/self" with a=1 and access_token=t becomes
				// ".../v1/users/self?a=1&access_token=t"; a URI already holding "?" is joined with
				// "&".
				requestUrl += (requestUri.contains("?") ? "&" + requestParam : "?" + requestParam);
			}

			// the query string carries the access token, so only the base URI is logged
			Debug.i("GET " + requestUri);

			URL url = new URL(requestUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			// One-second connect timeout; no read timeout is set here.
			urlConnection.setConnectTimeout(1000);
			urlConnection.setDoInput(true);
			urlConnection.setRequestMethod("GET");
			urlConnection.setUseCaches(false);
			urlConnection.connect();
			// getInputStream() throws on an error status, so the rate limit is answered before it
			if (urlConnection.getResponseCode() == 429)
				return "429";

			long start2 = System.currentTimeMillis();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(urlConnection.getInputStream()));

			Log.e("Response Time", "Reader ends = " + (System.currentTimeMillis() - start2));

			// Copies the body in 2048-char chunks until read returns -1 at end of stream.
			char[] buf = new char[2048];
			int r = 0;
			while ((r = reader.read(buf, 0, 2048)) > 0) {
				response.append(buf, 0, r);
			}
			reader.close();

			// Only 200 lets the body through; any status other than 429 throws an Exception with
			// an empty message.
			int statusCode = urlConnection.getResponseCode();
			switch (statusCode) {
			case 200:
				urlConnection.disconnect();

				Debug.i("Response " + response);

				break;
			case 429:
				return "429";
			default:

				throw new Exception("");
			}

		} catch (Exception e) {
			throw e;
		}

		return response.toString();
	}
	public String post(String requestUrl, List<NameValuePair> params) throws Exception
	{
		try
		{
			//token will be add to params array
			if (!mAccessToken.equals(""))
			{
				// With a token, it is added to the caller's list or to a new one-element list.
				if (params == null)
				{
					params = new ArrayList<NameValuePair>(1);
					params.add(new BasicNameValuePair("access_token", mAccessToken));
				}
				else
				{
					params.add(new BasicNameValuePair("access_token", mAccessToken));
				}
			}
			HttpPost httpPost = new HttpPost(requestUrl);
			// The parameters go in an x-www-form-urlencoded body, not in the URL.
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();

			// A response with no entity fails before its status is checked.
			if (httpEntity == null)
			{
				throw new Exception("Request returns empty result");
			}
			String response = StringUtil.streamToString(httpEntity.getContent());

			// 200 returns the body, 429 returns the literal "429", and any other status throws
			// with the reason phrase.
			if (httpResponse.getStatusLine().getStatusCode() != 200)
			{
				if (httpResponse.getStatusLine().getStatusCode() != 429)
				{
					throw new Exception(httpResponse.getStatusLine().getReasonPhrase());
					
				}
				else
				{
					return "429";
				}
			}

			return response;
		}
		catch (Exception exception)
		{
			throw exception;
		}
	}
}
