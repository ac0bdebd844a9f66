package com.jalvevio.internetjournal;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import android.os.Looper;
import newsfeed.NewsServer;

/** Test rule: the news feed stand-in with its shipped data, the JVM pointed at it; and a wait for the app's background work. */
class Feed extends ExternalResource {

	static final Path SHIPPED = Paths.get("stubs/newsfeed/articles.tsv");
	private NewsServer server;

	@Override
	protected void before() throws IOException {
		start(SHIPPED);
	}

	@Override
	protected void after() {
		stop();
	}

	void start(Path data) throws IOException {
		// Port 0 lets the server take any free port.
		server = new NewsServer(0, data);
		// HttpURLConnection sends plain http requests through this proxy, so the app's own feed
		// URLs reach the test server unchanged.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	void stop() {
		server.stop();
	}

	/** Runs the main looper until done holds; background threads go on meanwhile. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Gives up after 10 s, checking every 10 ms.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Runs work posted to the main thread, such as ImageLoader's handler posts.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
