/*
 * Platform pay tests: each starts a PayServer, then the game, and doPurchaseMax with pid 1001 gets
 * an order from the server and pays through SDKCore, whose outcome setPaid and setError choose and
 * the After step resets. Cases cover unpaid, paid, cancelled, no server, and a single report per
 * pay.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.paysdk.SDKCore;

import com.mellerel.framework.ErrorCode;
import com.mellerel.openapi.MelleRelOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payserver.PayServer;
import sdk.linker.elvano.SdkElvanoSuper;
import sdk.linker.purchase.SdkPurchase;

/** Platform pay: an order id from the pay server, then UC pay. */
@RunWith(RobolectricTestRunner.class)
public class PlatformPayTest {
	private PayServer server;

	@Before
	public void start() throws Exception {
		server = new PayServer(PayServer.configPort("src/main/assets/spsdk_config"));
		GameStart.start();
	}

	@After
	public void stop() {
		server.stop();
		SDKCore.setPaid(false, "");
		SDKCore.setError(null);
	}

	private void purchase() {
		SdkPurchase.doPurchaseMax(1001, 6, "钻石", "", "cp1");
		// doPurchaseMax returns with the purchase still running; waitFor idles the main looper
		// until it ends.
		assertTrue(SdkPurchase.isPurchaseRunning());
		GameStart.waitFor(() -> !SdkPurchase.isPurchaseRunning());
	}

	@Test
	public void unpaidPaymentEndsFailed() {
		purchase();
		assertFalse(SdkPurchase.isPurchaseSuccess());
		// pid 1001 reaches the server as product_id 2 with money 6.
		assertEquals("2", server.orders.get(0).get("product_id"));
		assertEquals("6", server.orders.get(0).get("money"));
	}

	@Test
	public void paidPaymentSucceedsWithTheServersOrderId() {
		SDKCore.setPaid(true, "");
		purchase();
		assertTrue(SdkPurchase.isPurchaseSuccess());
		assertEquals(server.orders.get(0).get("order_id"), SdkElvanoSuper.sOrderId);
	}

	@Test
	public void cancelledPaymentEndsFailed() {
		SDKCore.setError("cancelled");
		purchase();
		assertFalse(SdkPurchase.isPurchaseSuccess());
	}

	@Test
	public void paymentFailsWithoutAnOrderId() {
		// With no server no order id arrives and the pay ends failed.
		server.stop();
		purchase();
		assertFalse(SdkPurchase.isPurchaseSuccess());
	}

	@Test
	public void eachPaymentIsReportedOnce() {
		SDKCore.setPaid(true, "");
		List<Integer> results = new ArrayList<>();
		MelleRelOpenApi.getInstance().pay(6, "1", "钻石", "钻石", "100", "钻石", "钻石", "cp1",
				(flag, description) -> results.add(flag), SdkElvanoSuper.gameData);
		// Checked as soon as the first result arrives; the list must then hold exactly one
		// SUCCESS.
		GameStart.waitFor(() -> !results.isEmpty());
		assertEquals(List.of(ErrorCode.SUCCESS), results);
	}
}
