/*
 * Fills each list row from the cursor: a bold title in text1, an underlined category joined to the
 * update time in text2, and an image loaded through ImageLoader or hidden when the image column is
 * empty.
 */
package com.jalvevio.internetjournal;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class displayAdapter extends SimpleCursorAdapter {

	private ImageLoader imgLoader;

	public displayAdapter(Context context, int layout, Cursor cur, String[] from, int[] to, int flags) {
		super(context, layout, cur, from, to, flags);
		imgLoader = new ImageLoader(context);
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		// Columns are read by index here, so the from/to mapping given to the constructor is not
		// applied by this bindView.
		String ltitle = c.getString(1);
		String lcategory = c.getString(3);
		String lupdate = c.getString(4);
		String limage = c.getString(2);

		TextView newstitle = (TextView) v.findViewById(R.id.text1);
		newstitle.setText(Html.fromHtml("<b>" + ltitle + "</b>"));

		TextView newscategory = (TextView) v.findViewById(R.id.text2);
		newscategory.setText(Html.fromHtml("<u>" + lcategory + "</u> on " + lupdate));

		if (limage.equals("")) {
			ImageView icon = (ImageView) v.findViewById(R.id.img);
			icon.setVisibility(View.GONE);
		} else {
			ImageView icon = (ImageView) v.findViewById(R.id.img);
			// Rows are recycled, so visibility is reset here; a row previously hidden would
			// otherwise stay hidden.
			icon.setVisibility(View.VISIBLE);
			imgLoader.DisplayImage(limage, icon);
		}
	}
}
