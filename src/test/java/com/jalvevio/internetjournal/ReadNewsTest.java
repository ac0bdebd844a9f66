/*
 * Tests the article screen, ReadNews, and DetailFragment, which shows the same screen. Each test
 * stores a row, saves its id under PrefNewsID as a grid tap does, and starts the screen. A story
 * stored as "NULL" is fetched from the Feed rule's server and written back to the database, and
 * offline it is left as it is. Back and the home item start MainActivity, and the about item opens
 * the about box.
 */
package com.jalvevio.internetjournal;

import static com.jalvevio.internetjournal.Feed.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class ReadNewsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	@Rule
	public final Feed feed = new Feed();

	private void store(int id, String image, String story) {
		DatabaseUtil db = new DatabaseUtil(context);
		db.open();
		// The same image URL goes in both image columns, and the category is always Mobile.
		db.insertRecord(id, "Title " + id, image, image, story, "Mobile", "2014-05-02", "Aye Chan");
		db.close();
	}

	/** Stores the article, then starts ReadNews as a tap on its grid cell does. */
	private ReadNews read(int id, String image, String story) {
		store(id, image, story);
		// commit must finish before the build, because ReadNews reads the id during setup.
		context.getSharedPreferences("GetIDPref", Context.MODE_PRIVATE).edit().putString("PrefNewsID", String.valueOf(id)).commit();
		return Robolectric.buildActivity(ReadNews.class).setup().get();
	}

	private static String text(Activity read, int id) {
		return ((TextView) read.findViewById(id)).getText().toString();
	}

	@Test
	public void aStoredArticleIsShownWithItsImage() throws Exception {
		ReadNews read = read(101, "http://newsfeed.example/images/a.png", "First line\nSecond line");
		waitFor(() -> !text(read, R.id.newsstory).isEmpty());
		assertEquals("Title 101", text(read, R.id.newstitle));
		// The date line shows the category, then "on", then the date.
		assertEquals("Mobile on 2014-05-02", text(read, R.id.newsupdated));
		assertEquals("First line\nSecond line", text(read, R.id.newsstory));
		ImageView image = (ImageView) read.findViewById(R.id.newsimg);
		// The feed's a.png decodes to 120 × 80.
		waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 120);
		assertEquals(80, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void aNullStoryIsDownloadedStoredAndShown() throws Exception {
		// An empty image hides the image view, and the "NULL" story makes the screen download the
		// real one.
		ReadNews read = read(102, "", "NULL");
		waitFor(() -> !text(read, R.id.newsstory).isEmpty());
		String story = "The new fibre network now serves twelve more office blocks.";
		assertEquals(story, text(read, R.id.newsstory));
		// The downloaded story must also be written back to the database.
		assertEquals(story, CommonTest.story("102"));
		assertEquals(View.GONE, read.findViewById(R.id.newsimg).getVisibility());
	}

	@Test
	public void offlineANullStoryShowsTheToastAndFetchesNothing() throws Exception {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ReadNews read = read(102, "", "NULL");
		// The toast is checked without waiting, so it must appear during setup itself.
		assertEquals("Please open Wifi/Mobile network to download articles", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(read, R.id.newsstory));
		assertEquals("NULL", CommonTest.story("102"));
	}

	/** DetailFragment shows the same screen; the feed has no article 999. */
	@Test
	public void theDetailFragmentTriesAMissingStoryOnceAndIsRestoredAfterRecreation() throws Exception {
		// The feed has no article 999, so its download fails and the stored "NULL" is what the
		// view ends up showing.
		store(999, "", "NULL");
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new DetailFragment("999", new ImageLoader(host.get()), host.get())).commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		waitFor(() -> text(host.get(), R.id.newsstory).equals("NULL"));
		// recreate destroys and rebuilds the host, and the fragment must come back showing the
		// same article.
		host.recreate();
		waitFor(() -> text(host.get(), R.id.newsstory).equals("NULL"));
		assertEquals("Title 999", text(host.get(), R.id.newstitle));
	}

	@Test
	public void backAndTheMenuGoHomeAndTheMenuShowsTheAboutBox() throws Exception {
		ReadNews read = read(101, "", "A story.");
		assertTrue(read.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Back must start an intent whose only flag is FLAG_ACTIVITY_CLEAR_TOP.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(read).getNextStartedActivity().getFlags());
		shadowOf(read).clickMenuItem(R.id.action_about);
		assertEquals(context.getString(R.string.txt_about), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The about item starts no activity.
		assertNull(shadowOf(read).getNextStartedActivity());
		shadowOf(read).clickMenuItem(R.id.action_home);
		assertEquals(MainActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
	}
}
