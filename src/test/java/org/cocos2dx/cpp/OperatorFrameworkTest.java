/*
 * Checks operator framework calls after a full GameStart: the device data JSON, the channel id
 * from the manifest, the notice for a changed url type, and pay for operators without a plugin.
 * Each test starts a new AppActivity, while static framework state stays from one test to the
 * next.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.telephony.TelephonyManager;

import com.mellerel.operator.framework.ErrorCode;
import com.mellerel.operator.framework.MelleRelManager;
import com.mellerel.operator.framework.MelleRelPublicVariables;
import com.mellerel.operator.openapi.OperatorOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdk.linker.elvano.SdkElvanoSuper;

/** The operator framework's own calls after the program's start. */
@RunWith(RobolectricTestRunner.class)
public class OperatorFrameworkTest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = GameStart.start().get();
	}

	@Test
	public void deviceDataHoldsDeviceAndVersions() throws Exception {
		// Set on the shadow TelephonyManager before getDeviceData so that the JSON's device_id is
		// this value.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		JSONObject data = new JSONObject(MelleRelManager.getInstance().getDeviceData());
		assertEquals("860000000000001", data.getString("device_id"));
		assertEquals("1.1.1", data.getString("sdk_version"));
		assertEquals("uc_3.5.3", data.getString("pay_version"));
		assertEquals("1.0.0|1.0.1", data.getString("plugin_version"));
		assertEquals("1.1.1|1.1.1", data.getString("framework_version"));
		assertEquals(Build.MODEL, data.getString("phone_model"));
	}

	@Test
	public void channelIdComesFromTheManifest() {
		assertEquals("1001", MelleRelManager.getInstance().getChannelId());
	}

	@Test
	public void anotherUrlTypeShowsTheNotice() {
		int shown = ShadowToast.shownToastCount();
		// CHINA adds no toast, so it matches the type already held; FOREIGN then differs and shows
		// URL_TYPE_DIFF.
		MelleRelManager.setSPUrlType(activity, MelleRelPublicVariables.SP_URL_TYPE_CHINA);
		assertEquals(shown, ShadowToast.shownToastCount());
		MelleRelManager.setSPUrlType(activity, MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		assertEquals("请求地址类型与之前设置的不一致", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payWithoutItsOperatorPluginFails() {
		List<Integer> results = new ArrayList<>();
		// Each pay first waits out the two-second throttle, or the framework would ignore it and
		// no result would be added.
		GameStart.awaitThrottle();
		OperatorOpenApi.getInstance().mobilemmpay(6, "001", "钻石", "钻石", "100", "钻石", "钻石", "cp1",
				(code, msg) -> results.add(code), SdkElvanoSuper.gameData);
		GameStart.awaitThrottle();
		OperatorOpenApi.getInstance().egamepay(6, "001", "钻石", "钻石", "100", "钻石", "钻石", "cp1",
				(code, msg) -> results.add(code), SdkElvanoSuper.gameData);
		// Both callbacks have run before this assert, one PAY_FAILED each, in call order.
		assertEquals(List.of(ErrorCode.PAY_FAILED, ErrorCode.PAY_FAILED), results);
	}
}
