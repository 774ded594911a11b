/*
 * Tests the main menu, Launcher, by clicking its buttons by label, answering its dialogs and
 * checking which activity it starts and what it writes to the preference files whose names
 * Launcher exposes. start() must run first: it fills controller and launcher, which comeBack,
 * click(String) and started use. A click posts its effects to the main looper, so each helper
 * idles it before assertions run. Races are started for real only through loads, which builds the
 * activity from the menu's own Intent. MenuLayoutTest reuses the static click and idle.
 */
package com.quavedex.ciclismochapas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/**
	 * Replaced on each start(), so a test that starts twice drives the newer activity from then
	 * on.
	 */
	private ActivityController<Launcher> controller;
	private Launcher launcher;

	private Launcher start() {
		controller = Robolectric.buildActivity(Launcher.class).setup();
		launcher = controller.get();
		return launcher;
	}

	/** Back on the menu after a race opened: the race paused it, the return resumes it. */
	private void comeBack() {
		// Pausing and resuming runs the menu's resume path again, which is where the season totals
		// are recomputed in eachResumeSavesTheLowerSeasonBests.
		controller.pause().resume();
	}

	static SharedPreferences file(final String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static void idle() {
		// Runs every task queued on the main thread, such as dialogs, toasts and activity starts
		// that a click posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the button that shows this label, as a user does. */
	static void click(final Activity activity, final String label) {
		final View button = find(activity.getWindow().getDecorView(), label);
		assertNotNull(label, button);
		button.performClick();
		idle();
	}

	/**
	 * Depth-first search in child order that returns the first Button whose text equals the label,
	 * or null. Only Button and its subclasses match, so an ImageButton or a clickable TextView
	 * cannot be found this way.
	 */
	private static View find(final View v, final String label) {
		if (v instanceof Button && label.contentEquals(((Button) v).getText())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				final View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null) return f;
			}
		}
		return null;
	}

	private void click(final String label) {
		click(launcher, label);
	}

	/** Answers the dialog on screen (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE). */
	private static void answer(final int which) {
		// Takes the most recent dialog Robolectric recorded, even one already dismissed; with none
		// at all this throws.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	/** The activity the menu started last, which must be of this class. */
	private Intent started(final Class<?> activity) {
		// Each call removes the intent it returns, so two starts need two calls and a second call
		// with no new start gets null.
		final Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the race the menu asked for and lets its engine run a few frames. */
	private static void loads(final Class<? extends BaseGameActivity> race, final Intent intent) {
		// Built from the menu's Intent so the race sees exactly the extras the menu chose.
		final BaseGameActivity game = Robolectric.buildActivity(race, intent).setup().get();
		// Advancing the clock by 100 ms lets the engine finish loading and run frames before the
		// checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(game.isGameLoaded());
		assertTrue(game.getEngine().isRunning());
	}

	private static int vueltaElegida() {
		// -1 means the menu wrote no choice; the tests expect 0 to 2 for the three tours, 3 for
		// the one-day race and 4 for the multiplayer race.
		return file(Launcher.parametros).getInt("vueltaElegida", -1);
	}

	@Test
	public void eachTourOpensTheStageRaceOnItsOwnIndex() {
		start();
		final String[] tours = {"Spain tour", "Italy tour", "France tour"};
		Intent intent = null;
		for (int i = 0; i < tours.length; i++) {
			// The previous click started a race, which paused the menu, so it is resumed before
			// the next tour is chosen.
			if (i > 0) comeBack();
			click(tours[i]);
			intent = started(CarreraEtapas.class);
			assertEquals(i, vueltaElegida());
		}
		// No saved stage exists, so no tour may have asked a question.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Only the last tour's Intent is run, which checks the race loads with index 2.
		loads(CarreraEtapas.class, intent);
	}

	@Test
	public void aSavedStageIsResumedOrDropped() {
		start();
		// Spain asks only once at least 12 teams are stored.
		file(Launcher.parametrosV).edit().putBoolean("cargarJugando", true).putInt("numEquipos", 8).commit();
		click("Spain tour");
		started(CarreraEtapas.class);
		// With 8 teams the saved Spain stage is not offered, so no dialog has appeared yet in this
		// test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		comeBack();
		file(Launcher.parametrosV).edit().putInt("numEquipos", 12).commit();
		click("Spain tour");
		// With 12 teams the question appears; "Yes" marks that the saved stage is to be loaded.
		answer(AlertDialog.BUTTON_POSITIVE);
		started(CarreraEtapas.class);
		assertTrue(file(Launcher.parametrosV).getBoolean("cargarGuardadaPregunta", false));

		// France asks whatever the number of teams; "No" drops the saved stage.
		comeBack();
		// France's own file gets the saved-stage flags; the Spain flags written above do not
		// affect it.
		file(Launcher.parametrosT).edit().putBoolean("cargarJugando", true).putBoolean("cargarGuardadaPregunta", true).commit();
		click("France tour");
		answer(AlertDialog.BUTTON_NEGATIVE);
		started(CarreraEtapas.class);
		assertEquals(2, vueltaElegida());
		assertFalse(file(Launcher.parametrosT).getBoolean("cargarJugando", true));
		assertFalse(file(Launcher.parametrosT).getBoolean("cargarGuardadaPregunta", true));
	}

	@Test
	public void aFinishedTourOfLegendTeamsIsRestartedOrKept() {
		// Set before start() so the menu reads the legend tour files from the outset.
		file(Launcher.parametros).edit().putBoolean("clasicos", true).commit();
		for (String name : new String[] {Launcher.parametrosGleg, Launcher.parametrosTleg}) {
			file(name).edit().putBoolean("vueltaJugando", true).putBoolean("vueltaAcabada", true)
					.putBoolean("vueltaAcabaDeJugar", true).putInt("vueltaEtapaJugando", 7).commit();
		}
		start();
		click("Italy tour");
		answer(AlertDialog.BUTTON_NEGATIVE);
		started(CarreraEtapas.class);
		assertTrue(file(Launcher.parametrosGleg).getBoolean("vueltaAcabada", false));
		// "No" to restarting a finished tour leaves its progress as stored, here stage 7.
		assertEquals(7, file(Launcher.parametrosGleg).getInt("vueltaEtapaJugando", 0));

		comeBack();
		click("France tour");
		answer(AlertDialog.BUTTON_POSITIVE);
		started(CarreraEtapas.class);
		final SharedPreferences tour = file(Launcher.parametrosTleg);
		assertFalse(tour.getBoolean("vueltaJugando", true));
		assertFalse(tour.getBoolean("vueltaAcabada", true));
		assertFalse(tour.getBoolean("vueltaAcabaDeJugar", true));
		assertEquals(0, tour.getInt("vueltaEtapaJugando", -1));
		// The restart clears only the legend file; the current-team France file never gains the
		// key.
		assertFalse(file(Launcher.parametrosT).contains("vueltaAcabada"));
	}

	@Test
	public void theOneDayRaceResumesOrDropsItsSavedStage() {
		file(Launcher.parametros1P).edit().putBoolean("cargarJugando", true).commit();
		start();
		click("One-day race");
		answer(AlertDialog.BUTTON_POSITIVE);
		started(CarreraUnDia.class);
		assertTrue(file(Launcher.parametros1P).getBoolean("cargarGuardadaPregunta", false));

		comeBack();
		click("One-day race");
		answer(AlertDialog.BUTTON_NEGATIVE);
		final Intent intent = started(CarreraUnDia.class);
		// The one-day race is index 3, and "No" clears both saved-stage flags.
		assertEquals(3, vueltaElegida());
		assertFalse(file(Launcher.parametros1P).getBoolean("cargarJugando", true));
		assertFalse(file(Launcher.parametros1P).getBoolean("cargarGuardadaPregunta", true));
		loads(CarreraUnDia.class, intent);
	}

	@Test
	public void theMultiplayerRaceDropsItsSavedStageAndRestartsWhenFinished() {
		file(Launcher.parametros28P).edit().putBoolean("cargarJugando", true).commit();
		start();
		click("Multiplayer race");
		answer(AlertDialog.BUTTON_NEGATIVE);
		started(Carrera28p.class);
		assertFalse(file(Launcher.parametros28P).getBoolean("cargarJugando", true));

		comeBack();
		// A finished multiplayer tour at stage 3; "Yes" must reset it to stage 0 and clear the
		// finished flag.
		file(Launcher.parametros28P).edit().putBoolean("vueltaJugando", true).putBoolean("vueltaAcabada", true)
				.putInt("vueltaEtapaJugando", 3).commit();
		click("Multiplayer race");
		answer(AlertDialog.BUTTON_POSITIVE);
		final Intent intent = started(Carrera28p.class);
		assertEquals(4, vueltaElegida());
		assertFalse(file(Launcher.parametros28P).getBoolean("vueltaAcabada", true));
		assertEquals(0, file(Launcher.parametros28P).getInt("vueltaEtapaJugando", -1));
		loads(Carrera28p.class, intent);
	}

	@Test
	public void legendTeamsUnlockOnceEachTourHasALeader() {
		start();
		// Each tour stores its leader flag under a different rider count: 1 for Spain, 4 for
		// Italy, 2 for France. Two of three is not enough to unlock.
		file(Launcher.parametrosV).edit().putBoolean("vueltaStats1Lider", true).commit();
		file(Launcher.parametrosG).edit().putBoolean("vueltaStats4Lider", true).commit();
		click("Legend teams");
		assertEquals("Win in Spain, Italy and France to unlock classic teams", ShadowToast.getTextOfLatestToast());
		assertFalse(file(Launcher.parametros).getBoolean("clasicos", false));

		file(Launcher.parametrosT).edit().putBoolean("vueltaStats2Lider", true).commit();
		click("Legend teams");
		assertEquals("Legend teams loaded", ShadowToast.getTextOfLatestToast());
		assertTrue(file(Launcher.parametros).getBoolean("clasicos", false));
		// Once unlocked, each click toggles between legend and current teams.
		click("Legend teams");
		assertEquals("Actual teams loaded", ShadowToast.getTextOfLatestToast());
		assertFalse(file(Launcher.parametros).getBoolean("clasicos", true));
	}

	@Test
	public void theEditorOpensOnlyWhenOnline() {
		start();
		click("Editor");
		started(EditorActivity.class);

		final ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric starts with an active network; clearing it makes the menu see the device as
		// offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		click("Editor");
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("It's necessary to be connected to Internet"));
	}

	@Test
	public void helpOpensAndRulesAndNewsAreToasts() {
		start();
		// The menu activity stays the one being clicked after MenuHelp starts, so Rules and News
		// are still reachable on it.
		click("Help");
		started(MenuHelp.class);
		click("Rules");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("WIN IN MOUNTAIN"));
		click("News");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Soon new tour mode"));
	}

	@Test
	public void signInFailsWithNoServiceAndSignOutSwapsTheButtonsBack() {
		start();
		final View signIn = launcher.findViewById(R.id.sign_in_button);
		final View signOut = launcher.findViewById(R.id.sign_out_button);
		// The sign-in helper's client never connects and its sign-in calls onSignInFailed at once,
		// so both buttons keep their visibility.
		signIn.performClick();
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertEquals(View.GONE, signOut.getVisibility());
		assertFalse(launcher.getApiClient().isConnected());
		// Not signed in: the leaderboards button offers nothing.
		launcher.findViewById(R.id.clasificacion).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Called directly, as the helper would after a connection, to check the button swap.
		launcher.onSignInSucceeded(); // what a service would answer
		assertEquals(View.GONE, signIn.getVisibility());
		assertEquals(View.VISIBLE, signOut.getVisibility());
		signOut.performClick();
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertEquals(View.GONE, signOut.getVisibility());
	}

	@Test
	public void eachResumeSavesTheLowerSeasonBests() {
		start();
		// With no tour stats stored, the first resume writes no season total.
		assertFalse(file(Launcher.parametros).contains("season2Guardado"));
		// Two riders a team: Spain, Italy and France done with current teams.
		file(Launcher.parametrosV).edit().putInt("vueltaStats2Toques", 300).commit();
		file(Launcher.parametrosG).edit().putInt("vueltaStats2Toques", 400).commit();
		file(Launcher.parametrosT).edit().putInt("vueltaStats2Toques", 500).commit();
		comeBack();
		// 300 + 400 + 500 = 1200, the three tours with two riders a team added up.
		assertEquals(1200, file(Launcher.parametros).getInt("season2Guardado", 0));
		assertFalse(file(Launcher.parametros).contains("season3Guardado"));
		assertFalse(file(Launcher.parametros).contains("season4Guardado"));

		file(Launcher.parametrosV).edit().putInt("vueltaStats2Toques", 900).commit();
		comeBack();
		// Spain rose to 900, so the new total is 1800; the lower 1200 stays.
		assertEquals(1200, file(Launcher.parametros).getInt("season2Guardado", 0));

		// The same tours with legend teams in fewer strokes: the legend total is the best.
		for (String legend : new String[] { Launcher.parametrosVleg, Launcher.parametrosGleg, Launcher.parametrosTleg })
			file(legend).edit().putInt("vueltaStats2Toques", 100).commit();
		comeBack();
		// Legend tours sum 100 + 100 + 100 = 300, lower than 1200, so it replaces it.
		assertEquals(300, file(Launcher.parametros).getInt("season2Guardado", 0));
	}

	@Test
	public void theSeventeenthLaunchAsksForRatingUntilYes() {
		// Start adds one, making this the 17th launch, which shows the rating prompt.
		file(Launcher.parametros).edit().putInt("vecesAbierta", 16).commit();
		start();
		final AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(prompt);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(file(Launcher.parametros).getBoolean("ponYes", false));
		// "Yes" both records the answer and opens a view Intent.
		assertEquals(Intent.ACTION_VIEW, shadowOf(launcher).getNextStartedActivity().getAction());

		// Launch 47 would ask again, but the answer is kept.
		file(Launcher.parametros).edit().putInt("vecesAbierta", 46).commit();
		start();
		assertEquals(47, file(Launcher.parametros).getInt("vecesAbierta", 0));
		// The latest dialog is still the first prompt, so launch 47 showed no new one, though the
		// counter went up.
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void moreGamesOpensAndItsBackLeaves() {
		start();
		click("More games");
		final Intent intent = started(ChapasGames.class);
		final ChapasGames games = Robolectric.buildActivity(ChapasGames.class, intent).setup().get();
		// The static click works on any activity, here the started games screen.
		click(games, "Back");
		assertTrue(games.isFinishing());
	}

	@Test
	public void exitClosesTheMenu() {
		// salir only finishes the activity (no System.exit), so it can be clicked here.
		start();
		click("Exit");
		assertTrue(launcher.isFinishing());
	}
}
