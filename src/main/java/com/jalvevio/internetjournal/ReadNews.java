/*
 * Shows one article whose id is read as a string from the "GetIDPref" preferences under
 * PREF_NEWSID. onCreate looks the row up through DatabaseUtil. If column 4 holds "NULL" and a
 * network is available, UpdateDetail downloads the article and then chains into LoadDetail;
 * otherwise LoadDetail is started straight away. LoadDetail re-queries the row off the UI thread
 * and fills the title, image, byline and story views. The cursor field c is shared by onCreate and
 * LoadDetail, which swaps in a fresh cursor and closes the old one.
 */
package com.jalvevio.internetjournal;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ReadNews extends FragmentActivity {

	private TextView newstitle, newsupdated, newstory;
	private ProgressDialog progressDialog;
	private ActionBar actionBar;
	private ImageView newsimage;
	DatabaseUtil dbUtil = new DatabaseUtil(this);
	/**
	 * Set in onCreate, replaced in LoadDetail.doInBackground and closed in
	 * LoadDetail.onPostExecute.
	 */
	private Cursor c;
	private ImageLoader imgLoader;
	public static final String PREFS_NAME = "GetIDPref";
	/**
	 * Static, so every instance shares it; each onCreate reassigns it.
	 */
	private static SharedPreferences mPrefs;
	public static final String PREF_NEWSID = "PrefNewsID";
	public static final String PREF_LASTSID = "PrefLastID";
	public static final String PREF_NEWSCATEGORY = "PrefNewsCategory";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setSubtitle("Leading IT Journal in Myanmar");
		newstitle = (TextView) findViewById(R.id.newstitle);
		newsimage = (ImageView) findViewById(R.id.newsimg);
		newsupdated = (TextView) findViewById(R.id.newsupdated);
		newstory = (TextView) findViewById(R.id.newsstory);
		imgLoader = new ImageLoader(this);

		mPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		dbUtil.open();
		// The id falls back to an empty string when none has been saved.
		c = dbUtil.fetchResultData(mPrefs.getString(PREF_NEWSID, ""));
		// A story of "NULL" means the article body has not been downloaded yet
		if (c.getString(4).equals("NULL")) {
			if (common.isNetAvailable(this)) {
				// UpdateDetail takes an int, so the stored id is parsed here; a non-numeric id
				// throws NumberFormatException.
				new UpdateDetail()
						.execute(Integer.parseInt(mPrefs.getString(
								PREF_NEWSID, "")));
			} else {
				// No task is started in this branch, so the detail views keep their layout
				// defaults.
				common.myToast(this, "Please open Wifi/Mobile network to download articles");
			}
		} else {
			new LoadDetail().execute(mPrefs
					.getString(PREF_NEWSID, ""));
		}
		// Each task opens and closes dbUtil itself, so closing it here does not affect them.
		dbUtil.close();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity,
			// including this one; the key is still passed on to super afterwards.
			Intent intentd = new Intent();
			intentd.setClass(this, MainActivity.class);
			intentd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentd);
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_search, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up and action_home both start MainActivity without CLEAR_TOP, unlike the back key.
		case android.R.id.home:
			Intent intentd = new Intent();
			intentd.setClass(this, MainActivity.class);
			startActivity(intentd);
			break;

		case R.id.action_about:
			common.showAbout(this);
			break;

		case R.id.action_home:
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Returns the id it was given, so onPostExecute can hand it to LoadDetail as a string, e.g. 42
	 * becomes "42".
	 */
	private class UpdateDetail extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			// Both tasks write the same progressDialog field; each dismisses it in onPostExecute
			// before or after the other shows its own.
			progressDialog = ProgressDialog.show(ReadNews.this, "",
					"Please wait...");
		}

		@Override
		protected Integer doInBackground(Integer... pid) {
			common.updateArticleData(ReadNews.this, "http://newsfeed.example/api/v1/nid/"+pid[0]);
			return pid[0];
		}

		@Override
		protected void onPostExecute(Integer nid) {
			progressDialog.dismiss();
			new LoadDetail().execute(""+nid);

		}
	}

	private class LoadDetail extends AsyncTask<String, Integer, Cursor> {
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(ReadNews.this, "",
					"Please wait...");
		}

		@Override
		protected Cursor doInBackground(String... param) {
			try {
				// The old cursor is kept so it can be closed once c points at the new query; if
				// anything throws, the error is logged and whatever c holds is returned.
				Cursor stored = c;
				dbUtil.open();
				c = dbUtil.fetchResultData(param[0]);
				dbUtil.close();
				stored.close();
			} catch (Exception e) {
				Log.v("pid error", "Error " + e.getMessage());
			}
			return c;
		}

		@Override
		protected void onPostExecute(Cursor c) {
			newstitle.setText(Html.fromHtml("<b>" + c.getString(1) + "</b>"));
			newstitle.setPadding(5, 2, 2, 3);
			if (!c.getString(2).equals("")) {
				imgLoader.DisplayImage(c.getString(2), newsimage);
				newsimage.setPadding(5, 5, 5, 5);
			} else {
				// The net effect is GONE, so the image takes no space in the layout.
				newsimage.setVisibility(View.INVISIBLE);
				newsimage.setVisibility(View.GONE);
			}
			// Column 6 and column 3 are joined with " on ".
			newsupdated.setText(c.getString(6) + " on " + c.getString(3));
			// Html.fromHtml collapses raw line breaks, so CRLF or LF becomes <br /> first, e.g.
			// "a\r\nb" becomes "a<br />b".
			newstory.setText(Html.fromHtml(c.getString(4).replaceAll("(\r\n|\n)", "<br />")));
			newstory.setPadding(5, 5, 5, 5);
			c.close();
			progressDialog.dismiss();
		}
	}
}
