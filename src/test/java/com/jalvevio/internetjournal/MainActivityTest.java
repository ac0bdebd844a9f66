/*
 * Drives MainActivity under Robolectric against the Feed rule's server with its five shipped
 * articles. firstStart covers the first run: a progress dialog shows, SyncTaskManual downloads,
 * and a new MainActivity is requested. follow turns each requested start into a real activity. The
 * tests then check the grid cells, a pull-to-refresh, the drawer, an offline start, cell images
 * and a tap on a cell. They wait with Feed.waitFor because the tasks finish off the main thread.
 */
package com.jalvevio.internetjournal;

import static com.jalvevio.internetjournal.Feed.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public final Feed feed = new Feed();

	/** The activity that a started one asks for next, started as Android would. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
		// peek waits without taking the intent off the queue, and get then takes it.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// Passing the intent lets the new activity see what the old one sent.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Each grid cell as displayAdapter binds it: "title | category on date". */
	static List<String> cells(MainActivity main) throws InterruptedException {
		GridView grid = (GridView) main.findViewById(R.id.list);
		// The grid has no adapter until the loading task finishes.
		waitFor(() -> grid.getAdapter() != null);
		List<String> cells = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Passing a null convertView makes each call bind a new cell.
			View cell = grid.getAdapter().getView(i, null, grid);
			cells.add(((TextView) cell.findViewById(R.id.text1)).getText() + " | "
					+ ((TextView) cell.findViewById(R.id.text2)).getText());
		}
		return cells;
	}

	/** The first start: SyncTaskManual downloads all categories and starts MainActivity again. */
	static MainActivity firstStart() throws InterruptedException {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The dialog is captured right after setup, before the download ends, so the test can
		// check afterwards that it was dismissed.
		Dialog downloading = ShadowDialog.getLatestDialog();
		assertEquals("Downloading Articles ...", ((TextView) downloading.findViewById(android.R.id.message)).getText().toString());
		MainActivity main = follow(first, MainActivity.class);
		assertFalse(downloading.isShowing());
		return main;
	}

	/** A second of the screen's frames, which is what moves the drawer. */
	private static void frames(Activity activity) {
		View screen = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		// Sixty frames with 16 ms of looper time each come to 960 ms, about one second.
		for (int frame = 0; frame < 60; frame++) {
			screen.draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** A finger pulls the grid down; the refresh runs until the spinner stops. */
	private static void pullDown(MainActivity main) throws InterruptedException {
		SwipeRefreshLayout swype = (SwipeRefreshLayout) main.findViewById(R.id.swype);
		long t = SystemClock.uptimeMillis();
		// The finger goes down near the top and moves 380 pixels down within 150 ms before
		// lifting.
		swype.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		swype.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		swype.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		swype.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
		// The release must have started a refresh; otherwise the pull was not taken up.
		assertTrue(swype.isRefreshing());
		waitFor(() -> !swype.isRefreshing());
	}

	@Test
	public void firstStartDownloadsTheCategoryAndLaterStartsShowTheStoredGrid() throws Exception {
		List<String> cells = cells(firstStart());
		// The cells come newest first: cell 0 is the newest article and cell 4 the oldest.
		assertEquals(5, cells.size());
		assertEquals("Schools learn to code | Technology on 2014-05-06", cells.get(0));
		assertEquals("New phones arrive in Yangon shops | Mobile on 2014-05-02", cells.get(4));

		// Once the server is stopped, the second start can only read the database. Its marker
		// exists, so nothing else is started.
		feed.stop();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(cells, cells(again));
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void pullingDownStoresAndShowsAnArticleAddedToTheFeed() throws Exception {
		MainActivity main = firstStart();
		cells(main);
		// Laying out the grid at its top enables the pull (LatestNewsTask's scroll listener).
		shadowOf(Looper.getMainLooper()).idle();
		feed.stop();
		// The new feed file is the shipped lines plus article 106, and the server restarts on it.
		Path data = Files.createTempFile("articles", ".tsv");
		List<String> lines = new ArrayList<>(Files.readAllLines(Feed.SHIPPED));
		lines.add("106\tDrones map the delta\t\t\tTechnology\t2014-05-07\tSu Su\tA story.");
		Files.write(data, lines, StandardCharsets.UTF_8);
		feed.start(data);

		pullDown(main);
		// Article 106 is the newest, so the refreshed grid shows it first.
		assertEquals("Drones map the delta | Technology on 2014-05-07", cells(main).get(0));
	}

	@Test
	public void choosingACategoryInTheDrawerStoresItAndShowsOnlyItsArticles() throws Exception {
		MainActivity main = firstStart();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// The home item makes the toggle open the drawer, and the frames let the slide finish.
		shadowOf(main).clickMenuItem(android.R.id.home);
		frames(main);
		assertTrue(drawer.isDrawerOpen(Gravity.START));

		ListView sidelist = (ListView) main.findViewById(R.id.sidelist);
		// Position 2 of the drawer list is "Mobile", as the preference check that follows
		// confirms.
		sidelist.performItemClick(null, 2, 2);
		assertEquals("Mobile", main.getSharedPreferences("GetIDPref", Context.MODE_PRIVATE).getString("PrefNewsCategory", null));
		frames(main);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		// "Mobile" has no marker of its own yet, so choosing it downloads again and a new
		// MainActivity is requested.
		List<String> cells = cells(follow(main, MainActivity.class));
		assertEquals(2, cells.size());
		for (String cell : cells) {
			assertTrue(cell, cell.contains("| Mobile on "));
		}
	}

	@Test
	public void offlineAnEmptyCategoryShowsTheToastAndDownloadsNothing() throws Exception {
		// A bare Activity is built only to reach the ConnectivityManager. A null network makes
		// isNetAvailable false for the rest of the test.
		Context context = Robolectric.buildActivity(Activity.class).get();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Open Wifi/Mobile network to download articles", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// No activity is started, because without a network showCategory goes straight to
		// LatestNewsTask.
		assertNull(shadowOf(main).getNextStartedActivity());
		// Even offline, the pull must end with the spinner stopped.
		pullDown(main);
	}

	@Test
	public void cellsShowTheirImageDownloadedOnceAndNoneWithoutOne() throws Exception {
		MainActivity main = firstStart();
		GridView grid = (GridView) main.findViewById(R.id.list);
		cells(main);
		ImageView image = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.img);
		// The shipped image decodes to 100 × 100; the wait covers the background download.
		waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 100);
		assertEquals(100, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
		// With the feed stopped, a fresh cell still gets the 100-pixel bitmap, so it must come
		// from memory and not from the network.
		feed.stop();
		ImageView again = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.img);
		assertEquals(100, ((BitmapDrawable) again.getDrawable()).getBitmap().getWidth());
		// Cell 1's article has no image, so its image view is hidden.
		assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.img).getVisibility());
	}

	@Test
	public void tapOnACellStoresItsIdAndStartsReadNews() throws Exception {
		MainActivity main = firstStart();
		GridView grid = (GridView) main.findViewById(R.id.list);
		cells(main);
		grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
		// The tap stores article 104's id under PrefNewsID in the same preference file that
		// ReadNews reads.
		assertEquals("104", main.getSharedPreferences("GetIDPref", Context.MODE_PRIVATE).getString("PrefNewsID", null));
		assertEquals(ReadNews.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
