package com.zallalix;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

/**
 * Base of the screen tests: starts the stand-in shop server on 127.0.0.1 before any app class reads
 * its address, and waits for replies by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

	static {
		try {
			ShopServer.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Idles the main looper until the check holds, for at most ten seconds. */
	protected static void waitFor(Callable<Boolean> check) throws Exception {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (check.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out waiting");
	}
}
