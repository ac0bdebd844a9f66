/*
 * Tests the Index splash screen as these assertions define it. It must start MainActivity exactly
 * once, either after its delay or on a tap. It must log its view under the GoogleAnalytics tag,
 * and back must open the exit question.
 */
package com.jalvevio.internetjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	private static void assertStartsMainActivityOnce(Index index) {
		// This takes the first queued start. The assertion after it requires the queue to then be
		// empty, so a second start fails the test.
		Intent started = shadowOf(index).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertNull(shadowOf(index).getNextStartedActivity());
	}

	@Test
	public void splashStartsMainActivityOnceAfterTwoSecondsAndReportsItsView() {
		long created = SystemClock.uptimeMillis();
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		// Setting up the activity already moves the clock on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1900 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(index).getNextStartedActivity());
		// Three more seconds pass the delay with room to spare.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertStartsMainActivityOnce(index);
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").get(0).msg.endsWith("/Index"));
	}

	@Test
	public void tapStartsMainActivityOnceAlsoAfterTheTwoSeconds() {
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		// A tap, then idling past the delay, must still give only one start.
		index.findViewById(R.id.mainBG).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertStartsMainActivityOnce(index);
	}

	@Test
	public void backAsksWhetherToExit() {
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		// true means the key was consumed rather than passed on.
		assertTrue(index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("Do you want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
