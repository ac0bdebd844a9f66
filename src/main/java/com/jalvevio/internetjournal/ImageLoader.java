package com.jalvevio.internetjournal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

/**
 * Shows an image from its URL in an ImageView: no_image while it downloads on a background thread,
 * then the bitmap, kept in memory so that each URL is downloaded once.
 */
public class ImageLoader {

	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/** The URL that each view waits for; grid cells are reused for other articles. */
	private final Map<ImageView, String> waiting = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once; further requests wait in the executor's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// The URL is recorded before the cache lookup, so a download started earlier for this view
		// no longer matches and can't replace the image set here.
		waiting.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.no_image);
		executor.execute(new Runnable() {
			public void run() {
				try {
					byte[] data = common.downloadBytes(url);
					final Bitmap downloaded = BitmapFactory.decodeByteArray(data, 0, data.length);
					// decodeByteArray gives null for bytes it can't decode; the view then keeps
					// no_image and nothing is cached.
					if (downloaded == null) {
						return;
					}
					cache.put(url, downloaded);
					handler.post(new Runnable() {
						public void run() {
							// Only the URL the view waits for now may set it, so a cell reused for
							// another article keeps that article's image.
							if (url.equals(waiting.get(imageView))) {
								imageView.setImageBitmap(downloaded);
							}
						}
					});
				} catch (Exception e) {
					Log.e("ImageLoader", "DisplayImage " + url, e);
				}
			}
		});
	}
}
