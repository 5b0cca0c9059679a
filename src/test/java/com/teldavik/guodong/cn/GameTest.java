/*
 * Checks what starting the game sets off: the native GL view, the login and parsed ad list,
 * billing and code redeeming called from the native side, and the back-key flow. What the game
 * hands back to native code is read from the cocos2dcpp log tag, orders from billing and events
 * from analytics.
 */
package com.teldavik.guodong.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.sys.SysPlatform;
import com.ralreno.activity.AdExitActivity;
import com.ralreno.net.OnlineResult;
import com.ralreno.sdk.RalreNoSDKManager;
import com.zm.exchange.ZExChange;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the game and its native side start. */
public class GameTest extends AppTest {

	@Test
	public void launchLogsInAndParsesTheAdList() throws Exception {
		jellymania game = launch();

		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// received returns the matching record, so the login body can be searched for the channel
		// id.
		assertTrue(received("8080 /xzhService/app/login").contains("\"channelId\":\"ZXCG_GUODONG_XYH\""));
		OnlineResult result = RalreNoSDKManager.mResult;
		assertEquals("3", result.adConfigID);
		assertEquals("http://www.game-service.example:8080/more.html", result.moreURL);
		assertEquals(2, result.aditemlist.size());
		assertEquals(101, result.aditemlist.get(0).getId());
		assertEquals("水果连连看", result.aditemlist.get(1).getName());
	}

	@Test
	public void buyOrdersTheItemAndTellsTheGame() throws Exception {
		launch();
		// SysPlatform answers unpaid until answerPaid(true), so tag 6 ends with buyCallBack false
		// and a payFaild6 event.
		jellymania.buyWithTag(6);
		await("unpaid answer", () -> logs("cocos2dcpp").contains("buyCallBack(6, false)"));
		assertTrue(logs("billing").contains("sysUniPay name=300送100金币 orderno=011016371310124 smid=YOUR_SMID price=600 extraInfo=300送100金币"));
		assertTrue(logs("analytics").contains("onEvent payFaild6 null"));

		// answerPaid is static, so finally resets it to keep later tests unpaid.
		SysPlatform.answerPaid(true);
		try {
			jellymania.buyWithTag(1);
			await("paid answer", () -> logs("cocos2dcpp").contains("buyCallBack(1, true)"));
			assertTrue(logs("analytics").contains("onEvent paySuccess1 null"));
		} finally {
			SysPlatform.answerPaid(false);
		}
	}

	@Test
	public void unknownTagPlacesNoOrder() throws Exception {
		launch();
		jellymania.buyWithTag(99);
		// Waiting for payReady99 proves tag 99 reached the pay path before the test checks that no
		// order followed.
		await("pay ready", () -> logs("analytics").contains("onEvent payReady99 null"));
		// One more idle runs anything posted after that event before the logs are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("billing").stream().noneMatch(line -> line.startsWith("sysUniPay")));
		assertTrue(logs("cocos2dcpp").isEmpty());
	}

	@Test
	public void redeemCodeOnce() throws Exception {
		launch();
		// An empty code is refused synchronously, as the assert needs no wait.
		jellymania.checkCode("");
		assertEquals("[checkCodeCallBack(0, false)]", logs("cocos2dcpp").toString());

		// The code must be added to ZExChange before it can be redeemed; a second use then fails.
		ZExChange.getInstance().addCode("JELLY2026");
		jellymania.checkCode("JELLY2026");
		await("redeemed", () -> logs("cocos2dcpp").contains("checkCodeCallBack(20, true)"));
		assertEquals("祝贺你，兑换成功！", ShadowToast.getTextOfLatestToast());

		jellymania.checkCode("JELLY2026");
		// Three callbacks in all, the third answering the reuse.
		await("used", () -> logs("cocos2dcpp").size() == 3);
		assertEquals("checkCodeCallBack(0, false)", logs("cocos2dcpp").get(2));
		assertEquals("兑换码不存在或已经使用！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyShowsExitAdsThenConfirms() throws Exception {
		jellymania game = launch();
		jellymania.keyBackPressed();
		// The main looper is idled so whatever keyBackPressed queued has run before the exit
		// screen is opened.
		shadowOf(Looper.getMainLooper()).idle();
		open(game, AdExitActivity.class).findViewById(com.ralreno.sdk.R.id.ralreno_dialog_yes).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗？", shadowOf(confirm).getMessage().toString());
		// Confirming the dialog sends keyBackPressedCallBack(true) to the native side.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("cocos2dcpp").contains("keyBackPressedCallBack(true)"));
		received("/promotion/log", "\"type\":3");
	}

	@Test
	public void backKeyWithoutAdsConfirmsAtOnce() throws Exception {
		jellymania game = launch();
		// With no ads the exit screen is skipped and the confirm dialog shows at once; its
		// negative button keeps the game open.
		RalreNoSDKManager.mResult = new OnlineResult();
		jellymania.keyBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(game).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("cocos2dcpp").contains("keyBackPressedCallBack(false)"));
		assertFalse(game.isFinishing());
	}
}
