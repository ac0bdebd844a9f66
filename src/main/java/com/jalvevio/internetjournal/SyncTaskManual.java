/*
 * Downloads articles in the background: it takes a URL and a category, shows a progress dialog,
 * calls common.insertData when a network is available, then dismisses the dialog and starts
 * MainActivity.
 */
package com.jalvevio.internetjournal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

public class SyncTaskManual extends AsyncTask<Object, String, String> {
		private ProgressDialog progressDialog;
		String linkimage = "";
		DatabaseUtil dbUtil;
		private Context context;

		public SyncTaskManual(Context context) {
			this.context = context;
			dbUtil = new DatabaseUtil(context);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(context, "",
					"Downloading Articles ...");
		}

		@Override
		protected String doInBackground(Object... par) {
			// Both parameters are cast to String; fewer than two arguments throws.
			String myURL = (String) par[0];
			String myCategory = (String) par[1];
			String i = "";

			// Offline, the result is an empty string; onPostExecute ignores the result and starts
			// MainActivity either way.
			if (common.isNetAvailable(context)) {
				i = common.insertData(context, myURL, myCategory)
						+ " articles added";
			}
			return i;
		}

		@Override
		protected void onPostExecute(String i) {
			progressDialog.dismiss();
			Intent intentd = new Intent();
			intentd.setClass(context, MainActivity.class);
			context.startActivity(intentd);
		}
	}
