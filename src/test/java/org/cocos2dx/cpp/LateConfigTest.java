package org.cocos2dx.cpp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mellerel.operator.framework.MelleRelPublicVariables;
import com.mellerel.operator.openapi.OperatorOpenApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.linker.account.SdkAccount;
import sdk.linker.purchase.SdkPurchase;

/** The platform could not read its config at the start; a later login reads it and inits. */
@RunWith(RobolectricTestRunner.class)
public class LateConfigTest {
	private static final String CONFIG = MelleRelPublicVariables.ONESDK_PLATFORM_CONFIG;

	@BeforeClass
	public static void loseTheConfig() {
		MelleRelPublicVariables.ONESDK_PLATFORM_CONFIG = "missing_config";
	}

	@Test
	public void loginAfterAFailedInitInitsAndEnablesPhonePay() throws InterruptedException {
		GameStart.start();
		assertFalse(SdkAccount.isAbleToLogin());
		MelleRelPublicVariables.ONESDK_PLATFORM_CONFIG = CONFIG;
		// The operator plugins load as they would have had only the platform's read failed.
		Application app = RuntimeEnvironment.getApplication();
		OperatorOpenApi.getInstance().attachBaseContext(app, app.getBaseContext());
		Thread gameThread = new Thread(() -> SdkAccount.doLoginPlatform(0));
		gameThread.start();
		gameThread.join();
		GameStart.waitFor(SdkAccount::getLoginComplete);
		assertTrue(SdkAccount.getLoginSuccess());
		assertTrue(SdkPurchase.hasPhonePay());
	}
}
