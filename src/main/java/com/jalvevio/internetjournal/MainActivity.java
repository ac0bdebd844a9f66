/*
 * Shows one category's articles in a grid, with the categories listed in a navigation drawer.
 * onCreate wires the views, the drawer list, the drawer toggle and pull-to-refresh, then shows the
 * category saved in preferences, or all categories when none is saved. showCategory chooses one of
 * two paths: a category with no download marker while online is downloaded by SyncTaskManual, and
 * any other is loaded from the database by LatestNewsTask. The category field is shared by
 * showCategory and the refresh listener, so a pull always refreshes the category shown last.
 */
package com.jalvevio.internetjournal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

/**
 * The article grid of one category, with the categories in a navigation drawer; pulling the grid
 * down downloads the newest articles.
 */
public class MainActivity extends Activity {

	/**
	 * MainActivityTest and ReadNewsTest read this file and key back as literal strings, so
	 * renaming them means changing those tests too.
	 */
	public static final String PREFS_NAME = "GetIDPref";
	public static final String PREF_NEWSCATEGORY = "PrefNewsCategory";
	/**
	 * feedUrl appends the URL-encoded category to this base. "Mobile" gives the base plus
	 * "Mobile", and the empty category gives the base alone, which lists every category.
	 */
	private static final String FEED_URL = "http://newsfeed.example/api/v1/category/";

	private DrawerLayout drawer;
	private ActionBarDrawerToggle drawerToggle;
	private GridView grid;
	private SwipeRefreshLayout swype;
	private SharedPreferences mPrefs;
	/**
	 * Set by showCategory before any task starts, and read by the refresh listener at pull time.
	 */
	private String category;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// This must be assigned before showCategory at the end of onCreate and before any drawer
		// click can use it.
		mPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		grid = (GridView) findViewById(R.id.list);
		swype = (SwipeRefreshLayout) findViewById(R.id.swype);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

		final ListView sidelist = (ListView) findViewById(R.id.sidelist);
		sidelist.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, R.id.rowText,
				getResources().getStringArray(R.array.side_array)));
		sidelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The first entry shows all categories.
				String chosen = position == 0 ? "" : (String) parent.getItemAtPosition(position);
				// commit writes synchronously, so the choice is on disk before showCategory runs.
				// The instance that SyncTaskManual starts reads it back in onCreate.
				mPrefs.edit().putString(PREF_NEWSCATEGORY, chosen).commit();
				drawer.closeDrawer(sidelist);
				showCategory(chosen);
			}
		});

		drawerToggle = new ActionBarDrawerToggle(this, drawer, R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close);
		// With the toggle as listener, the action-bar indicator follows the drawer as it slides.
		drawer.setDrawerListener(drawerToggle);
		// Enabling home makes the icon deliver android.R.id.home to onOptionsItemSelected, where
		// the toggle opens or closes the drawer.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		swype.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				// The task gets both the feed URL and the raw category, taken from the field at
				// the moment of the pull.
				new ManualNewsTask(MainActivity.this, grid, swype).execute(feedUrl(category), category);
			}
		});

		// With no saved choice, "" means all categories. On the first run that category has no
		// marker yet, so it is downloaded.
		showCategory(mPrefs.getString(PREF_NEWSCATEGORY, ""));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after state restore so the indicator matches a drawer that was restored open.
		drawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home item; every other item falls through to Activity.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	/** A category never downloaded before is downloaded first; SyncTaskManual then starts this screen again. */
	private void showCategory(String chosen) {
		category = chosen;
		DatabaseUtil dbUtil = new DatabaseUtil(this);
		dbUtil.open();
		Cursor downloaded = dbUtil.getDownloaded(chosen);
		// Both conditions are required to download. Offline, a never-downloaded category still
		// goes to LatestNewsTask with whatever is stored.
		if (downloaded.getCount() == 0 && common.isNetAvailable(this)) {
			// The marker is written before the download task runs, so from now on this category
			// takes the LatestNewsTask branch. The time uses a fixed US locale so the stored text
			// doesn't vary with the device language.
			dbUtil.insertDownload(chosen, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
			new SyncTaskManual(this).execute(feedUrl(chosen), chosen);
		} else {
			new LatestNewsTask(this, grid, swype).execute(chosen);
		}
		// The cursor is closed before the database that produced it.
		downloaded.close();
		dbUtil.close();
	}

	private static String feedUrl(String category) {
		try {
			// URLEncoder turns a space in a category into "+", and leaves the empty category
			// empty.
			return FEED_URL + URLEncoder.encode(category, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8 is supported, so this branch does not run in practice.
			throw new IllegalStateException(e);
		}
	}
}
