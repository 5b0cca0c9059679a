/*
 * Base for the Robolectric tests. GameService runs for each test class. Before each test the two
 * SDK singletons are cleared by reflection and the service's records emptied, so every test starts
 * as a fresh app. The helpers drive the main looper, wait for conditions, and read what the
 * service received or what was logged.
 */
package com.teldavik.guodong.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralreno.net.GetDataMsg;
import com.ralreno.sdk.RalreNoSDKManager;

import example.gameservice.GameService;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Runs each test against the game-service replacement, with the SDK as new as at a fresh start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startService() throws IOException {
		GameService.start();
	}

	@AfterClass
	public static void stopService() {
		GameService.stop();
	}

	@Before
	public void freshStart() throws Exception {
		// The static fields are found by name, so renaming instance or mInstance makes every test
		// fail with NoSuchFieldException.
		for (Field single : new Field[] {RalreNoSDKManager.class.getDeclaredField("instance"), GetDataMsg.class.getDeclaredField("mInstance")}) {
			single.setAccessible(true);
			single.set(null, null);
		}
		GameService.records().clear();
	}

	static RalreNoSDKManager sdk() {
		return RalreNoSDKManager.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Starts the game as the launcher does and waits for its login answer. */
	static jellymania launch() throws InterruptedException {
		// setup() takes the activity through create, start and resume, as a launch would.
		jellymania game = Robolectric.buildActivity(jellymania.class).setup().get();
		awaitLogin();
		return game;
	}

	/** Opens the screen that the SDK starts from the game, as the player sees it. */
	static <T extends Activity> T open(jellymania game, Class<T> screen) {
		// Each call consumes the game's next started intent; checking its class first fails
		// clearly when the SDK started another screen.
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	static void awaitLogin() throws InterruptedException {
		// OnlineResult starts userID as an empty string, so any non-empty value means the login
		// answer was parsed.
		await("login answered", () -> !RalreNoSDKManager.mResult.userID.isEmpty());
	}

	/** Runs the main thread until the condition holds, for at most ten seconds. */
	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		boolean holds = false;
		// Between checks the main looper is idled and the thread sleeps 25 ms; 400 tries make the
		// ten seconds.
		for (int i = 0; i < 400 && !(holds = condition.getAsBoolean()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(what, holds);
	}

	/** Waits for the service to receive a request whose record holds every part given. */
	static String received(String... parts) throws InterruptedException {
		String[] found = new String[1];
		await("received " + String.join(" ", parts), () -> {
			// The list is read under its own lock, so iteration is guarded against records added
			// at the same time.
			synchronized (GameService.records()) {
				for (String record : GameService.records()) {
					if (Arrays.stream(parts).allMatch(record::contains)) {
						// If several records match, the last one is returned.
						found[0] = record;
					}
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
