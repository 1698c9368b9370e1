/*
 * Drives operator pay end to end. A PayServer on the port from the spsdk_config asset takes orders
 * and notifications, the IMSI set on the shadow TelephonyManager picks the operator, and
 * SDKCore.setPaid and setError choose the outcome. Tests check the operator named in the
 * MelleRelOpenApi log, the purchase flags, the order id length, the result JSON, and the cucc
 * notifications kept under cucc_jjtpay or cucc_pay until the server accepts them.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import cn.uc.paysdk.SDKCore;

import com.mellerel.operator.openapi.OperatorOpenApi;
import com.mellerel.single.operator.PaySendUtil;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payserver.PayServer;
import sdk.linker.elvano.SdkElvanoSuper;
import sdk.linker.purchase.SdkPurchase;

/** Operator pay through cmcc and cucc, and the Unicom pay notifications. */
@RunWith(RobolectricTestRunner.class)
public class OperatorPayTest {
	private AppActivity activity;
	private PayServer server;

	@Before
	public void start() throws Exception {
		server = new PayServer(PayServer.configPort("src/main/assets/spsdk_config"));
		activity = GameStart.start().get();
	}

	@After
	public void stop() {
		server.stop();
		// The SDKCore outcome is static and survives between tests, so it is reset along with the
		// server.
		SDKCore.setPaid(false, "");
		SDKCore.setError(null);
	}

	private void purchaseWithSim(String imsi) {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
		// Waits out the two-second throttle so this pay is not ignored; 1002 is the pid and 6 the
		// amount, as the request log line shows.
		GameStart.awaitThrottle();
		SdkPurchase.doPurchaseMaxMobile(1002, 6, "钻石", "", "cp1");
	}

	@Test
	public void chinaMobileSimPaysThroughCmccWithA16CharacterOrderId() {
		SDKCore.setPaid(true, "");
		purchaseWithSim("460001234567890");
		// A 46000 IMSI routes to cmcc, as the logged operator name shows; its order id has 16
		// characters starting cp1p, where cp1 is the last purchase argument.
		assertTrue(PlatformJobsTest.logs("MelleRelOpenApi").contains("中国移动"));
		assertTrue(SdkPurchase.isPurchaseSuccess() && !SdkPurchase.isPurchaseRunning());
		assertEquals(16, SdkElvanoSuper.sOrderId.length());
		assertTrue(SdkElvanoSuper.sOrderId.startsWith("cp1p"));
	}

	@Test
	public void unicomSimPaysThroughCuccWithA24CharacterOrderId() {
		SDKCore.setPaid(true, "");
		purchaseWithSim("460011234567890");
		// A 46001 IMSI goes to cucc, whose order id is 24 characters long.
		assertTrue(PlatformJobsTest.logs("MelleRelOpenApi").contains("中国联通"));
		assertTrue(SdkPurchase.isPurchaseSuccess());
		assertEquals(24, SdkElvanoSuper.sOrderId.length());
	}

	@Test
	public void unknownSimPaysThroughTheFirstOperatorAndIsUnpaidByDefault() {
		// Pay type 1 sends doPurchaseMax to operator pay here; it is reset right after the call so
		// that a failing assert cannot leave it set.
		SdkPurchase.setPayType(1);
		// This IMSI matches neither operator, so the first one, cmcc, takes the pay.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId("310260000000000");
		GameStart.awaitThrottle();
		SdkPurchase.doPurchaseMax(1002, 6, "钻石", "", "cp1");
		SdkPurchase.setPayType(0);
		assertTrue(PlatformJobsTest.logs("MelleRelOpenApi").contains("中国移动"));
		assertFalse(SdkPurchase.isPurchaseRunning());
		assertFalse(SdkPurchase.isPurchaseSuccess());
		// Without setPaid the pay fails, yet the cmcc request line is still logged; on failure the
		// last log line is shown.
		assertTrue(PlatformJobsTest.last("MelleRelOpenApi"), PlatformJobsTest.logs("MelleRelOpenApi").stream()
				.anyMatch(msg -> msg.startsWith("pid=1002;rmb=6;title=钻石;content=钻石;uidid=cp1")));
	}

	@Test
	public void aSecondPayWithinTwoSecondsIsIgnored() {
		purchaseWithSim("460001234567890");
		assertFalse(SdkPurchase.isPurchaseRunning());
		// Still within two seconds of the first pay, this one is ignored: the purchase stays
		// running and SDKCore logs only one pay call.
		SdkPurchase.doPurchaseMaxMobile(1002, 6, "钻石", "", "cp1");
		assertTrue(SdkPurchase.isPurchaseRunning());
		assertEquals(1, PlatformJobsTest.logs("SDKCore").stream().filter(msg -> msg.startsWith("pay ")).count());
	}

