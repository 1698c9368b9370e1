/*
 * Covers the account, exit and analytics jobs after a full GameStart, reading results from
 * Robolectric's captured log lines by tag, and from shown toasts and dialogs. logs and last are
 * package-visible so the other test classes read the same logs. Every test sets a device id, which
 * the account records then carry.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mellerel.openapi.MelleRelOpenApi;
import com.mellerel.operator.openapi.OperatorOpenApi;

import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdk.linker.account.SdkAccount;
import sdk.linker.analytics.SdkAnalytics;
import sdk.linker.elvano.SdkElvanoSuper;
import sdk.linker.purchase.SdkPurchase;

/** The account, exit and analytics jobs, each from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {
	private ActivityController<AppActivity> game;

	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	static String last(String tag) {
		List<String> logs = logs(tag);
		// Throws IndexOutOfBoundsException when nothing was logged under the tag.
		return logs.get(logs.size() - 1);
	}

	@Before
	public void start() {
		game = GameStart.start();
		// Set after start, so only calls made later in the test see this id.
		shadowOf(game.get().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
	}

	@Test
	public void startLoadsBothFrameworksAndPlugins() {
		assertTrue(logs("SDKCore").contains("registerEnvironment com.elvano.jjt.uc"));
		assertTrue(MelleRelOpenApi.getInstance().hasPlatformPay());
		// mobilepay and unicompay have plugins loaded; egamepay has none.
		assertEquals("{\"mobilepay\":true,\"unicompay\":true,\"egamepay\":false}",
				OperatorOpenApi.getInstance().OptorPayJson(null).toString());
		// These two calls only need to finish without throwing.
		RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
		RuntimeEnvironment.getApplication().onLowMemory();
	}

	@Test
	public void gameActivityInitsLinkersAndForwardsLifecycle() {
		assertTrue(SdkAccount.isAbleToLogin());
		assertTrue(SdkPurchase.hasPhonePay());
		assertTrue(logs("UCGameSdk").contains("init app_id=YOUR_APP_ID"));
		assertTrue(logs("UMGameAgent").contains("init"));
		game.pause().stop().restart().resume();
		// The restart reaches the SDK as a start, then the activity's own onStart follows.
		assertEquals("[lifeCycle LIFE_ON_CREATE, lifeCycle LIFE_ON_START, lifeCycle LIFE_ON_RESUME,"
				+ " lifeCycle LIFE_ON_PAUSE, lifeCycle LIFE_ON_STOP, lifeCycle LIFE_ON_START,"
				+ " lifeCycle LIFE_ON_START, lifeCycle LIFE_ON_RESUME]",
				logs("UCGameSdk").stream().filter(msg -> msg.startsWith("lifeCycle")).collect(Collectors.toList())
						.subList(0, 8).toString());
		// newIntent and destroy each end the UCGameSdk log with their own lifecycle event.
		game.newIntent(new android.content.Intent());
		assertEquals("lifeCycle LIFE_ON_NEW_INTENT", last("UCGameSdk"));
		game.pause().stop().destroy();
		assertEquals("lifeCycle LIFE_ON_DESTROY", last("UCGameSdk"));
	}

	@Test
	public void loginGivesTheSameAccountEachTime() {
		SdkAccount.doLoginPlatform(0);
		assertTrue(SdkAccount.getLoginComplete() && SdkAccount.getLoginSuccess() && SdkAccount.checkLoginState());
		String account = SdkAccount.getLoginAccount();
		// A second login in the same run returns this same 32-character account.
		assertEquals(32, account.length());
		assertEquals("testRoleName", SdkAccount.getNickName());
		SdkAccount.doLoginPlatform(0);
		assertEquals(account, SdkAccount.getLoginAccount());
	}

	@Test
	public void loginWhileInitRunsFailsAtOnceThenInitLogsIn() throws InterruptedException {
		// With init marked undone, the first login starts init on the UI thread and fails at once;
		// the second, still before init, also completes failed.
		SdkElvanoSuper.initSuccess = false;
		// The game calls from its own thread: the first login posts init to the UI thread.
		Thread gameThread = new Thread(() -> {
			SdkAccount.doLoginPlatform(0);
			SdkAccount.doLoginPlatform(0);
		});
		gameThread.start();
		gameThread.join();
		assertTrue(SdkAccount.getLoginComplete());
		assertFalse(SdkAccount.getLoginSuccess());
		// Only idling runs the posted init, which then ends in a logged-in state.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SdkAccount.isAbleToLogin() && SdkAccount.getLoginSuccess());
	}

	private void logoutAnswering(int button) {
		SdkAccount.doLoginPlatform(0);
		SdkAccount.doLogoutPlatform();
		// Idling shows the logout confirm dialog; login success is already cleared before it is
		// answered.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(SdkAccount.getLoginSuccess());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Either answer completes a logout that is not forced; only the positive button also
		// counts as success, per the two tests below.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SdkAccount.getLogoutComplete());
		assertFalse(SdkAccount.beForceLogouted());
	}

	@Test
	public void logoutConfirmed() {
		logoutAnswering(DialogInterface.BUTTON_POSITIVE);
		assertTrue(SdkAccount.getLogoutSuccess());
		assertEquals("已成功登出", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutCancelled() {
		logoutAnswering(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(SdkAccount.getLogoutSuccess());
		assertEquals("登出失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountRecordsCarryTheConfigIdsAndPaidFlag() {
		SdkAccount.setUserId("role7", true);
		String reg = last("SingleSDK");
		// true logs a RoleReg record of |-separated fields: event name and id first, then fixed
		// values, ending with the device id twice, the role, three empty fields and channel 1001.
		assertTrue(reg, reg.startsWith("RoleReg RoleReg|RoleReg_0|1.0.3|1|1368|1368310001|"));
		assertTrue(reg, reg.endsWith("|860000000000001|860000000000001|role7||||1001"));
		// false logs RoleLogin instead, whose record ends with paid flag 0 followed by empty
		// fields.
		SdkAccount.setUserId("role7", false);
		assertTrue(last("SingleSDK").startsWith("RoleLogin RoleLogin|RoleLogin_0|"));
		assertTrue(last("SingleSDK").endsWith("|0|||||"));
		SdkAccount.setPaied();
		SdkAccount.doLogoutPlatform();
		// After setPaied, the logout's RoleLogout record carries paid flag 1.
		assertTrue(last("SingleSDK").startsWith("RoleLogout RoleLogout|RoleLogout_0|"));
		assertTrue(last("SingleSDK").endsWith("|1||||||"));
		// userPaied is static and survives into later tests, so it is put back to unpaid.
		SdkElvanoSuper.userPaied = "0";
	}

	@Test
	public void analyticsReachTheAgentAndTheLog() {
		// One event reaches UMGameAgent with its value in a map and SingleSDK as behavior stage_3;
		// the value "none" below drops the suffix.
		SdkAnalytics.logEvent("stage", "3");
		assertEquals("onEvent stage {value=3}", last("UMGameAgent"));
		assertTrue(last("SingleSDK").startsWith("BhBehavior BhBehavior|stage_3|"));
		SdkAnalytics.logEvent("start", "none");
		assertTrue(last("SingleSDK").startsWith("BhBehavior BhBehavior|start|"));
		SdkElvanoSuper.sOrderId = "ORD42";
		// The agent logs 6.99 and 60 as given, while the SingleSDK record holds sOrderId and the
		// amount as 6.
		SdkAnalytics.logPay(6.99, 60, 1);
		assertTrue(logs("UMGameAgent").contains("pay 6.99 60.0 1"));
		assertTrue(last("SingleSDK"), last("SingleSDK").contains("|1|ORD42|||6|6|rmb|60|60|"));
		SdkAnalytics.logSignIn("role7");
		assertEquals("onProfileSignIn role7", last("UMGameAgent"));
		SdkAnalytics.logSignOff();
		assertEquals("onProfileSignOff", last("UMGameAgent"));
		// Pause and resume reach the agent through AppActivity's SdkAnalytics calls.
		game.pause();
		assertEquals("onPause", last("UMGameAgent"));
		game.resume();
		assertEquals("onResume", last("UMGameAgent"));
	}

	@Test
	public void loginChannelAndPlatformPay() {
		// The login channel is three |-joined values, here 1, channel 1001 and 1368.
		assertEquals("1|1001|1368", SdkAccount.getLoginChannel());
		assertTrue(SdkPurchase.hasPlatformPay());
	}

	@Test
	public void exitFinishesTheActivityAndTheProcess() {
		// A SecurityManager that allows every permission but turns System.exit into a
		// SecurityException keeps the test JVM alive and records the status; the old one is
		// restored in finally.
		SecurityManager old = System.getSecurityManager();
		int[] status = { -1 };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			SdkPurchase.onGameExit();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(old);
		}
		assertEquals(0, status[0]);
		assertTrue(game.get().isFinishing());
	}
}
