/*
 * Downloads articles from a URL into the database when a network is available, then loads up to 20
 * stored articles for the category and binds them to the GridView as LatestNewsTask does, without
 * a progress dialog or scroll handling. params[0] is the URL and params[1] the category, both cast
 * to String.
 */
package com.jalvevio.internetjournal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;

public class ManualNewsTask extends AsyncTask<Object, Void, Cursor> {

	private Context context;
	private SimpleCursorAdapter dataAdapter;
	private GridView showList;
	private Cursor cursor;
	private DatabaseUtil dbHelper;
	private SwipeRefreshLayout swipLayout;

	public static final String PREFS_NAME = "GetIDPref";
	public static final String PREF_NEWSID = "PrefNewsID";
	public static final String PREF_NEWSCATEGORY = "PrefNewsCategory";
	private SharedPreferences mPrefs;

	public ManualNewsTask(Context context, GridView grid,SwipeRefreshLayout swp) {
		
		this.context = context;
		this.showList = grid;
		this.swipLayout = swp;
		dbHelper = new DatabaseUtil(context);

		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Cursor doInBackground(Object... params) {

		String myURL = (String) params[0];
		String myCategory = (String) params[1];

		String i = "";
		// Offline, the download is skipped, but stored rows are still loaded and shown.
		if (common.isNetAvailable(context)) {
			i = (common.insertData(context, myURL, myCategory)) + " articles added";
		}

		// The count text is only logged.
		Log.v("i", "i " + i);

		dbHelper.open();
		cursor = dbHelper.fetchAllData(myCategory);
		dbHelper.close();
		return cursor;
	}

	@Override
	protected void onPostExecute(Cursor c) {
		if (c.getCount() != 0) {

			String[] columns = new String[] { "_id", "newstitle",
					"newscategory", "newsdatemodified", "newslargeimage",
					"newswritten" };
			int[] to = new int[] { R.id.text1, R.id.text2, R.id.img };

			dataAdapter = new displayAdapter(context, R.layout.grid_view, c,
					columns, to, 0);
			// The previous adapter's cursor is closed before the adapter is replaced, so repeated
			// refreshes do not leave old cursors open; the cast expects a SimpleCursorAdapter.
			if (showList.getAdapter() != null) {
				((SimpleCursorAdapter) showList.getAdapter()).getCursor().close();
			}
			showList.setAdapter(dataAdapter);

			showList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					dbHelper.open();
					Cursor cursor = (Cursor) dataAdapter.getItem(position);

					SharedPreferences.Editor e = mPrefs.edit();
					// Column 0 is _id from fetchAllData.
					e.putString(PREF_NEWSID, cursor.getString(0));

					e.commit(); // Commit the Preferences.

					dbHelper.close();

					Intent intentd = new Intent();
					intentd.setClass(context, ReadNews.class);
					context.startActivity(intentd);

				}

			});
			// The refresh indicator is stopped in both branches.
			swipLayout.setRefreshing(false);
		} else {

			// With no rows the cursor is closed, and the toast depends on whether a network is
			// available.
			c.close();
			swipLayout.setRefreshing(false);

			if (common.isNetAvailable(context)) {

				common.myToast(context, "Swipe down to download latest articles");

			} else {

				common.myToast(context, "Open Wifi/Mobile network to download articles");

			}
		}

	}
}
