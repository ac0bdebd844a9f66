/*
 * Static helpers for the screens and tasks: a connectivity check, a toast, the about dialog, and
 * the two downloads from the news feed into DatabaseUtil. insertData parses a JSON array of
 * articles and stores those whose id is new. updateArticleData parses one JSON object and fills in
 * that article's story. Both fetch through download and downloadBytes, open and close their own
 * DatabaseUtil, and log any failure instead of throwing, so callers just see fewer rows or an
 * unchanged story.
 */
package com.jalvevio.internetjournal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

/**
 * Helpers shared by the screens and tasks: network state, toasts, the about box and the downloads
 * from the news feed into DatabaseUtil.
 */
public class common {

	private static final String TAG = "common";

	public static boolean isNetAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null network info means no active network. The tests force this to simulate being
		// offline.
		return info != null && info.isConnected();
	}

	public static void myToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showAbout(Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.about).setMessage(R.string.txt_about)
				.setPositiveButton(R.string.txtClose, null).show();
	}

	/**
	 * Stores the articles listed at url that are not stored yet, with story "NULL" until
	 * updateArticleData fetches it; returns how many were stored.
	 */
	public static int insertData(Context context, String url, String category) {
		// Counts rows actually stored, not articles in the feed.
		int added = 0;
		DatabaseUtil dbUtil = new DatabaseUtil(context);
		dbUtil.open();
		try {
			// The whole body is decoded as UTF-8 before parsing, and the top level must be a JSON
			// array.
			JSONArray articles = new JSONArray(download(url));
			for (int i = 0; i < articles.length(); i++) {
				JSONObject a = articles.getJSONObject(i);
				// The id is required. A missing or non-numeric id throws into the catch below, and
				// rows stored before it stay stored and counted.
				int id = a.getInt(DatabaseUtil._id);
				// IfInsert is false for an id already stored, so running the same feed twice
				// stores nothing the second time.
				if (dbUtil.IfInsert(id)) {
					// The title is required, and the other fields default to "". A missing
					// category falls back to the caller's one. The story is stored as the text
					// "NULL" so it can be fetched later.
					dbUtil.insertRecord(id, a.getString(DatabaseUtil.newstitle), a.optString(DatabaseUtil.newslargeimage),
							a.optString(DatabaseUtil.newsthumb), "NULL", a.optString(DatabaseUtil.newscategory, category),
							a.optString(DatabaseUtil.newsdatemodified), a.optString(DatabaseUtil.newswritten));
					added++;
				}
			}
		} catch (Exception e) {
			// A failed download or parse returns the count reached so far, which is 0 when the
			// download itself fails.
			Log.e(TAG, "insertData " + url, e);
		} finally {
			dbUtil.close();
		}
		return added;
	}

	public static void updateArticleData(Context context, String url) {
		DatabaseUtil dbUtil = new DatabaseUtil(context);
		dbUtil.open();
		try {
			JSONObject a = new JSONObject(download(url));
			// The id is read as a string; an id with no stored row updates nothing.
			dbUtil.UpdateArticleRecord(a.getString(DatabaseUtil._id), a.getString(DatabaseUtil.newsstory));
		} catch (Exception e) {
			Log.e(TAG, "updateArticleData " + url, e);
		} finally {
			dbUtil.close();
		}
	}

	/**
	 * Package-private so ImageLoader can fetch image bytes through it. An HTTP error status makes
	 * getInputStream throw IOException to the caller.
	 */
	static byte[] downloadBytes(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// The loop copies 8 KB chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// Disconnecting in finally runs on success and on failure alike.
			conn.disconnect();
		}
	}

	private static String download(String url) throws IOException {
		return new String(downloadBytes(url), "UTF-8");
	}
}
