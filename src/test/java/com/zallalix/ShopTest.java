/*
 * Starts the shop server and copies everything written to System.out into an in-memory log, both
 * from static blocks that run when a subclass is first loaded. The screen tests build on two
 * helpers: waitFor repeatedly runs pending main-looper work and polls a condition, and sms uses
 * waitFor to read a verification code back out of the log.
 */
package com.zallalix;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

	/** What the server prints (the SMS codes it "sends"). */
	private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

	static {
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				// The lock is needed because server threads write here while sms reads the whole
				// buffer on the test thread.
				synchronized (log) {
					log.write(b);
				}
			}
		}, true));
	}

	/** The SMS code the server sent to mobile, once it is in the log. */
	protected static String sms(final String mobile) throws Exception {
		final Pattern pattern = Pattern.compile("SMS code for " + mobile + " is (\\d+)");
		final String[] code = new String[1];
		waitFor(() -> {
			synchronized (log) {
				Matcher m = pattern.matcher(log.toString("UTF-8"));
				// The loop keeps the last match, so when one number was sent several codes the
				// newest one wins.
				while (m.find()) {
					code[0] = m.group(1);
				}
			}
			return code[0] != null;
		});
		return code[0];
	}

	/** Idles the main looper until the check holds, for at most ten seconds. */
	protected static void waitFor(Callable<Boolean> check) throws Exception {
		// 200 polls with 50 ms sleeps give the ten-second limit.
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
