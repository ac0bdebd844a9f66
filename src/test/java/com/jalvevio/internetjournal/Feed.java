package com.jalvevio.internetjournal;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import android.os.Looper;
import newsfeed.NewsServer;

/** Test helper: the news feed stand-in with the JVM pointed at it, and a wait for the app's background work. */
class Feed {

	static NewsServer start() throws IOException {
		return start(Paths.get("stubs/newsfeed/articles.tsv"));
	}

	static NewsServer start(Path data) throws IOException {
		NewsServer server = new NewsServer(0, data);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Runs the main looper until done holds; background threads go on meanwhile. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