	@Test
	public void aCancelledPayEndsFailedOnEitherOperator() {
		SDKCore.setError("cancelled");
		for (String imsi : new String[] { "460001234567890", "460011234567890" }) {
			purchaseWithSim(imsi);
			assertFalse(imsi, SdkPurchase.isPurchaseRunning());
			assertFalse(imsi, SdkPurchase.isPurchaseSuccess());
		}
	}

	@Test
	public void operatorResultsCarryProductAndAmount() throws Exception {
		SDKCore.setPaid(true, "");
		SdkElvanoSuper.gameData.setData("orderId", "cp1pabcdefghijkl");
		for (String operator : new String[] { "cmcc", "cucc" }) {
			String[] message = new String[1];
			GameStart.awaitThrottle();
			if (operator.equals("cmcc")) {
				OperatorOpenApi.getInstance().mobilepay(6, "003", "钻石", "钻石", "100", "钻石", "钻石", "cp1",
						(code, msg) -> message[0] = msg, SdkElvanoSuper.gameData);
			} else {
				OperatorOpenApi.getInstance().unicompay(6, "003", "钻石", "钻石", "100", "钻石", "钻石", "cp1",
						(code, msg) -> message[0] = msg, SdkElvanoSuper.gameData);
			}
			// The callback has run before pay returns, or message[0] would still be null here.
			JSONObject result = new JSONObject(message[0]);
			assertEquals(operator, "cp1pabcdefghijkl", result.getString("orderId"));
			assertEquals(operator, "003", result.getString("productId"));
			assertEquals(operator, "6", result.getString("amount"));
		}
	}

	private SharedPreferences stored(String name) {
		return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void paidUnicomNotificationReachesTheTopUpAddressAndIsRemoved() {
		SDKCore.setPaid(true, "991");
		purchaseWithSim("460011234567890");
		// The notification goes out on a background thread, so the test polls until the stored
		// entry is gone and the server holds it.
		GameStart.waitFor(() -> stored("cucc_jjtpay").getAll().isEmpty() && !server.notifications.isEmpty());
		Map<String, String> notification = server.notifications.get(0);
		// For the jjt game it reaches the topup path with the local order id, product 003 and
		// money 6 from the pay.
		assertEquals("/TopUp_server/rechargeUC", notification.get("path"));
		assertEquals(SdkElvanoSuper.sOrderId, notification.get("order_id"));
		assertEquals("003", notification.get("product_id"));
		assertEquals("6", notification.get("money"));
	}

	@Test
	public void otherGamesNotifyTheServerWithTheServersOrderId() {
		// Another gameName stores under cucc_pay and notifies with the server's order id; it is
		// reset to jjt after the wait and before the asserts, for later tests.
		SdkElvanoSuper.gameData.setData("gameName", "other");
		SDKCore.setPaid(true, "991");
		purchaseWithSim("460011234567890");
		GameStart.waitFor(() -> stored("cucc_pay").getAll().isEmpty() && !server.notifications.isEmpty());
		SdkElvanoSuper.gameData.setData("gameName", "jjt");
		Map<String, String> notification = server.notifications.get(0);
		assertEquals("/notify/SingleUCChinaUnicom", notification.get("path"));
		assertEquals(server.orders.get(0).get("order_id"), notification.get("order_id"));
		assertEquals("0020002", notification.get("sdk_id"));
	}

	@Test
	public void aNotificationTheServerDidNotGetStaysForTheNextSend() throws Exception {
		// With the server down the post fails: PaySendUtil logs it and the entry stays stored.
		server.stop();
		SDKCore.setPaid(true, "991");
		purchaseWithSim("460011234567890");
		GameStart.waitFor(() -> !PlatformJobsTest.logs("PaySendUtil").isEmpty());
		assertEquals(1, stored("cucc_jjtpay").getAll().size());
		// A new server on the same configured port; resending removes the entry once the server
		// accepts it.
		server = new PayServer(PayServer.configPort("src/main/assets/spsdk_config"));
		PaySendUtil.getInstance().sendNotifyjjtu(activity);
		GameStart.waitFor(() -> stored("cucc_jjtpay").getAll().isEmpty());
		assertEquals(SdkElvanoSuper.sOrderId, server.notifications.get(0).get("order_id"));
	}
}
