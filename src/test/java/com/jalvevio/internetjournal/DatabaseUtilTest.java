/*
 * Checks DatabaseUtil queries on thirty stored rows: the twenty-row limit with the newest first,
 * duplicate ids, the window of neighbours around one article, updates, deletions and download
 * markers. Each test opens the database in storeArticles and closes it in close.
 */
package com.jalvevio.internetjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.Cursor;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

	private final DatabaseUtil db = new DatabaseUtil(RuntimeEnvironment.getApplication());

	/** Articles 1 to 30; every third is in category "B", the others in "A". */
	@Before
	public void storeArticles() {
		db.open();
		for (int id = 1; id <= 30; id++) {
			// Ids divisible by 3 go to "B", which is ten rows (3, 6, … 30), and the other twenty
			// go to "A". Every row has the same date, so the expected order is by id descending.
			db.insertRecord(id, "Title " + id, "", "", "NULL", id % 3 == 0 ? "B" : "A", "2014-05-01", "");
		}
	}

	@After
	public void close() {
		db.close();
	}

	private static List<Integer> ids(Cursor c) {
		List<Integer> ids = new ArrayList<>();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			ids.add(c.getInt(0));
		}
		return ids;
	}

	@Test
	public void fetchAllDataGivesAtMostTwentyOfACategoryOrOfAllNewestFirst() {
		List<Integer> all = ids(db.fetchAllData(""));
		assertEquals(20, all.size());
		// All categories: 30 down to 11 is exactly twenty rows.
		assertEquals(30, (int) all.get(0));
		assertEquals(11, (int) all.get(19));
		List<Integer> a = ids(db.fetchAllData("A"));
		assertEquals(20, a.size());
		// A's newest is 29 because 30 is in B.
		assertEquals(29, (int) a.get(0));
		assertEquals(List.of(30, 27, 24, 21, 18, 15, 12, 9, 6, 3), ids(db.fetchAllData("B")));
	}

	@Test
	public void onlyNewIdsAreInserted() {
		assertTrue(db.IfInsert(31));
		assertFalse(db.IfInsert(30));
		// A duplicate id returns -1 and leaves the first row's title unchanged.
		assertEquals(-1, db.insertRecord(30, "Again", "", "", "NULL", "A", "2014-05-02", ""));
		assertEquals("Title 30", db.fetchResultData("30").getString(1));
	}

	@Test
	public void fetchThumbGivesUpToFiveNeighboursOnEachSide() {
		// Around 15, five above (20 to 16), itself and five below (14 to 10) make eleven. In B, 15
		// has only four B rows below it (12, 9, 6, 3), so ten come back. Around 2 only 1 is below,
		// so seven come back.
		assertEquals(List.of(20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10), ids(db.fetchThumb("15", "")));
		assertEquals(List.of(30, 27, 24, 21, 18, 15, 12, 9, 6, 3), ids(db.fetchThumb("15", "B")));
		assertEquals(List.of(7, 6, 5, 4, 3, 2, 1), ids(db.fetchThumb("2", "")));
	}

	@Test
	public void updatesAndDeletionsTouchOnlyTheirRows() {
		assertEquals(1, db.UpdateArticleRecord("7", "The story."));
		assertEquals("The story.", db.fetchNews("7").getString(2));
		assertEquals(0, db.UpdateArticleRecord("99", "No story."));
		// Deleting a category with no rows returns false.
		assertFalse(db.DeleteData("C"));
		assertTrue(db.DeleteData("B"));
		assertEquals(0, db.fetchAllData("B").getCount());
		// Removing B's ten rows leaves 30 - 10 = 20.
		assertEquals(20, db.getTotalRecord().getInt(0));
	}

	@Test
	public void downloadMarkersAreStoredAndDeletedByCategory() {
		assertEquals(0, db.getDownloaded("A").getCount());
		db.insertDownload("A", "2014-05-01 10:00:00");
		// Column 0 of the marker is the time it was stored with.
		assertEquals("2014-05-01 10:00:00", db.getDownloaded("A").getString(0));
		assertEquals("2014-05-01 10:00:00", db.fetchLatest("A").getString(0));
		assertEquals(0, db.getDownloaded("B").getCount());
		assertTrue(db.DeleteDownload("A"));
		assertEquals(0, db.fetchLatest("A").getCount());
	}
}
