/*
 * Tests common.insertData and updateArticleData against the news server that the Feed rule starts
 * for each test, then reads the stored rows back through DatabaseUtil. story() is shared with
 * ReadNewsTest.
 */
package com.jalvevio.internetjournal;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.database.Cursor;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	/**
	 * Appending "category/" plus a name lists articles, and "nid/" plus an id returns one article.
	 */
	private static final String FEED = "http://newsfeed.example/api/v1/";
	private final Context context = RuntimeEnvironment.getApplication();
	private final DatabaseUtil db = new DatabaseUtil(context);
	@Rule
	public final Feed feed = new Feed();

	/** The stored story of an article, null when it isn't stored. */
	static String story(String id) {
		DatabaseUtil db = new DatabaseUtil(RuntimeEnvironment.getApplication());
		db.open();
		Cursor c = db.fetchResultData(id);
		// Column 4 of the fetched row holds the story.
		String story = c.getCount() == 0 ? null : c.getString(4);
		db.close();
		return story;
	}

	@Test
	public void insertDataStoresOnlyNewArticlesWithStoryNull() {
		// The feed lists two Mobile articles. Listing all categories then adds the other three,
		// and a repeat adds 0 because every id is already stored.
		assertEquals(2, common.insertData(context, FEED + "category/Mobile", "Mobile"));
		assertEquals("NULL", story("101"));
		assertEquals(3, common.insertData(context, FEED + "category/", ""));
		assertEquals(0, common.insertData(context, FEED + "category/", ""));
		db.open();
		Cursor c = db.fetchAllData("Technology");
		assertEquals(3, c.getCount());
		assertEquals("Schools learn to code", c.getString(1));
		assertEquals("http://newsfeed.example/images/b.png", c.getString(2));
		Cursor noImage = db.fetchResultData("104");
		// An article without an image is stored with "" in the image column.
		assertEquals("", noImage.getString(2));
		assertEquals("Su Su", noImage.getString(5));
		db.close();
	}

	@Test
	public void updateArticleDataFillsTheStory() {
		common.insertData(context, FEED + "category/", "");
		common.updateArticleData(context, FEED + "nid/101");
		assertEquals("Three new phone models went on sale this week.\nPrices start lower than last year.", story("101"));
		assertEquals("NULL", story("102"));
	}

	@Test
	public void failedDownloadsStoreNothing() {
		common.insertData(context, FEED + "category/Mobile", "Mobile");
		// The feed has no article 999, so this call only logs.
		common.updateArticleData(context, FEED + "nid/999");
		// With the server stopped every download fails: nothing is added, story 101 stays "NULL",
		// and article 105 is never stored.
		feed.stop();
		assertEquals(0, common.insertData(context, FEED + "category/", ""));
		common.updateArticleData(context, FEED + "nid/101");
		assertEquals("NULL", story("101"));
		assertEquals(null, story("105"));
	}
}
