/*
 * Plays the Kitchen location in Room, sending MotionEvents to Room's surface view and reading the
 * engine's camera, scene layers and HUD text. start() sets the active player's hint count, opens
 * the first listed location from Launchpad, runs one frame and closes the welcome dialog. From
 * then on, tests tap by scene or camera coordinates, which are converted into surface pixels by
 * reversing the mapping the engine applies to incoming touches. Progress is read back from
 * "KitchenAnn", which holds one flag per found item image, and from "locListAnn", which holds the
 * found count, the fraction, the hints and the skip flag.
 */
package com.zensaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A room played through the engine stand-in, from taps on its surface. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

	// Kitchen.txt's places, shifted right by Room's hudSize of 200
	private static final float CUP_X = 540, CUP_Y = 440, HINT_X = 1130, HINT_Y = 280;
	/**
	 * Each point lies inside its sprite in scene coordinates; tapScene turns it into a surface
	 * position.
	 */
	private static final float KEY_X = 1435, KEY_Y = 820, DRAWER_X = 1375, DRAWER_Y = 950;

	/**
	 * Replaced by every call to start, so a second visit works on a new Room.
	 */
	private Room room;

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	private static void frame() {
		// Advances the paused main looper's clock by 20 ms and runs whatever becomes due; the
		// tests count this as one frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private static void click(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Launchpad launchpad(Intent intent) {
		// A null intent launches Launchpad fresh; passing the intent Room started shows the list
		// as Room left it.
		return Robolectric.buildActivity(Launchpad.class, intent).setup().get();
	}

	/** Opens the first listed location from Launchpad, as a player does, and closes the welcome. */
	private void start(int hints) {
		prefs("players").edit().putString("activePlayer", "Ann").commit();
		// No Kitchen progress is stored, so Kitchen is the first and only row and start() opens
		// it.
		prefs("locListAnn").edit().putInt("hints", hints).commit();
		Launchpad pad = launchpad(null);
		((LinearLayout) pad.findViewById(R.id.llPlayers)).getChildAt(0).performClick();
		// Room is built from the intent that the Launchpad tap started, after the tap has set
		// activeLoc.
		room = Robolectric.buildActivity(Room.class, shadowOf(pad).getNextStartedActivity()).setup().get();
		frame();
		assertEquals("Kitchen", shadowOf(dialog()).getTitle().toString());
		// The welcome dialog is titled with the location; the positive button closes it, so later
		// taps reach the game.
		click(DialogInterface.BUTTON_POSITIVE);
	}

	private ZoomCamera camera() {
		return room.getEngine().getCamera();
	}

	private Entity layer(int index) {
		// Layer 1 holds the item sprites, and layer 0 holds the glow at child index 1.
		return room.getEngine().getScene().getChildByIndex(index);
	}

	private String findList() {
		// HUD child 1 is the text of the items still to find.
		return ((Text) camera().getHUD().getChildByIndex(1)).getText().toString();
	}

	private View surface() {
		return ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A one-finger event at camera coordinates, sent to the surface in its pixels. */
	private void touch(int action, float cameraX, float cameraY) {
		View surface = surface();
		// The engine divides by the surface size and multiplies by the camera size, so this does
		// the reverse: on a surface half the camera's width, camera x 800 becomes pixel 400.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
				cameraX * surface.getWidth() / camera().getWidth(),
				cameraY * surface.getHeight() / camera().getHeight(), 0));
	}

	private void tapCamera(float cameraX, float cameraY) {
		touch(MotionEvent.ACTION_DOWN, cameraX, cameraY);
		touch(MotionEvent.ACTION_UP, cameraX, cameraY);
		// The frame lets Room's updates and dialogs appear before the caller asserts.
		frame();
	}

	private void tapScene(float sceneX, float sceneY) {
		// The engine maps camera x to xMin + x / zoom, so this inverts it: at zoom 2 with xMin
		// 100, scene x 540 becomes camera x 880.
		tapCamera((sceneX - camera().getXMin()) * camera().getZoomFactor(),
				(sceneY - camera().getYMin()) * camera().getZoomFactor());
	}

	private void twoFingers(int action, float spread) {
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(),
				new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			properties[i].id = i;
			// The two pointers sit 'spread' pixels apart on one row, so only their distance
			// changes.
			coords[i].x = 150 + i * spread;
			coords[i].y = 20;
		}
		surface().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Pinches from a spread of 100 pixels to the given one. */
	private void pinch(float spread) {
		surface().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 20, 0));
		// The pointer index 1 sits in the action's index bits, which the engine reads through
		// getActionIndex.
		twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100);
		// The tests expect the zoom to follow the ratio of the spreads: moving from 100 to 200
		// gives a zoom of 2.
		twoFingers(MotionEvent.ACTION_MOVE, spread);
		twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), spread);
		surface().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 20, 0));
	}

	@Test
	public void aRoomShowsItsListAndTheCameraScrollsAndZooms() {
		start(3);
		// Each item name is preceded by 12 spaces and the list ends with 12 more, in the order the
		// items are listed.
		assertEquals("Find:            Cup            Key            Hint            ", findList());
		assertEquals(0, camera().getXMin(), 0.01);

		touch(MotionEvent.ACTION_DOWN, 800, 300);
		// Dragging the finger 100 camera units left scrolls the camera right, so xMin becomes
		// greater than 0.
		touch(MotionEvent.ACTION_MOVE, 700, 300);
		touch(MotionEvent.ACTION_UP, 700, 300);
		assertTrue(camera().getXMin() > 0);

		pinch(200);
		assertEquals(2, camera().getZoomFactor(), 0.01);
		// The bounds change with the zoom: -18.75 at 1, 93.75 at 2 and 131.25 at 2.5, as the next
		// test checks.
		assertEquals(93.75, camera().getBoundsXMin(), 0.01);
	}

	@Test
	public void theZoomStaysWithinItsLimitsAndTheBoundsFollowIt() {
		start(3);
		pinch(1000);
		// A spread of 1000 would ask for 10 but is capped at 2.5; a spread of 10 is raised to the
		// minimum of 1.
		assertEquals(2.5, camera().getZoomFactor(), 0.01);
		assertEquals(131.25, camera().getBoundsXMin(), 0.01);
		assertTrue(camera().getXMin() >= camera().getBoundsXMin());

		pinch(10);
		assertEquals(1, camera().getZoomFactor(), 0.01);
		assertEquals(-18.75, camera().getBoundsXMin(), 0.01);
		assertTrue(camera().getXMin() >= 0);
	}

	@Test
	public void findingEveryItemSavesProgressAndEndsTheLocation() {
		start(3);
		int shown = layer(1).getChildCount();
		tapScene(CUP_X, CUP_Y);
		// A found item's sprite is detached from layer 1.
		assertEquals(shown - 1, layer(1).getChildCount());
		assertEquals("Find:            Key            Hint            ", findList());
		assertEquals("Something rattles in the drawer below.", message(dialog()));
		assertTrue(prefs("KitchenAnn").getBoolean("cup.png", false));
		assertEquals(1, prefs("locListAnn").getFloat("KitchennumFound", 0), 0);
		// The Kitchen has three items, so one found stores numFound 1 and a fraction of 1/3.
		assertEquals(1 / 3f, prefs("locListAnn").getFloat("Kitchen", 0), 0.0001);

		tapScene(HINT_X, HINT_Y);
		// Finding the Hint item adds one hint, taking the count from 3 to 4.
		assertEquals(4, prefs("locListAnn").getInt("hints", 0));

		tapScene(DRAWER_X, DRAWER_Y);
		// The drawer shows the key first; finding the last item brings up the goodbye dialog.
		tapScene(KEY_X, KEY_Y);
		AlertDialog bye = dialog();
		assertEquals("The kitchen is tidy again. On to the backyard!", message(bye));
		click(DialogInterface.BUTTON_POSITIVE);
		Launchpad pad = launchpad(shadowOf(room).getNextStartedActivity());
		TextView kitchen = (TextView) ((LinearLayout) pad.findViewById(R.id.llPlayers)).getChildAt(0);
		// Confirming the goodbye dialog returns to Launchpad, where the Kitchen shows 100%.
		assertEquals("Kitchen    100%", kitchen.getText().toString());
	}

	@Test
	public void aFoundItemStaysFoundOnTheNextVisit() {
		start(3);
		tapScene(CUP_X, CUP_Y);
		tapScene(DRAWER_X, DRAWER_Y);
		tapScene(KEY_X, KEY_Y);
		int shown = layer(1).getChildCount();
		room.onBackPressed();

		start(3);
		assertEquals("Find:            Hint            ", findList());
		// Found items are not recreated on the second visit, so the sprite count matches the count
		// from the end of the first visit.
		assertEquals(shown, layer(1).getChildCount());

		// The drawer does not bring back the key found before, so a hint glows on the Hint item.
		tapScene(DRAWER_X, DRAWER_Y);
		openHelp();
		click(DialogInterface.BUTTON_NEUTRAL);
		frame();
		// The glow's position is 25 units left of its item's position.
		assertEquals(HINT_X - 25, layer(0).getChildByIndex(1).getX(), 0.01);
	}

	@Test
	public void aTriggerFlipsTheItemsThatItLists() {
		start(3);
		Entity key = layer(1).getChildByIndex(1);
		assertFalse(key.isVisible());
		// A tap on the key before it is shown finds nothing.
		tapScene(KEY_X, KEY_Y);
		assertFalse(prefs("KitchenAnn").getBoolean("key.png", false));
		tapScene(DRAWER_X, DRAWER_Y);
		// Each drawer tap toggles the key's visibility and shows it at full alpha.
		assertTrue(key.isVisible());
		assertEquals(1, key.getAlpha(), 0);
		tapScene(DRAWER_X, DRAWER_Y);
		assertFalse(key.isVisible());

		tapScene(DRAWER_X, DRAWER_Y);
		tapScene(KEY_X, KEY_Y);
		assertTrue(prefs("KitchenAnn").getBoolean("key.png", false));
		assertEquals("Find:            Cup            Hint            ", findList());
	}

	private void openHelp() {
		// Camera coordinates land on the HUD's help button whatever the scroll or zoom.
		tapCamera(112, 50);
		assertEquals(room.getString(R.string.hint_dialog), message(dialog()));
	}

	@Test
	public void skipMarksTheLocationAndLaunchpadListsTheNext() {
		start(3);
		openHelp();
		click(DialogInterface.BUTTON_POSITIVE);
		// The positive button skips the location: SkipKitchen is set, Room finishes, and Launchpad
		// lists Backyard as a second row.
		assertTrue(prefs("locListAnn").getBoolean("SkipKitchen", false));
		assertTrue(room.isFinishing());
		Launchpad pad = launchpad(shadowOf(room).getNextStartedActivity());
		assertEquals(2, ((LinearLayout) pad.findViewById(R.id.llPlayers)).getChildCount());
	}

	@Test
	public void aHintUsesOneAndGlowsOnTheFirstShownItem() {
		start(3);
		openHelp();
		click(DialogInterface.BUTTON_NEUTRAL);
		frame();
		// The neutral button spends one hint (3 to 2), and after a frame the glow sits on the
		// first item still shown, the cup.
		assertEquals(2, prefs("locListAnn").getInt("hints", 0));
		Entity glow = layer(0).getChildByIndex(1);
		assertTrue(glow.isVisible());
		assertEquals(CUP_X - 25, glow.getX(), 0.01);
		assertEquals(CUP_Y - 25, glow.getY(), 0.01);
	}

	@Test
	public void outOfHintsOffersARatingOnceThenSaysSo() {
		start(0);
		openHelp();
		click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Give the game a 5 star rating and get 5 more hints!", message(dialog()));
		click(DialogInterface.BUTTON_POSITIVE);
		// With no hints left, the first neutral press offers a rating, and accepting it takes the
		// hints from 0 to 5 and opens an ACTION_VIEW intent.
		assertEquals(5, prefs("locListAnn").getInt("hints", 0));
		assertEquals(Intent.ACTION_VIEW, shadowOf(room).getNextStartedActivity().getAction());

		prefs("locListAnn").edit().putInt("hints", 0).commit();
		openHelp();
		click(DialogInterface.BUTTON_NEUTRAL);
		// Once the rating offer has been used, running out of hints again shows only a message.
		assertEquals("Maybe your friends can help?", message(dialog()));
	}

	@Test
	public void cancelClosesTheHelpDialog() {
		start(3);
		openHelp();
		AlertDialog help = dialog();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(help.isShowing());
		// The negative button closes the help dialog and spends no hint.
		assertEquals(3, prefs("locListAnn").getInt("hints", 0));
	}

	@Test
	public void backReturnsToLaunchpad() {
		start(3);
		room.onBackPressed();
		assertTrue(room.isFinishing());
		// Back finishes Room and starts Launchpad.
		assertEquals(Launchpad.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
	}
}
