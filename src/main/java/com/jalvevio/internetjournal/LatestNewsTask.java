/*
 * Loads up to 20 stored articles for a category on a background thread behind a progress dialog,
 * then binds them to a GridView through displayAdapter. Tapping an item stores its id under
 * PREF_NEWSID in the "GetIDPref" preferences and starts ReadNews. Scrolling turns the
 * SwipeRefreshLayout on only while the grid sits at its very top. If nothing is stored, the cursor
 * is closed and a toast chosen by network availability is shown.
 */
package com.jalvevio.internetjournal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;

public class LatestNewsTask extends AsyncTask<String, Void, Cursor> {

	private Context context;
	private SimpleCursorAdapter dataAdapter;
	private GridView showList;
	private Cursor cursor;
	private ProgressDialog progressDialog;
	private DatabaseUtil dbHelper;
	private SharedPreferences mPrefs;
	private SwipeRefreshLayout swipLayout;

	public static final String PREFS_NAME = "GetIDPref";
	public static final String PREF_NEWSID = "PrefNewsID";
	public static final String PREF_NEWSCATEGORY = "PrefNewsCategory";

	public LatestNewsTask(Context context, GridView grid,
			SwipeRefreshLayout swp) {
		this.context = context;
		this.showList = grid;
		this.swipLayout = swp;
		dbHelper = new DatabaseUtil(context);

		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	protected void onPreExecute() {

		progressDialog = ProgressDialog.show(context, "", "Please wait...");

	}

	@Override
	protected Cursor doInBackground(String... params) {
		// params[0] is the category, and an empty string means all categories.
		dbHelper.open();
		cursor = dbHelper.fetchAllData(params[0]);
		dbHelper.close();
		return cursor;
	}

	@Override
	protected void onPostExecute(Cursor c) {
		// Zero rows takes the else branch, which closes the cursor and only shows a toast.
		if (c.getCount() != 0) {

			String[] columns = new String[] { "_id", "newstitle",
					"newscategory", "newsdatemodified", "newslargeimage",
					"newswritten" };
			// Six columns for three views: displayAdapter's bindView fills the views itself, by
			// column index.
			int[] to = new int[] { R.id.text1, R.id.text2, R.id.img };

			dataAdapter = new displayAdapter(context, R.layout.grid_view, c,
					columns, to, 0);
			showList.setAdapter(dataAdapter);

			showList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					dbHelper.open();
					Cursor cursor = (Cursor) dataAdapter.getItem(position);

					SharedPreferences.Editor e = mPrefs.edit();
					// Column 0 is _id, the first column fetchAllData selects.
					e.putString(PREF_NEWSID, cursor.getString(0));

					e.commit(); // Commit the Preferences.
					
					dbHelper.close();

					Intent intentd = new Intent();
					intentd.setClass(context, ReadNews.class);
					context.startActivity(intentd);

				}

			});
			
			showList.setOnScrollListener(new AbsListView.OnScrollListener() {

			    @Override
			    public void onScrollStateChanged(AbsListView view,  int scrollState) {
			    }

			    @Override
			    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
			    {

			    	// Starting at false keeps pull-to-refresh off for an empty grid or any scroll
			    	// offset; a first child whose top is at -12 px, for example, leaves it
			    	// disabled.
			    	boolean enable = false;
					if(showList != null && showList.getChildCount() > 0){
					    // check if the first item of the list is visible
					    boolean firstItemVisible = showList.getFirstVisiblePosition() == 0;
					    // check if the top of the first item is visible
					    boolean topOfFirstItemVisible = showList.getChildAt(0).getTop() == 0;
					    // enabling or disabling the refresh layout
					    enable = firstItemVisible && topOfFirstItemVisible;
					}
			    swipLayout.setEnabled(enable);	
			    }
			});
			
			
			// Both branches stop the refresh indicator.
			swipLayout.setRefreshing(false);

		} else {

			c.close();
			swipLayout.setRefreshing(false);

			if (common.isNetAvailable(context)) {

				common.myToast(context, "Swipe down to download latest articles");

			} else {

				common.myToast(context, "Open Wifi/Mobile network to download articles");

			}

		}

		// The dialog is dismissed whether or not rows were found.
		progressDialog.dismiss();

	}
}
