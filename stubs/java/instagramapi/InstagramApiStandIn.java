/*
 * STAND-IN for Instagram's closed API (v1 and OAuth), which can't be reached any more. A small
 * HTTP server on 127.0.0.1 that keeps users, their follows, media, likes and comments from a data
 * file (JSON, see stubs/sample-data.json) and answers the calls the app makes from that model.
 * It serves the pictures its answers link to as small plain PNGs. Not part of the app.
 */
package instagramapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstagramApiStandIn
{
	private final HttpServer server;
	private final String signedIn;
	private final int pageSize, hourlyLimit, latencyMillis;
	private final Map<String, JSONObject> users = new LinkedHashMap<>();
	private final Map<String, String> userByToken = new HashMap<>();
	private final Map<String, Set<String>> follows = new HashMap<>();
	private final Map<String, Set<String>> requested = new HashMap<>();
	private final List<JSONObject> media = new ArrayList<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, long[]> hourlyCount = new HashMap<>(); // token -> {hour start, requests}

	/** Loads the model from the data file's text and starts serving on a free 127.0.0.1 port. */
	public static InstagramApiStandIn start(String data) throws IOException, JSONException
	{
		return new InstagramApiStandIn(new JSONObject(data));
	}

	private InstagramApiStandIn(JSONObject data) throws IOException, JSONException
	{
		signedIn = data.optString("signedIn", null);
		pageSize = data.optInt("pageSize", 20);
		hourlyLimit = data.optInt("hourlyLimit", 5000);
		latencyMillis = data.optInt("latencyMillis", 0);
		JSONArray u = data.getJSONArray("users");
		for (int i = 0; i < u.length(); i++)
		{
			JSONObject user = u.getJSONObject(i);
			users.put(user.getString("id"), user);
			userByToken.put(user.getString("access_token"), user.getString("id"));
			follows.put(user.getString("id"), new LinkedHashSet<String>());
			requested.put(user.getString("id"), new LinkedHashSet<String>());
		}
		JSONObject f = data.optJSONObject("follows");
		for (String from : f == null ? new ArrayList<String>() : iterable(f.keys()))
		{
			JSONArray to = f.getJSONArray(from);
			for (int i = 0; i < to.length(); i++)
				follows.get(from).add(to.getString(i));
		}
		JSONArray m = data.optJSONArray("media");
		for (int i = 0; m != null && i < m.length(); i++)
			media.add(m.getJSONObject(i));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.createContext("/", this::handle);
		server.start();
	}

	private static List<String> iterable(java.util.Iterator<String> keys)
	{
		List<String> list = new ArrayList<>();
		keys.forEachRemaining(list::add);
		return list;
	}

	public String url()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
		((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
	}

	/** True when user {@code from} follows user {@code to} in the model. */
	public synchronized boolean follows(String from, String to)
	{
		return follows.containsKey(from) && follows.get(from).contains(to);
	}

	private void handle(HttpExchange ex) throws IOException
	{
		try
		{
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = query(ex.getRequestURI().getRawQuery());
			if (ex.getRequestMethod().equals("POST"))
				params.putAll(query(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
			if (path.startsWith("/pictures/") && path.endsWith(".png"))
			{
				send(ex, 200, "image/png", png(path.hashCode()));
				return;
			}
			// A network's delay: the app's HTTP library shares one context between its parallel
			// requests, and answers faster than a network lets one request pass another's setup.
			Thread.sleep(latencyMillis);
			Object[] answer;
			synchronized (this)
			{
				answer = answer(ex.getRequestMethod(), path, params);
			}
			if (answer[0] instanceof String)
			{
				ex.getResponseHeaders().set("Location", (String) answer[0]);
				send(ex, 302, "text/plain", new byte[0]);
			}
			else
				send(ex, (Integer) answer[0], "application/json; charset=utf-8", answer[1].toString().getBytes(StandardCharsets.UTF_8));
		}
		catch (Exception e)
		{
			send(ex, 500, "application/json; charset=utf-8", error(500, "APIError", String.valueOf(e))[1].toString().getBytes(StandardCharsets.UTF_8));
		}
		finally
		{
			ex.close();
		}
	}

	/** {status, JSON body}, or {redirect location}. */
	private Object[] answer(String method, String path, Map<String, String> p) throws JSONException
	{
		if (path.equals("/oauth/authorize/") || path.equals("/oauth/authorize"))
		{
			String redirect = p.get("redirect_uri");
			if (redirect == null || p.get("client_id") == null || !"code".equals(p.get("response_type")))
				return error(400, "OAuthException", "client_id, redirect_uri and response_type=code are required");
			String sep = redirect.contains("?") ? "&" : "?";
			// Unlike Instagram, which showed its own login and consent page before redirecting,
			// this stub redirects at once: with a code when the data's signedIn names a known
			// user, and with access_denied otherwise.
			if (signedIn == null || !users.containsKey(signedIn))
				return new Object[] { redirect + sep + "error=access_denied&error_reason=user_denied" };
			String code = UUID.randomUUID().toString().replace("-", "");
			codes.put(code, signedIn);
			return new Object[] { redirect + sep + "code=" + code };
		}
		if (path.equals("/oauth/access_token") && method.equals("POST"))
		{
			// Only code and grant_type are checked. Instagram's token endpoint also required
			// client_id, client_secret and redirect_uri, which this stub ignores.
			String id = p.get("code") == null ? null : codes.remove(p.get("code"));
			if (id == null || !"authorization_code".equals(p.get("grant_type")))
				return new Object[] { 400, new JSONObject().put("error_type", "OAuthException").put("code", 400)
						.put("error_message", "Matching code was not found or was already used.") };
			return new Object[] { 200, new JSONObject().put("access_token", users.get(id).getString("access_token")).put("user", summary(id)) };
		}
		if (!path.startsWith("/v1/"))
			return error(404, "APINotFoundError", "invalid path");
		String self = userByToken.get(p.get("access_token"));
		if (self == null)
			return error(400, "OAuthAccessTokenException", "The access_token provided is invalid.");
		long[] count = hourlyCount.get(p.get("access_token"));
		long now = System.currentTimeMillis();
		if (count == null || now - count[0] >= 3600_000L)
			hourlyCount.put(p.get("access_token"), count = new long[] { now, 0 });
		if (++count[1] > hourlyLimit)
			return error(429, "OAuthRateLimitException", "The maximum number of requests per hour has been exceeded.");

		String[] part = path.substring(4).split("/");
		if (part.length >= 2 && part[0].equals("users"))
		{
			String id = part[1].equals("self") ? self : part[1];
			if (!users.containsKey(id))
				return error(400, "APINotFoundError", "this user does not exist");
			if (part.length == 2 && method.equals("GET"))
			{
				JSONObject data = summary(id);
				data.put("counts", new JSONObject().put("media", mediaOf(id).size()).put("follows", follows.get(id).size())
						.put("followed_by", followersOf(id).size()));
				return ok(data);
			}
			if (part.length == 4 && part[2].equals("media") && part[3].equals("recent"))
			{
				List<JSONObject> list = mediaOf(id);
				int from = 0;
				for (int i = 0; p.get("max_id") != null && i < list.size(); i++)
					if (list.get(i).getString("id").equals(p.get("max_id")))
						from = i + 1;
				JSONArray data = new JSONArray();
				for (int i = from; i < Math.min(from + pageSize, list.size()); i++)
					data.put(mediaJson(list.get(i)));
				// Only next_max_id is given. Instagram's pagination also carried next_url, which
				// this stub never sends.
				JSONObject pagination = new JSONObject();
				if (from + pageSize < list.size())
					pagination.put("next_max_id", list.get(from + pageSize - 1).getString("id"));
				return new Object[] { 200, meta().put("data", data).put("pagination", pagination) };
			}
			if (part.length == 3 && (part[2].equals("follows") || part[2].equals("followed-by")))
			{
				List<String> list = part[2].equals("follows") ? new ArrayList<>(follows.get(id)) : followersOf(id);
				int from = p.get("cursor") == null ? 0 : Integer.parseInt(p.get("cursor"));
				JSONArray data = new JSONArray();
				for (int i = from; i < Math.min(from + pageSize, list.size()); i++)
					data.put(summary(list.get(i)));
				JSONObject pagination = new JSONObject();
				if (from + pageSize < list.size())
					pagination.put("next_cursor", String.valueOf(from + pageSize));
				return new Object[] { 200, meta().put("data", data).put("pagination", pagination) };
			}
			if (part.length == 3 && part[2].equals("relationship") && method.equals("POST"))
			{
				String action = p.get("action");
				String status;
				if ("follow".equals(action))
				{
					boolean isPrivate = users.get(id).optBoolean("private", false);
					(isPrivate ? requested : follows).get(self).add(id);
					status = isPrivate ? "requested" : "follows";
				}
				else if ("unfollow".equals(action))
				{
					follows.get(self).remove(id);
					requested.get(self).remove(id);
					status = "none";
				}
				else
					return error(400, "APIInvalidParametersError", "action must be follow or unfollow");
				return ok(new JSONObject().put("outgoing_status", status));
			}
		}
		if (part.length == 3 && part[0].equals("media") && (part[2].equals("likes") || part[2].equals("comments")))
		{
			for (JSONObject m : media)
				if (m.getString("id").equals(part[1]))
				{
					JSONArray data = new JSONArray();
					if (part[2].equals("likes"))
						for (int i = 0; i < m.getJSONArray("likes").length(); i++)
							data.put(summary(m.getJSONArray("likes").getString(i)));
					else
						for (int i = 0; i < m.getJSONArray("comments").length(); i++)
						{
							JSONObject c = m.getJSONArray("comments").getJSONObject(i);
							data.put(new JSONObject().put("id", m.getString("id") + i).put("text", c.getString("text"))
									.put("from", summary(c.getString("from"))));
						}
					return ok(data);
				}
			return error(400, "APINotFoundError", "invalid media id");
		}
		return error(404, "APINotFoundError", "invalid path");
	}

	private List<JSONObject> mediaOf(String id) throws JSONException
	{
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject m : media)
			if (m.getString("owner").equals(id))
				list.add(m);
		return list;
	}

	private List<String> followersOf(String id)
	{
		List<String> list = new ArrayList<>();
		for (String u : users.keySet())
			if (follows.get(u).contains(id))
				list.add(u);
		return list;
	}

	private JSONObject summary(String id) throws JSONException
	{
		JSONObject u = users.get(id);
		return new JSONObject().put("id", id).put("username", u.getString("username")).put("full_name", u.optString("full_name", ""))
				.put("profile_picture", url() + "/pictures/user-" + id + ".png");
	}

	private JSONObject mediaJson(JSONObject m) throws JSONException
	{
		String id = m.getString("id");
		return new JSONObject().put("id", id).put("type", "image").put("link", "https://instagram.com/p/" + id + "/")
				.put("images", new JSONObject().put("low_resolution", new JSONObject().put("url", url() + "/pictures/media-" + id + ".png")))
				.put("likes", new JSONObject().put("count", m.getJSONArray("likes").length()))
				.put("comments", new JSONObject().put("count", m.getJSONArray("comments").length()))
				.put("user", summary(m.getString("owner")));
	}

	private static JSONObject meta() throws JSONException
	{
		return new JSONObject().put("meta", new JSONObject().put("code", 200));
	}

	private static Object[] ok(Object data) throws JSONException
	{
		return new Object[] { 200, meta().put("data", data) };
	}

	private static Object[] error(int status, String type, String message)
	{
		try
		{
			return new Object[] { status, new JSONObject().put("meta",
					new JSONObject().put("error_type", type).put("code", status).put("error_message", message)) };
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> query(String raw)
	{
		Map<String, String> map = new HashMap<>();
		if (raw == null || raw.isEmpty())
			return map;
		for (String pair : raw.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close"); // no kept-alive connection goes stale
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			try (OutputStream os = ex.getResponseBody())
			{
				os.write(body);
			}
	}

	/** A 32x32 PNG of one colour taken from the seed. */
	private static byte[] png(int seed) throws IOException
	{
		int size = 32, h = seed * 0x9E3779B9;
		byte r = (byte) (0x40 + ((h >>> 8) & 0x7f)), g = (byte) (0x40 + ((h >>> 16) & 0x7f)), b = (byte) (0x40 + ((h >>> 24) & 0x7f));
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw))
		{
			for (int y = 0; y < size; y++)
			{
				z.write(0);
				for (int x = 0; x < size; x++)
					z.write(new byte[] { r, g, b });
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException
	{
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(new byte[] { (byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length });
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(t);
		out.write(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c });
	}
}
