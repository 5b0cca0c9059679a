/*
 * Drives the exit and more-games screens the SDK opens from the game. Each test launches the game,
 * which fills RalreNoSDKManager.mResult from GameService's login answer, then calls the SDK and
 * builds the started activity with open. It checks the lists, the button actions, the answers
 * passed to the exit listener and the promotion logs the service receives.
 */
package com.teldavik.guodong.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.activity.AdExitActivity;
import com.ralreno.activity.AdMoreActivity;
import com.ralreno.net.OnlineResult;
import com.ralreno.sdk.R;
import com.ralreno.sdk.RalreNoSDKManager;
import com.ralreno.utils.VerticalScrollTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The exit-ad and more-games screens and the download of a promoted game. */
public class AdScreensTest extends AppTest {

	@Test
	public void exitScreenListsGamesAndLogsItsButtons() throws Exception {
		jellymania game = launch();
		List<Boolean> answers = new ArrayList<Boolean>();
		// answers::add records each onGameExit result in order, so after no then yes it reads
		// [false, true].
		sdk().onExit(game, answers::add);
		AdExitActivity screen = open(game, AdExitActivity.class);
		// received waits until one record holds every given part, in any order.
		received("/promotion/log", "\"type\":1", "\"pid\":-1");

		ListView list = screen.findViewById(R.id.ralreno_dialog_listview);
		// The row comes straight from the adapter, so no layout pass is needed to read its views.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("糖果跳跳", ((TextView) row.findViewById(R.id.game_name)).getText().toString());
		VerticalScrollTextView desc = row.findViewById(R.id.game_desc);
		assertEquals("把同色的糖果连成一线，三百个关卡等你来闯！", desc.getText().toString());

		screen.findViewById(R.id.ralreno_dialog_more).performClick();
		// The more button opens moreURL from the login answer as the started intent's data.
		assertEquals(RalreNoSDKManager.mResult.moreURL, shadowOf(screen).getNextStartedActivity().getDataString());
		screen.findViewById(R.id.ralreno_dialog_no).performClick();
		assertEquals("[false]", answers.toString());
		assertTrue(screen.isFinishing());
		received("/promotion/log", "\"type\":3");

		sdk().onExit(game, answers::add);
		open(game, AdExitActivity.class).findViewById(R.id.ralreno_dialog_yes).performClick();
		assertEquals("[false, true]", answers.toString());

		// With moreURL null the screen still opens but hides the more button.
		RalreNoSDKManager.mResult.moreURL = null;
		sdk().onExit(game, answers::add);
		assertEquals(View.INVISIBLE, open(game, AdExitActivity.class).findViewById(R.id.ralreno_dialog_more).getVisibility());
	}

	@Test
	public void moreScreenOpensOnlyWithAds() throws Exception {
		jellymania game = launch();
		sdk().onMore(game);
		AdMoreActivity screen = open(game, AdMoreActivity.class);
		received("/promotion/log", "\"type\":1");
		assertEquals(2, ((ListView) screen.findViewById(R.id.ralreno_dialog_listview)).getAdapter().getCount());
		screen.findViewById(R.id.ralreno_dialog_close).performClick();
		assertTrue(screen.isFinishing());
		received("/promotion/log", "\"type\":3");

		// An empty OnlineResult has no games, so onMore starts no screen.
		RalreNoSDKManager.mResult = new OnlineResult();
		sdk().onMore(game);
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void tappedGameIsDownloadedAndInstalled() throws Exception {
		jellymania game = launch();
		sdk().onMore(game);
		AdMoreActivity screen = open(game, AdMoreActivity.class);
		// Storage is set to mounted before the tap, since the download checks it first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf((ListView) screen.findViewById(R.id.ralreno_dialog_listview)).performItemClick(1);

		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("水果连连看", shadowOf(progress).getTitle().toString());
		Intent[] install = new Intent[1];
		// install is a one-slot array so the lambda can keep the intent it found.
		await("install screen", () -> (install[0] = shadowOf(screen).getNextStartedActivity()) != null);
		// The file sits under game/dcache on external storage, named after the URL's last segment.
		File apk = new File(Environment.getExternalStorageDirectory(), "game/dcache/game.apk");
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
		// Equal lengths with the served file show the whole body was written.
		assertEquals(new File("stubs/files/game.apk").length(), apk.length());
		assertTrue(!progress.isShowing());
		received("/promotion/log", "\"type\":2", "\"pid\":102");
	}

	@Test
	public void downloadNeedsSdCardAndAWorkingLink() throws Exception {
		jellymania game = launch();
		// parseJson swaps in a single game whose file the service doesn't serve.
		RalreNoSDKManager.mResult.parseJson(new JSONObject("{\"adlist\":[{\"id\":9,\"name\":\"x\",\"url\":\"http://www.game-service.example:8080/files/gone.apk\"}]}"));
		sdk().onMore(game);
		AdMoreActivity screen = open(game, AdMoreActivity.class);
		ListView list = screen.findViewById(R.id.ralreno_dialog_listview);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		shadowOf(list).performItemClick(0);
		assertEquals(screen.getString(R.string.update_no_sdcard), ShadowToast.getTextOfLatestToast());
		// No dialog appears when storage is unmounted, because the check comes before any
		// download.
		assertNull(ShadowDialog.getLatestDialog());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(list).performItemClick(0);
		// The failure comes from the download thread, so the toast is awaited rather than checked
		// at once.
		await("failure toast", () -> screen.getString(R.string.download_apk_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
