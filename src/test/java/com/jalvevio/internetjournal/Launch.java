package com.jalvevio.internetjournal;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

/**
 * Starts the app as its host would (mvn -B test -Dtest=Launch; surefire's default run leaves it
 * out): the news feed stand-in, then Index, its 2 s, and each activity that the app asks for, as
 * Android would, until none is asked for. A PNG of each screen goes to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Rule
	public final Feed feed = new Feed();

	@Test
	public void launch() throws Exception {
		Activity activity = Robolectric.buildActivity(Index.class).setup().get();
		// The splash screen's 2 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		for (int screen = 1;; screen++) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			// Waits up to 300 × 10 ms = 3 s for background work to ask for the next activity; if
			// none is asked for by then, the run ends.
			for (int waited = 0; next == null && waited < 300; waited++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(activity).getNextStartedActivity();
			}
			// Taken before the next activity starts, so the last screen is saved too.
			screenshot(activity, screen);
			if (next == null) {
				break;
			}
			Class<? extends Activity> started = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// Built with the intent itself, so its extras and flags reach the activity.
			activity = Robolectric.buildActivity(started, next).setup().get();
		}
	}

	private static void screenshot(Activity activity, int screen) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view has a size only because setup has laid it out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The file goes to target/, which Maven creates for its build output.
		String name = "target/screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png";
		try (OutputStream out = new FileOutputStream(name)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Showed " + name);
	}
}
