/*
 * Tests MenuLayout, a button menu that answers with toasts or starts activities. It clicks buttons
 * by label through LauncherTest.click and reads the started activity's class name through next().
 * The editor opens only while a network is active, as in the main menu.
 */
package com.quavedex.ciclismochapas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuLayoutTest {

	/**
	 * Built in a field initializer, so each test gets a fresh menu because JUnit makes a new test
	 * object per method.
	 */
	private final MenuLayout menu = Robolectric.buildActivity(MenuLayout.class).setup().get();

	private void click(final String label) {
		LauncherTest.click(menu, label);
	}

	private String next() {
		// Throws if nothing was started, so the offline check reads getNextStartedActivity
		// directly and expects null.
		return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void itsButtonsShowTheirMessages() {
		click("Autosave");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("When the 5 position cyclist"));
		click("Rules");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("WIN IN MOUNTAIN"));
		click("News");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Soon classic teams"));
		click("Credits");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Created by"));
		// Exactly four toasts, so none was shown by anything but these four clicks.
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void theEditorOpensOnlyWhenOnline() {
		click("Editor");
		assertEquals(EditorActivity.class.getName(), next());

		// Clearing the active network makes the menu treat the device as offline.
		shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click("Editor");
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("It's necessary to be connected to Internet"));
	}

	@Test
	public void mainMenuOpensLauncherAndExitCloses() {
		click("Main menu");
		assertEquals(Launcher.class.getName(), next());
		click("Exit");
		assertTrue(menu.isFinishing());
	}
}
