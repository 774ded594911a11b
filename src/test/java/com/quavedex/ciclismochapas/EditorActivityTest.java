/*
 * Drives EditorActivity under Robolectric: each test types a team and rider name into the two text
 * fields, then either steps through the team arrows or closes the activity, and reads back what
 * the editor stored in the "ParamsCiclismoMachine" preferences. Keys join a prefix with team and
 * rider indexes, so "jug00" is team 0, rider 0. With "clasicos" set, the same data goes under keys
 * with a "leg" infix. editAndMove is shared by two tests and returns the live views so they can
 * check what is shown after the round trip.
 */
package com.quavedex.ciclismochapas;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

	/**
	 * Opened on each call rather than kept, so it always reads the file as the editor last
	 * committed it. Robolectric gives each test a new application, so the file starts empty; the
	 * null check for "equipo0" in the legend test depends on that.
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
	}

	/** Edits team 0 and its first rider, presses the team's right arrow, then comes back. */
	private TextView[] editAndMove(String team, String rider) {
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
		TextView teamText = editor.findViewById(R.id.TextoTeam);
		TextView riderText = editor.findViewById(R.id.textoRacer);
		teamText.setText(team);
		riderText.setText(rider);
		ViewGroup teamRow = (ViewGroup) teamText.getParent();
		// Child 2 of the team field's parent row is taken as its right arrow and child 0 as its
		// left one, so reordering that row breaks this helper.
		teamRow.getChildAt(2).performClick();
		// "clasicos" is read at check time, so the expected next name fits both current and legend
		// teams.
		assertEquals(new Club(1, prefs().getBoolean("clasicos", false)).getNombre(), teamText.getText().toString());
		// Stepping back to team 0 makes the editor show that team again, so the returned views
		// show what was kept for it.
		teamRow.getChildAt(0).performClick();
		return new TextView[] { teamText, riderText };
	}

	@Test
	public void savesTheEditedTeamAndRiderUnderTheKeysTheRacesRead() {
		TextView[] shown = editAndMove("MY TEAM", "MINE");
		assertEquals("MY TEAM", prefs().getString("equipo0", null));
		assertEquals("MINE", prefs().getString("jug00", null));
		// The rider's nation and both type values were never edited, so they must equal the
		// defaults Club(0, false) gives rider 0.
		assertEquals(new Club(0, false).getNac(0), prefs().getInt("nacion00", -1));
		assertEquals(new Club(0, false).getTipo(0), prefs().getInt("tipo100", -1));
		assertEquals(new Club(0, false).getTipo2(0), prefs().getInt("tipo200", -1));
		assertEquals("MY TEAM", shown[0].getText().toString());
		assertEquals("MINE", shown[1].getText().toString());
	}

	@Test
	public void leavingTheEditorKeepsTheTypedNames() {
		ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class).setup();
		controller.get().<TextView>findViewById(R.id.TextoTeam).setText("MY TEAM");
		controller.get().<TextView>findViewById(R.id.textoRacer).setText("MINE");
		// No arrow is pressed here, so the names can only be stored by one of the lifecycle steps
		// that closing runs.
		controller.pause().stop().destroy();
		assertEquals("MY TEAM", prefs().getString("equipo0", null));
		assertEquals("MINE", prefs().getString("jug00", null));
	}

	@Test
	public void legendTeamsKeepTheirOwnKeys() {
		// Committed before the editor is built, so the editor starts in legend mode.
		prefs().edit().putBoolean("clasicos", true).commit();
		TextView[] shown = editAndMove("LEGENDS", "OLD");
		assertEquals("LEGENDS", prefs().getString("equipoleg0", null));
		assertEquals("OLD", prefs().getString("jugleg00", null));
		assertEquals(new Club(0, true).getTipo2(0), prefs().getInt("tipo2leg00", -1));
		// Legend edits must leave the current-team key unwritten.
		assertEquals(null, prefs().getString("equipo0", null));
		assertEquals("LEGENDS", shown[0].getText().toString());
	}
}
