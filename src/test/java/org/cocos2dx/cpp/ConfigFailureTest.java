/*
 * Runs the program with its platform config asset name pointing nowhere and checks that login and
 * pay fail with a toast while the activity lifecycle runs through without throwing.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mellerel.operator.framework.MelleRelPublicVariables;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdk.linker.account.SdkAccount;
import sdk.linker.purchase.SdkPurchase;

/** A program whose config asset is missing: init fails and nothing crashes. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFailureTest {

	@BeforeClass
	public static void loseTheConfig() {
		// Set in BeforeClass so the wrong name is in place before the first GameStart reads any
		// config; it stays for every test in the class.
		MelleRelPublicVariables.ONESDK_PLATFORM_CONFIG = "missing_config";
	}

	@Test
	public void initFailsAndTheGameRunsOn() throws InterruptedException {
		GameStart.start().pause().stop().destroy();
		assertFalse(SdkAccount.isAbleToLogin());
		assertFalse(SdkPurchase.hasPlatformPay());
		assertFalse(SdkPurchase.hasPhonePay());
		// Login is called from its own thread, as the game does; idling the main looper then runs
		// what it posted, including the failure toast.
		Thread gameThread = new Thread(() -> SdkAccount.doLoginPlatform(0));
		gameThread.start();
		gameThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SdkAccount.getLoginComplete());
		assertFalse(SdkAccount.getLoginSuccess());
		assertEquals("初始化失败,请重试。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mobilePayWithoutOperatorsEndsAtOnce() {
		GameStart.start();
		SdkPurchase.doPurchaseMaxMobile(1000, 6, "钻石", "", "cp1");
		assertFalse(SdkPurchase.isPurchaseRunning());
		assertFalse(SdkPurchase.isPurchaseSuccess());
		assertEquals("无法找到有效的运营商，请使用其他支付方式！", ShadowToast.getTextOfLatestToast());
	}
}
