/*
 * Builds the launcher activity under Robolectric and prints the text of its latest toast. It then
 * waits until that activity has asked to start another one, builds the requested activity from the
 * captured intent, and prints whether SdkAccount reports it can log in.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sdk.linker.account.SdkAccount;

/** The start: Application, launcher LogoActivity, then the AppActivity it opens a second later. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		Robolectric.buildActivity(LogoActivity.class).setup();
		System.out.println("notice: " + ShadowToast.getTextOfLatestToast());
		// peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
		// below still returns it.
		GameStart.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("opened: " + opened.getComponent().getClassName());
		// Building from the captured intent passes LogoActivity's extras through to AppActivity.
		Robolectric.buildActivity(AppActivity.class, opened).setup();
		System.out.println("SDK init success: " + SdkAccount.isAbleToLogin());
	}
}
