package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The program's start as Android runs it: the launcher LogoActivity, then what it opens. */
public class GameStart {
	private static long lastThrottled;

	/**
	 * The operator framework ignores an init or a pay within two seconds of the last one, and a
	 * test class keeps the program's static state from one test to the next: wait that out.
	 */
	public static void awaitThrottle() {
		long wait = lastThrottled + 2100 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		lastThrottled = System.currentTimeMillis();
	}

	public static ActivityController<AppActivity> start() {
		Robolectric.buildActivity(LogoActivity.class).setup();
		Application app = RuntimeEnvironment.getApplication();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent opened = shadowOf(app).getNextStartedActivity();
		awaitThrottle();
		return Robolectric.buildActivity(AppActivity.class, opened).setup();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.nanoTime() + 10_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
