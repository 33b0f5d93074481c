/*
 * Fetches one page of recommendations over HTTP GET and turns the JSON reply into a map keyed by
 * class name. Callers look up StatusResult.class.getName() and Item.class.getName(), and either
 * key is missing when the reply lacks that field. getInstance hands out one lazily made client.
 */
package com.quavevio.strings;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Asks the recommendation server for a page. The reply is JSON: {"code": n, "items": [{"title": "…"}]}.
 */
public class RequestClient {
    /** The recommendation server's address; a host may point it elsewhere. */
    public static String serverUrl = "http://localhost:8080/recommend";

    private static RequestClient instance;

    /**
     * synchronized, so two first calls on different threads cannot each make an instance.
     */
    public static synchronized RequestClient getInstance(Context context) {
        if (instance == null) {
            instance = new RequestClient();
        }
        return instance;
    }

    /**
     * Returns the reply keyed by class name: a StatusResult where it has a code, an Item[] where it
     * has items. Null when the request or its reply fails.
     */
    public HashMap<String, Object> fetchPage(String page, String tag) {
        // Blocks on the network, so it must run off Android's main thread; there the platform
        // throws NetworkOnMainThreadException, and this method returns null.
        HttpURLConnection connection = null;
        try {
            // Both values are form-encoded, so page 3 with tag "a b" gives ?page=3&tag=a+b; a null
            // page or tag throws, and the method returns null.
            URL url = new URL(serverUrl + "?page=" + URLEncoder.encode(page, "UTF-8") + "&tag="
                    + URLEncoder.encode(tag, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            in.close();
            HashMap<String, Object> returned = new HashMap<String, Object>();
            if (reply.has("code")) {
                returned.put(StatusResult.class.getName(), new StatusResult(reply.getInt("code")));
            }
            JSONArray items = reply.optJSONArray("items");
            if (items != null) {
                // A single entry without a string title throws JSONException, so the whole reply
                // comes back null rather than as a shorter array.
                Item[] assets = new Item[items.length()];
                for (int i = 0; i < assets.length; i++) {
                    assets[i] = new Item(items.getJSONObject(i).getString("title"));
                }
                returned.put(Item.class.getName(), assets);
            }
            return returned;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including both early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
