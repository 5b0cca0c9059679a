/*
 * Runs the game once outside the suite, with Robolectric log output sent to standard out, and
 * prints the login's user id, more-games URL and each promoted game.
 */
package com.teldavik.guodong.cn;

import com.ralreno.activity.AdGameInfo;
import com.ralreno.sdk.RalreNoSDKManager;

import example.gameservice.GameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The README's start: mvn test -Dtest=StartGame launches the game with the game-service replacement running. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		GameService.start();
		try {
			AppTest.launch();
			System.out.println("logged in as " + RalreNoSDKManager.mResult.userID + ", more games at " + RalreNoSDKManager.mResult.moreURL);
			for (AdGameInfo game : RalreNoSDKManager.mResult.aditemlist) {
				System.out.println("promoted game " + game.getId() + " " + game.getName() + ": " + game.getMsg());
			}
		} finally {
			// The service is stopped in finally so its port is freed even when login fails.
			GameService.stop();
		}
	}
}
