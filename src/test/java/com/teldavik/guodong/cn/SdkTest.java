/*
 * Calls the SDK's methods directly, without opening screens: ad and pay logs, the login variants
 * and their ports, game-list queries, analytics pass-through and OnlineResult parsing. Logs are
 * expected to land in files in the app's files folder and vanish once GameService has them.
 */
package com.teldavik.guodong.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralreno.activity.AdExitActivity;
import com.ralreno.net.OnlineResult;
import com.ralreno.sdk.RalreNoSDKManager;

import example.gameservice.GameService;

import java.io.File;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The SDK calls that the game or its host make directly. */
public class SdkTest extends AppTest {

	/**
	 * Resolves a name in the app's files folder, where log.v and log.o are looked for.
	 */
	static File appFile(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	static void login() throws InterruptedException {
		sdk().Online();
		awaitLogin();
	}

	@Test
	public void adLogIsKeptUntilSent() throws Exception {
		login();
		// With the service down the send fails, so the log file must stay.
		GameService.stop();
		sdk().ADLog(101, AdExitActivity.ADLOG_CLICK);
		await("log written", () -> appFile("log.v").isFile());
		// The pause gives a failing send time to finish, and possibly delete the file, before the
		// check.
		Thread.sleep(500);
		assertTrue("log kept when unsent", appFile("log.v").isFile());
		GameService.start();
		// After the restart one request carries both entries, so a single record holds pid 101 and
		// 102.
		sdk().ADLog(102, AdExitActivity.ADLOG_OPEN);
		String record = received("8080 /xzhService/app/promotion/log", "\"pid\":101", "\"pid\":102");
		assertTrue(record.contains("\"uid\":\"" + RalreNoSDKManager.mResult.userID + "\""));
		// adid carries the login's adConfigID, which is "3" in the service's answer.
		assertTrue(record.contains("\"adid\":\"3\""));
		await("log deleted", () -> !appFile("log.v").exists());
	}

	@Test
	public void payLogIsSentAndDeleted() throws Exception {
		login();
		sdk().payLog(6, 600, 0);
		received("8080 /xzhService/app/payrecord", "\"pid\":6", "\"money\":600", "\"result\":0");
		await("log deleted", () -> !appFile("log.o").exists());
	}

	@Test
	public void loginVariantsChooseTheirPort() throws Exception {
		sdk().Online("app1", "ch1");
		received("8080 /xzhService/app/login", "\"appId\":\"app1\"", "\"channelId\":\"ch1\"");
		// The two-argument login sets no analytics key, so the analytics log stays empty.
		assertTrue(logs("analytics").isEmpty());

		sdk().Online("app2", "key2", "ch2");
		received("8080 /xzhService/app/login", "\"appId\":\"app2\"");
		assertTrue(logs("analytics").contains("setAppkey key2"));
		assertTrue(logs("CGSDK").contains("setTag = 0"));

		// OnlineOutSea logs in on port 8081, and the following payLog uses that port too, with the
		// app id as gid.
		sdk().OnlineOutSea("app3", "key3", "ch3");
		received("8081 /xzhService/app/login", "\"appId\":\"app3\"", "\"channelId\":\"ch3\"");
		sdk().payLog(1, 200, 1);
		received("8081 /xzhService/app/payrecord", "\"gid\":\"app3\"");
	}

	@Test
	public void gameListQueriesFollowTheLogin() throws Exception {
		assertTrue(sdk().isGameListEmpty());
		assertFalse(sdk().haveGameList());
		// Before login there are no games; once login answers, both queries flip.
		login();
		assertFalse(sdk().isGameListEmpty());
		assertTrue(sdk().haveGameList());
	}

	@Test
	public void analyticsCallsPassThrough() {
		// A plain new activity is enough, since the log shows only its class name.
		jellymania game = new jellymania();
		sdk().onEvent(game, "level_up", Collections.singletonMap("level", "3"));
		sdk().onResume(game);
		sdk().onPause(game);
		sdk().onKillProcess(game);
		assertEquals("[onEvent level_up {level=3}, onResume jellymania, onPause jellymania, onKillProcess jellymania]", logs("analytics").toString());
	}

	@Test
	public void parseJsonKeepsWhatTheAnswerLacks() throws Exception {
		OnlineResult result = new OnlineResult();
		result.parseJson(new JSONObject("{\"userID\":\"u1\",\"adlist\":[{\"id\":7,\"name\":\"n\"}]}"));
		assertEquals("u1", result.userID);
		assertEquals("", result.moreURL);
		assertEquals("", result.adURL);
		assertEquals(7, result.aditemlist.get(0).getId());
		assertEquals("", result.aditemlist.get(0).getURL());

		// A second answer without adlist or userID keeps the first values and the one game.
		result.parseJson(new JSONObject("{\"moreURL\":\"m\"}"));
		assertEquals("u1", result.userID);
		assertEquals("m", result.moreURL);
		assertEquals(1, result.aditemlist.size());
	}
}
