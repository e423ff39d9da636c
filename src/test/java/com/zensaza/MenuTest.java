/*
 * Drives the menu activities (MainActivity, CreatePlayer and Launchpad) with Robolectric, then
 * checks what they wrote to SharedPreferences, which activity they started next and which dialogs
 * they showed. The "players" preferences hold the player count, the names under the keys "1", "2"
 * and so on, and the active player and location. Each player's "locList" plus name preferences
 * hold hints, the fraction found for each location and skip flags. The helpers either press
 * buttons and read the llPlayers rows, or seed preferences before an activity is set up, so each
 * test decides the state the activity reads in onCreate.
 */
package com.zensaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The player list, creating a player and the location list. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * The Robolectric application context, so prefs() opens the same preference files the
	 * activities write to.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	private SharedPreferences prefs(String name) {
		// Mode 0 is MODE_PRIVATE; the name alone picks the file, so a test sees whatever the code
		// under test committed.
		return context.getSharedPreferences(name, 0);
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs what the click posted to the main looper, such as the dialog's dismissal, before
		// the caller checks isShowing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent next(Activity activity) {
		// Each call takes the next queued start and returns null once none remain, so successive
		// calls check successive launches.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String row(Activity activity, int index) {
		// Every row in llPlayers is expected to be a TextView; index 0 is the top row.
		return ((TextView) ((LinearLayout) activity.findViewById(R.id.llPlayers)).getChildAt(index)).getText().toString();
	}

	private static int rows(Activity activity) {
		return ((LinearLayout) activity.findViewById(R.id.llPlayers)).getChildCount();
	}

	private void createPlayer(String name) {
		// setupActivity runs the activity through create, start and resume, so the layout exists
		// before the name is typed.
		CreatePlayer create = Robolectric.setupActivity(CreatePlayer.class);
		((EditText) create.findViewById(R.id.txtName)).setText(name);
		create.findViewById(R.id.btnCreate).performClick();
		// A valid name returns to MainActivity and finishes CreatePlayer; both conditions make up
		// the success case the tests depend on.
		assertEquals(MainActivity.class.getName(), next(create).getComponent().getClassName());
		assertTrue(create.isFinishing());
	}

	@Test
	public void firstStartGoesStraightToCreatePlayer() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// With no players stored, MainActivity moves on to CreatePlayer at once and finishes
		// itself.
		assertEquals(CreatePlayer.class.getName(), next(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void createStoresTheNameAsTheNextPlayerWithThreeHints() {
		createPlayer("Ann");
		createPlayer("Bob");
		// Each creation increments numPlayers and stores the name under the new count as a string
		// key: Ann under "1", Bob under "2".
		assertEquals(2, prefs("players").getInt("numPlayers", 0));
		assertEquals("Ann", prefs("players").getString("1", null));
		assertEquals("Bob", prefs("players").getString("2", null));
		// The new player's location list starts with 3 hints, kept in "locListBob" for Bob.
		assertEquals(3, prefs("locListBob").getInt("hints", 0));

		// A name that can't be a file name is refused before anything is stored.
		CreatePlayer create = Robolectric.setupActivity(CreatePlayer.class);
		((EditText) create.findViewById(R.id.txtName)).setText("A/B");
		create.findViewById(R.id.btnCreate).performClick();
		assertEquals(2, prefs("players").getInt("numPlayers", 0));
		// A refused name leaves the activity open so the name can be edited.
		assertFalse(create.isFinishing());
	}

	@Test
	public void cancelStoresNothing() {
		CreatePlayer create = Robolectric.setupActivity(CreatePlayer.class);
		((EditText) create.findViewById(R.id.txtName)).setText("Ann");
		create.findViewById(R.id.btnCancel).performClick();
		assertEquals(MainActivity.class.getName(), next(create).getComponent().getClassName());
		// Cancel still returns to MainActivity but stores nothing.
		assertTrue(prefs("players").getAll().isEmpty());
	}

	@Test
	public void playerListPromoButtonsAndPickingAPlayer() {
		createPlayer("Ann");
		createPlayer("Bob");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Once players exist, MainActivity opens with a promo dialog whose positive button starts
		// an ACTION_VIEW intent.
		AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
		click(promo, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, next(main).getAction());
		assertFalse(promo.isShowing());
		// The promo is the only dialog shown, so it does not reappear after it closes.
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());

		assertEquals(2, rows(main));
		// Rows follow the stored order, so index 1 is the second player created.
		assertEquals("Bob", row(main, 1));
		main.findViewById(R.id.createPlayer).performClick();
		assertEquals(CreatePlayer.class.getName(), next(main).getComponent().getClassName());
		main.findViewById(R.id.btnDev).performClick();
		assertEquals(Intent.ACTION_VIEW, next(main).getAction());

		((LinearLayout) main.findViewById(R.id.llPlayers)).getChildAt(1).performClick();
		// Tapping a row stores that name as activePlayer and then opens Launchpad.
		assertEquals("Bob", prefs("players").getString("activePlayer", null));
		assertEquals(Launchpad.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void noThanksClosesThePromo() {
		createPlayer("Ann");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
		click(promo, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(promo.isShowing());
		// The neutral button only closes the promo; nothing is started.
		assertNull(next(main));
	}

	private Launchpad launchpad(float kitchen, boolean skipKitchen, float backyard) {
		// commit() writes synchronously, so Launchpad reads these values during setup; kitchen and
		// backyard are fractions found, from 0 to 1.
		prefs("players").edit().putString("activePlayer", "Ann").commit();
		prefs("locListAnn").edit().putFloat("Kitchen", kitchen).putBoolean("SkipKitchen", skipKitchen)
				.putFloat("Backyard", backyard).commit();
		return Robolectric.setupActivity(Launchpad.class);
	}

	@Test
	public void locationListGreetsAndOpensTheFirstUnfinishedLocation() {
		Launchpad pad = launchpad(0.5f, false, 0);
		assertEquals("Welcome Ann, tap a location to play:",
				((TextView) pad.findViewById(R.id.txtWelcome)).getText().toString());
		assertEquals(1, rows(pad));
		// A fraction of 0.5 appears as "50%" after four spaces; only Kitchen is listed while it is
		// unfinished and not skipped.
		assertEquals("Kitchen    50%", row(pad, 0));
		((LinearLayout) pad.findViewById(R.id.llPlayers)).getChildAt(0).performClick();
		assertEquals("Kitchen", prefs("players").getString("activeLoc", null));
		assertEquals(Room.class.getName(), next(pad).getComponent().getClassName());

		pad.findViewById(R.id.btnHT1).performClick();
		assertEquals(Intent.ACTION_VIEW, next(pad).getAction());
		pad.findViewById(R.id.btnHT2).performClick();
		assertEquals(Intent.ACTION_VIEW, next(pad).getAction());
		pad.onBackPressed();
		// Back from Launchpad returns to the player list.
		assertEquals(MainActivity.class.getName(), next(pad).getComponent().getClassName());
	}

	@Test
	public void aFinishedOrSkippedLocationListsTheNextAndDoesNotOpen() {
		Launchpad finished = launchpad(1, false, 0);
		// A Kitchen at 1 adds Backyard as a second row, while tapping the finished Kitchen starts
		// nothing and shows no dialog.
		assertEquals(2, rows(finished));
		assertEquals("Kitchen    100%", row(finished, 0));
		((LinearLayout) finished.findViewById(R.id.llPlayers)).getChildAt(0).performClick();
		assertNull(next(finished));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Skipping Kitchen at 0.3 unlocks Backyard in the same way, which starts at 0%.
		Launchpad skipped = launchpad(0.3f, true, 0);
		assertEquals(2, rows(skipped));
		assertEquals("Backyard    0%", row(skipped, 1));
	}

	@Test
	public void finishingBackyardShowsTheEndDemoDialogOnce() {
		Launchpad pad = launchpad(1, false, 1);
		assertEquals(2, rows(pad));
		// With both locations at 1, setup shows exactly one dialog, the end-of-demo notice.
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
		assertEquals("End demo reached", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
