/*
 * Shows one stored article. Once the activity is created, a background task reads the row and
 * fills the title, image, byline and story. If the story is still the text "NULL", it downloads
 * the article once through common.updateArticleData and then reloads it. The id comes from the
 * constructor or, when the platform recreates the fragment through the empty constructor, from the
 * "pid" argument; in that case an ImageLoader and Context are built from the hosting activity.
 */
package com.jalvevio.internetjournal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The constructor that takes arguments also keeps the id in the fragment's arguments, from which the
 * platform's recreation through the empty constructor takes it again; the lint check is suppressed
 * for that constructor.
 */
@SuppressLint("ValidFragment")
public class DetailFragment extends Fragment {

	private DatabaseUtil dbUtil;
	private Cursor c;
	private TextView newstitle, newsupdated, newstory;
	private ImageView newsimage;
	private ImageLoader imgLoader;
	private String pid;
	private Context ctx;
	/**
	 * Limits the story download to at most one per fragment instance.
	 */
	private boolean fetched;

	public DetailFragment() {
	}

	public DetailFragment(String mydataid,ImageLoader imgLoad, Context ct) {
		pid = mydataid;
		imgLoader = imgLoad;
		ctx = ct;
		Bundle args = new Bundle();
		args.putString("pid", mydataid);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A null pid means the empty constructor was used, so the id and the helpers have to be
		// rebuilt.
		if (pid == null) {
			pid = getArguments().getString("pid");
			imgLoader = new ImageLoader(getActivity());
			ctx = getActivity();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after onCreateView, so the views the task writes to already
		// exist.
		new LoadDetail().execute(pid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.detail, container, false);

		newstitle = (TextView) view.findViewById(R.id.newstitle);
		newsimage = (ImageView) view.findViewById(R.id.newsimg);
		newsupdated = (TextView) view.findViewById(R.id.newsupdated);
		newstory = (TextView) view.findViewById(R.id.newsstory);

		return view;
	}

	private class LoadDetail extends AsyncTask<String, Integer, Cursor> {

		@Override
		protected void onPreExecute() {

		}

		protected Cursor doInBackground(String... id) {

			try {

				dbUtil = new DatabaseUtil(ctx);
				dbUtil.open();
				// If opening or the query throws, c keeps its earlier value, which is null on the
				// first load, and onPostExecute receives that.
				c = dbUtil.fetchResultData(id[0]);

				dbUtil.close();

			} catch (Exception e1) {
				Log.v("pid error", "Error " + e1.getMessage());
			}

			return c;

		}

		protected void onPostExecute(Cursor result) {

			// Indices follow fetchResultData's column order, with title at 1.
			newstitle.setText(Html.fromHtml("<b>" + result.getString(1)
					+ "</b>"));
			newstitle.setPadding(5, 2, 2, 3);

			// With an empty image URL the image is hidden; GONE also removes the space it took.
			if (!result.getString(2).equals("")) {
				imgLoader.DisplayImage(result.getString(2), newsimage);
				newsimage.setPadding(5, 5, 5, 5);
			} else {
				newsimage.setVisibility(View.INVISIBLE);
				newsimage.setVisibility(View.GONE);
			}

			// Builds "category on date by author" from columns 6, 3 and 5.
			newsupdated.setText(result.getString(6) + " on "
					+ result.getString(3) + " by " + result.getString(5));
			newstory.setText(Html.fromHtml(result.getString(4)));
			newstory.setPadding(5, 5, 5, 5);

			// The story body is fetched from the server only when not yet stored, and once
			if (result.getString(4).equals("NULL") && !fetched) {

				// The network is checked before fetched is set, so an attempt made offline does
				// not use up the single download.
				if (common.isNetAvailable(ctx)) {

					fetched = true;
					newstory.setText("please wait...");
					new UpdateDetail()
							.execute(Integer.parseInt(pid));

				} else {

					common.myToast(ctx, "Please open Wifi/Mobile network to download articles");

				}

			}
			// The cursor is closed here, after all views have been filled.
			result.close();

		}

	}

	private class UpdateDetail extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected void onPreExecute() {

		}

		protected Integer doInBackground(Integer... id) {

			// Uses pid, not the id argument; after the download the detail is reloaded once, and a
			// story still "NULL" is shown as it is.
			common.updateArticleData(ctx,"http://articles.example/api/v1/nid/" + pid);

			// The value returned is not read by onPostExecute, which reloads by pid.
			return Integer.parseInt(pid);

		}

		protected void onPostExecute(Integer result) {

			new LoadDetail().execute(pid);

		}

	}

}
