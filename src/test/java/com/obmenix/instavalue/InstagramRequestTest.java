/*
 * Checks InstagramRequest against the served sample data in two forms. The blocking createRequest
 * gives back the response body as a string, or the status code as text once the rate limit is hit.
 * The overload that takes a listener reports success or error from a background call, and
 * inBackground turns that into a value the test can assert on.
 */
package com.obmenix.instavalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmenix.instavalue.InstavalueComponents.InstagramRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;

public class InstagramRequestTest extends AppTest
{
	private static List<NameValuePair> follow()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "follow"));
		return params;
	}

	@Test
	public void getAndPostReturnTheBody() throws Exception
	{
		serve(sample());
		InstagramRequest request = new InstagramRequest(token("1001"));
		JSONObject self = new JSONObject(request.createRequest("GET", "users/self", null));
		assertEquals("deniz.aksoy", self.getJSONObject("data").getString("username"));
		// The endpoint is accepted with or without a leading slash, and the follow must show in
		// the served model as well as in the answer.
		JSONObject followed = new JSONObject(request.createRequest("POST", "/users/1005/relationship", follow()));
		assertEquals("follows", followed.getJSONObject("data").getString("outgoing_status"));
		assertTrue(api.follows("1001", "1005"));

		// a value with a space, as a search term has, goes through as one value
		List<NameValuePair> search = new ArrayList<NameValuePair>();
		search.add(new BasicNameValuePair("q", "deniz aksoy"));
		assertEquals("deniz.aksoy", new JSONObject(request.createRequest("GET", "users/self", search)).getJSONObject("data").getString("username"));
	}

	/** The background call's answer, on the UI thread. */
	private static String[] inBackground(InstagramRequest request, String method, String endpoint, List<NameValuePair> params)
	{
		// A one-element array, because the anonymous listener can only capture final variables yet
		// must hand its result back.
		final String[] answer = new String[1];
		request.createRequest(method, endpoint, params, new InstagramRequest.InstagramRequestListener()
		{
			@Override
			public void onSuccess(String response)
			{
				answer[0] = "success " + response;
			}

			@Override
			public void onError(String error)
			{
				answer[0] = "error " + error;
			}
		});
		// The slot stays null until either callback runs, so the poll ends on success and on error
		// alike.
		waitUntil(() -> answer[0] != null);
		return answer;
	}

	@Test
	public void inTheBackgroundReportsTheBodyTheHourlyLimitOrTheError() throws Exception
	{
		// With a limit of two requests an hour, the first two calls below use up the allowance and
		// every later call with this token is refused.
		serve(sample().put("hourlyLimit", 2));
		InstagramRequest request = new InstagramRequest(token("1001"));
		assertTrue(inBackground(request, "GET", "users/self", null)[0].startsWith("success {"));
		assertTrue(inBackground(request, "POST", "users/1005/relationship", follow())[0].contains("\"outgoing_status\":\"follows\""));
		assertEquals("error Saatlik limit doldu. Bir saat sonra tekrar deneyiniz.", inBackground(request, "GET", "users/self", null)[0]);
		// The blocking form reports the refusal as the status code text rather than a body.
		assertEquals("429", request.createRequest("POST", "users/1005/relationship", follow()));

		// The limit message is worded in Turkish above and in English once this flag is cleared.
		MainScreen.isUserInTurkey = false;
		assertEquals("error The request limit has been reached. Try again in an hour.", inBackground(request, "POST", "users/1005/relationship", follow())[0]);
		assertEquals("error There was a problem while trying to send a request.",
				inBackground(new InstagramRequest("revoked-token"), "GET", "users/self", null)[0]);
	}
}
