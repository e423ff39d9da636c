/*
 * Runs one hidden-object room. It sizes a zoomable camera from the room's background image and
 * reads the room's layout text asset into lists of hidden items, cover items, triggers and special
 * texts. It packs their images into one texture atlas and builds a three-layer scene, plus a side
 * panel that lists the items still to find. The engine base class calls onCreateEngineOptions,
 * onCreateResources and onCreateScene in that order, and the scene build depends on the lists and
 * textures filled in the resource step. Touches pan and pinch-zoom the camera, toggle items
 * through triggers and mark items found. Progress, hints and skip flags are kept in three
 * SharedPreferences files keyed by the active player and location, and finishing, skipping or
 * pressing back returns to Launchpad.
 */
package com.zensaza;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class Room extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {  

	// ===========================================================
	// Fields
	// ===========================================================

	private static int CAMERA_WIDTH = 1600;
	/**
	 * Both camera dimensions are static and mutable, so they outlive one Room instance. They start
	 * at 1600x1200, are overwritten from the background image bounds when the engine is configured
	 * and again from the loaded background region, and are later used for camera bounds and the
	 * panel height.
	 */
	private static int CAMERA_HEIGHT = 1200;

	/**
	 * The zoom factor is clamped to the range 1 to 2.5. Their midpoint, 1.75, also centres the
	 * left-bound formula used for the camera.
	 */
	private static final double maxZoomOut = 1;
	private static final double maxZoomIn = 2.5;

	/**
	 * These are child indices of the scene: three empty entities are attached in this order, so
	 * the cover layer draws above the objects, which draw above the background.
	 */
	private static final int LAYER_BACKGROUND = 0;
	private static final int LAYER_OBJECTS = 1;
	private static final int LAYER_COVER = 2;
	private static final int LAYER_COUNT = 3;

	private ITextureRegion mBackgroundTextureRegion;
	private ITextureRegion mGlowTextureRegion;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mHudTextureRegion;
	private TextureRegion mListBackTextureRegion;

	private SurfaceScrollDetector mScrollDetector;
	private PinchZoomDetector mPinchZoomDetector;
	/**
	 * Holds the camera zoom captured when a pinch starts. Pinch factors are relative to that
	 * starting zoom, not to the zoom of the previous event.
	 */
	private float mPinchZoomStartedCameraZoomFactor;

	private ZoomCamera mZoomCamera;
	private Scene mScene;

	private BitmapTextureAtlas mHudTexture;
	private BitmapTextureAtlas mListBackTexture;
	private Font mFont;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * These three lists are index-aligned with hiddenItems, coverItems and triggerItems: entry i
	 * holds the atlas region for item i. Code looks regions up with indexOf on the item lists, so
	 * both lists must be changed together.
	 */
	private ArrayList<ITextureRegion> itemTextures = new ArrayList<ITextureRegion>();
	private ArrayList<ITextureRegion> coverTextures = new ArrayList<ITextureRegion>();
	private ArrayList<ITextureRegion> triggerTextures = new ArrayList<ITextureRegion>();

	private String locBackground;
	private String welcomeDialog;
	private String byeDialog;

	/**
	 * The glow sprite shown over a hinted item. Its visibility is copied from hintVisible on every
	 * frame, and hintedItem holds the image name of the item it marks, so finding that item can
	 * clear the glow.
	 */
	private Sprite glowHint;
	private BitmapTextureAtlas mGlowTexture;
	private String hintedItem;
	private boolean hintVisible = false;

	/**
	 * itemList is per location and player and maps an item's image name to its found flag. locList
	 * is per player and holds the hint count, the firstTime flag, the Skip flag per location, the
	 * found count per location and the progress fraction per location. playerList holds activeLoc
	 * and activePlayer.
	 */
	private SharedPreferences itemList;
	private SharedPreferences locList;
	private SharedPreferences playerList;

	private int numOfItems;
	private int numOfCoverItems;
	private int numOfTriggerItems;
	private int numSpecialTexts;

	/**
	 * Filled line by line from the layout text in onCreateResources. hiddenItems shrinks as items
	 * are found during play.
	 */
	private ArrayList<Item> hiddenItems = new ArrayList<Item>();
	private ArrayList<Item> coverItems = new ArrayList<Item>();
	private ArrayList<Trigger> triggerItems = new ArrayList<Trigger>();
	private ArrayList<Specials> specialTexts = new ArrayList<Specials>();
	private float minCamX = 0;
	/**
	 * hudSize is the width reserved for the side panel. Every scene sprite is placed hudSize to
	 * the right of its layout x, so layout coordinates are relative to the background's left edge.
	 * diff widens the panel and sets how much the left camera bound dips away from the mid zoom.
	 */
	private float hudSize = 200;
	private Text itemsList;
	private final int maxStrLen = 50;
	private float diff = 25;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {

		// Only the image bounds are decoded here (inJustDecodeBounds). The camera is sized before
		// any texture is loaded. If the asset can't be opened, the static dimensions keep their
		// previous values.
		playerList = getSharedPreferences("players", MODE_PRIVATE);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try

		{
			InputStream background = getAssets().open(
					"gfx/" + playerList.getString("activeLoc", "")
							.toLowerCase() + ".jpg");
			BitmapFactory.decodeStream(background, null, options);
			background.close();
			Log.e("back2", String.valueOf(options.outWidth));
			Log.e("back2", String.valueOf(options.outHeight));
			CAMERA_WIDTH = options.outWidth;
			CAMERA_HEIGHT = options.outHeight;
		} catch (Exception e) {
			Log.e("back2", e.toString());
		}

		// The left bound depends on the zoom. At zoom 1: (200*1-200)*0.5 - |1-1.75|*25 = -18.75.
		// At 1.75: (350-200)*0.5 - 0 = 75. At 2.5: (500-200)*0.5 - 18.75 = 131.25. The right bound
		// covers the background plus the panel width.
		this.mZoomCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// left bound depends on the zoom factor so the HUD panel keeps covering the scene edge
		this.mZoomCamera.setBounds(
				(float) ((hudSize * this.mZoomCamera.getZoomFactor() - hudSize) * 0.5f
						- Math.abs((this.mZoomCamera.getZoomFactor()
								- ((maxZoomIn - maxZoomOut) / 2 + maxZoomOut)) * diff)), 0,
				CAMERA_WIDTH + hudSize, CAMERA_HEIGHT);
		this.mZoomCamera.setBoundsEnabled(true);

		// Fullscreen, fixed landscape, with the view stretched to fill the screen at the camera's
		// size.
		return new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				this.mZoomCamera);
	}

	@Override
	public void onCreateResources() {

		playerList = getSharedPreferences("players", MODE_PRIVATE);
		// Opening the same preference names as the rest of the class lets progress written in
		// earlier sessions show up here. An empty activePlayer or activeLoc still yields a usable,
		// shared file name.
		locList = getSharedPreferences(
				"locList" + playerList.getString("activePlayer", ""),
				MODE_PRIVATE);
		itemList = getSharedPreferences(playerList.getString("activeLoc", "")
				+ playerList.getString("activePlayer", ""), MODE_PRIVATE);

		Log.e("back2", playerList.getString("activeLoc", ""));
		// The layout asset is read strictly in order. The first line of each block is skipped as a
		// heading, then come the background image name, welcome text, farewell text, and counted
		// blocks of special texts, hidden items, cover items and triggers. Java evaluates
		// constructor arguments left to right, so each readLine call takes the next line in
		// sequence.
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					getAssets().open(
							"Txts/" + playerList.getString("activeLoc", "")
									+ ".txt")));
			in.readLine();
			locBackground = in.readLine();
			Log.e("back", locBackground);
			in.readLine();
			welcomeDialog = in.readLine();
			in.readLine();
			byeDialog = in.readLine();
			in.readLine();
			// Each special text takes two lines, passed in order to the Specials constructor. The
			// count line must parse as an int, or a NumberFormatException escapes, since only I/O
			// exceptions are caught.
			numSpecialTexts = Integer.parseInt(in.readLine());

			for (int i = 0; i < numSpecialTexts; i++) {
				specialTexts.add(new Specials(in.readLine(), in.readLine()));
			}

			// hidden items
			in.readLine();
			this.numOfItems = Integer.parseInt(in.readLine());

			for (int i = 0; i < numOfItems; i++) {
				// Each hidden item takes five lines. The third and fourth must parse as floats and
				// become the item's position.
				hiddenItems.add(new Item(in.readLine(), in.readLine(), Float
						.parseFloat(in.readLine()), Float.parseFloat(in
						.readLine()), in.readLine()));
			}
			// cover items
			in.readLine();
			this.numOfCoverItems = Integer.parseInt(in.readLine());

			for (int i = 0; i < numOfCoverItems; i++) {
				// Cover items take four lines each. The name "Cover" is supplied here instead of
				// being read.
				coverItems.add(new Item("Cover", in.readLine(), Float
						.parseFloat(in.readLine()), Float.parseFloat(in
						.readLine()), in.readLine()));
			}

			// trigger items
			in.readLine();
			this.numOfTriggerItems = Integer.parseInt(in.readLine());

			for (int i = 0; i < numOfTriggerItems; i++) {
				// A trigger takes four lines, then a count and that many image names that it
				// toggles. The count is parsed as a float, and the loop reads ceil(count) names,
				// so "2" reads two lines and "2.5" reads three.
				Trigger temp = new Trigger(in.readLine(), Float.parseFloat(in
						.readLine()), Float.parseFloat(in.readLine()),
						in.readLine());
				temp.numTriggered = Float.parseFloat(in.readLine());
				for (int k = 0; k < temp.numTriggered; k++) {
					temp.triggeredItems.add(in.readLine());
				}
				triggerItems.add(temp);
			}
			// On an I/O failure the reader is left open and the lists hold only what was parsed so
			// far. The counts may then exceed the list sizes.
			in.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e("back2",
					"problem" + playerList.getString("activeLoc", "")
							);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("back2",
					"problem" + playerList.getString("activeLoc", "")
							);
		}
		// Loads a 38-point white font into a 512x512 texture. The text colour set later tints
		// these white glyphs.
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.getFontManager(),
				this.getTextureManager(), 512, 512, TextureOptions.BILINEAR,
				this.getAssets(), "Roboto-Regular.ttf", 38, true, Color.WHITE);
		this.mFont.load();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mHudTexture = new BitmapTextureAtlas(this.getTextureManager(),
				138, 75, TextureOptions.BILINEAR);
		this.mHudTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mHudTexture, this, "helpSign.png", 0, 0);
		this.mHudTexture.load();

		this.mListBackTexture = new BitmapTextureAtlas(this.getTextureManager(),
				291, 474, TextureOptions.DEFAULT);
		this.mListBackTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mListBackTexture, this, "listBack.png", 0, 0);
		this.mListBackTexture.load();

		this.mGlowTexture = new BitmapTextureAtlas(this.getTextureManager(),
				200, 200, TextureOptions.BILINEAR);
		this.mGlowTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mGlowTexture, this, "glow.png", 0, 0);
		this.mGlowTexture.load();

		// The 1650x1200 atlas bounds how large a background image can be loaded. After loading,
		// the region size replaces the camera dimensions, but the camera built earlier is not
		// resized.
		this.mBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(),
				1650, 1200, TextureOptions.BILINEAR);
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, locBackground,
						0, 0);
		this.mBackgroundTexture.load();
		CAMERA_WIDTH = (int) this.mBackgroundTextureRegion.getWidth();
		CAMERA_HEIGHT = (int) this.mBackgroundTextureRegion.getHeight();

		// All item images share one 2000x1050 atlas, packed left to right along y = 0 with a
		// 3-pixel gap. For example, widths 120, 80 and 60 are placed at x = 0, 123 and 206. Items,
		// covers and triggers are packed in that order, continuing the same x.
		int x = 0; // holds position in texture atlas
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(this
				.getTextureManager(), 2000, 1050, TextureOptions.BILINEAR);

		// An empty source covering the whole atlas clears the texture, so any area not overwritten
		// by an item image is blank.
		this.mBitmapTextureAtlas.addEmptyTextureAtlasSource(0, 0,
				2000, 1050);
		// load textures into itemTextures, coverTextures and triggerTextures
		for (int i = 0; i < numOfItems; i++) {
			itemTextures.add(BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlas, this,
							hiddenItems.get(i).img, x, 0));
			x += itemTextures.get(i).getWidth();
			x += 3;
		}
		for (int i = 0; i < numOfCoverItems; i++) {
			coverTextures.add(BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlas, this,
							coverItems.get(i).img, x, 0));
			x += coverTextures.get(i).getWidth();
			x += 3;
		}
		for (int i = 0; i < numOfTriggerItems; i++) {
			triggerTextures.add(BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlas, this,
							triggerItems.get(i).img, x, 0));
			x += triggerTextures.get(i).getWidth();
			x += 3;
		}

		// Loading happens once, after every region has been added, so all the placed images are
		// uploaded together.
		this.mBitmapTextureAtlas.load();

	}

	@Override
	public Scene onCreateScene() {
	    
		// Logs the frame rate periodically while the engine runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final HUD hud = new HUD();
		this.mScene = new Scene();

		// Three plain entities serve as layers, so sprites can be grouped by draw order through
		// getChildByIndex.
		for (int i = 0; i < LAYER_COUNT; i++) {
			this.mScene.attachChild(new Entity());
		}

		// Touch areas are tested front to back, and the background colour is not cleared because
		// the background sprite covers the scene.
		this.mScene.setOnAreaTouchTraversalFrontToBack();
		this.mScene.setBackgroundEnabled(false);

		// The background starts at x = hudSize, leaving the left strip for the HUD panel, which is
		// drawn in screen space above it.
		final Sprite backGround = new Sprite(hudSize, 0,
				this.mBackgroundTextureRegion,
				this.getVertexBufferObjectManager());

		this.mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(backGround);
		/* new sprite, anoynmous use for onMangedUpdate */
		this.glowHint = new Sprite(0, 0, this.mGlowTextureRegion,
				this.getVertexBufferObjectManager()) {
			// Copies the shared flag into mVisible on every frame. Any code can show or hide the
			// glow by setting hintVisible alone, and the change takes effect on the next update.
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				this.mVisible = hintVisible;
			}
		};
		this.mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(glowHint);
		this.mScene.registerTouchArea(this.glowHint);

		// The panel backdrop is stretched to hudSize + diff + 10 = 235 wide and to the full camera
		// height.
		Sprite list = new Sprite(0, 0, this.mListBackTextureRegion,
				this.getVertexBufferObjectManager());

		list.setSize(hudSize + diff+10, CAMERA_HEIGHT);

		hud.attachChild(list);

		// Lists only items whose found flag is not set. Already found items stay in hiddenItems
		// but are left out here.
		String fullList = "Find:            ";
		for (Item txt : hiddenItems) {
			if (!itemList.getBoolean(txt.img, false)) {
				fullList = fullList + txt.name + "            ";
			}
		}
		// The text capacity is fixed at the initial string length. Later setText calls rebuild the
		// list after items are removed, so the string never grows past it.
		itemsList = new Text(6, 115, this.mFont, fullList, fullList.length(),
				this.getVertexBufferObjectManager());
		itemsList
				.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		itemsList.setColor(1f, 1f, 1f);
		// Words wrap at 200 - 35 = 165 pixels, which fits one name per line at most.
		itemsList.setAutoWrapWidth(hudSize - 35);
		itemsList.setAutoWrap(AutoWrap.WORDS);
		itemsList.setColor(0.388f, 0.231f, 0.0196f);

		hud.attachChild(itemsList);

		
		// Centres the 138-pixel-wide help sign in the 225-pixel panel: (200 + 25 - 138) / 2 =
		// 43.5.
		final Sprite hudSprite = new Sprite(
				((hudSize + diff) - 138) / 2, 12,
				this.mHudTextureRegion, this.getVertexBufferObjectManager()) {
			// Set on finger-down and cleared on finger-up, so a release only opens the dialog if
			// the press began on this sprite.
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// The sign enlarges while pressed and returns to normal size on release. The
				// method always returns true, so the touch is consumed either way.
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setScale(1.25f);
					mGrabbed = true;
					break;
				case TouchEvent.ACTION_UP:
					if (mGrabbed) {
						mGrabbed = false;
						setScale(1);
						
						// The dialog is built inside runOnUiThread because Android dialogs must be
						// created on the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(Room.this);
								builder.setMessage(R.string.hint_dialog)
								.setCancelable(false)
								.setTitle(R.string.hint_dialog_title)
								.setPositiveButton("Skip", new DialogInterface.OnClickListener() {
					                  public void onClick(DialogInterface dialog, int id) {
					                      	Editor hintEditor = locList.edit();
											// Skip stores "Skip" plus the location name in
											// locList, commits it, and then leaves for Launchpad,
											// so the flag is saved before this activity finishes.
											hintEditor.putBoolean("Skip"+playerList.getString("activeLoc", "null"), true); 
											Log.e("back", "Skip"+playerList.getString("activeLoc", "null"));
											hintEditor.commit();
											
					                       dialog.dismiss();
					                       startActivity(new Intent(Room.this, Launchpad.class));
					                       finish();
					                  }
					              })
								.setNeutralButton("Hint ("+locList.getInt("hints", 0)+" left)", new DialogInterface.OnClickListener() {
					                  public void onClick(DialogInterface dialog, int id) {
					                	   // Three outcomes: with hints left, one is spent after
					                	   // the glow is drawn. With none left on the first run, a
					                	   // rating offer grants 5 hints and clears firstTime.
					                	   // Otherwise a plain message is shown. The hint count in
					                	   // the button label is read when the dialog is built.
					                	   if(locList.getInt("hints", 0) > 0){
					                		hintDraw( );
					                		  
					                		  Editor hintEditor = locList.edit();
					                		  hintEditor.putInt("hints", locList.getInt("hints", 0)-1);
					                		  hintEditor.commit();
					                	   }else if(locList.getBoolean("firstTime", true)){
					                		   AlertDialog.Builder builderHint = new AlertDialog.Builder(Room.this);
					       					builderHint.setMessage("Give the game a 5 star rating and get 5 more hints!")
					       					       .setCancelable(false)
					       					       .setTitle("Oops, all out of hints")
					       					       .setPositiveButton("Rate Game", new DialogInterface.OnClickListener() {
					       					           public void onClick(DialogInterface dialog, int id) {
					       					        	// The 5 hints and the cleared firstTime flag are
					       					        	// committed together before the store page opens.
					       					        	// This branch can therefore be taken only once per
					       					        	// player.
					       					        	Editor hintEditor = locList.edit();
					   	                		  		hintEditor.putInt("hints", 5);
					   	                		  		hintEditor.putBoolean("firstTime", false);
					   	                		  		hintEditor.commit();
					       					               startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zensaza")));
					       					        	   dialog.dismiss();
					       					           }
					       					       })
					       					       .setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
					       					           public void onClick(DialogInterface dialog, int id) {
					       					                dialog.dismiss();
					       					           }
					       					       });
					       					AlertDialog alertHM = builderHint.create();
					       					alertHM.show();
					       					
					       					  
					                            }else{ 
					                            	AlertDialog.Builder builderHint = new AlertDialog.Builder(Room.this);
						       					builderHint.setMessage("Maybe your friends can help?")
						       					       .setCancelable(false)
						       					       .setTitle("Oops, all out of hints")
						       					       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						       					           public void onClick(DialogInterface dialog, int id) {
						       					                dialog.dismiss();
						       					           }
						       					       });
						       					AlertDialog alertH = builderHint.create();
						       					alertH.show();
					                            }   
					                	   
					                	   
					                	   // The hint dialog closes in every branch, including the
					                	   // branches that open a second dialog.
					                	   dialog.dismiss();
					                  }
					              })
								.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					                  public void onClick(DialogInterface dialog, int id) {
					                       dialog.dismiss();
					                  }
					              });
								AlertDialog alert = builder.create();
								alert.show();
							}
						});
					}
					break;

				}
				return true;
			}
		};
		// The help sign is a HUD touch area, so it stays fixed on screen and reacts regardless of
		// camera pan or zoom.
		hud.attachChild(hudSprite);
		hud.registerTouchArea(hudSprite);
		this.mZoomCamera.setHUD(hud);

		// These must run after the layers exist and after onCreateResources has filled the texture
		// lists, because each sprite takes its region by list index.
		addHiddenItems();
		addCoverItems();
		addTriggerItems();

		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mPinchZoomDetector = new PinchZoomDetector(this);
		this.mScene.setOnSceneTouchListener(this);
		// Binding on action down keeps a touch sequence with the area that received its first down
		// event.
		this.mScene.setTouchAreaBindingOnActionDownEnabled(true);

		// The welcome dialog is titled with the location name and uses the second text block from
		// the layout file.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder welcome = new AlertDialog.Builder(Room.this);
				welcome.setMessage(welcomeDialog)
				.setCancelable(false)
				.setTitle(playerList.getString("activeLoc", ""))
				.setPositiveButton("Next", new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int id) {
	                       dialog.dismiss();
	                  }
	              });
				AlertDialog alert = welcome.create();
				alert.show();
			}
		});
		return this.mScene;
	}

	@Override
	public void onScrollStarted(final ScrollDetector pScollDetector,
			final int pPointerID, final float pDistanceX,
			final float pDistanceY) {
		this.scroll(pDistanceX, pDistanceY);
	}

	@Override
	public void onScroll(final ScrollDetector pScollDetector,
			final int pPointerID, final float pDistanceX,
			final float pDistanceY) {
		this.scroll(pDistanceX, pDistanceY);
	}

	@Override
	public void onScrollFinished(final ScrollDetector pScollDetector,
			final int pPointerID, final float pDistanceX,
			final float pDistanceY) {
		this.scroll(pDistanceX, pDistanceY);
	}

	/**
	 * Divides by the zoom so content follows the finger. A 100-pixel drag at zoom 2 moves the
	 * centre 50 units. The sign is flipped because dragging right should move the view left.
	 */
	private void scroll(final float pDistanceX, final float pDistanceY) {
		final float zoomFactor = this.mZoomCamera.getZoomFactor();
		final float offsetX = -pDistanceX / zoomFactor;
		final float offsetY = -pDistanceY / zoomFactor;
		this.mZoomCamera.offsetCenter(offsetX, offsetY);
	}

	@Override
	public void onPinchZoomStarted(final PinchZoomDetector pPinchZoomDetector,
			final TouchEvent pSceneTouchEvent) {
		// Saves the zoom at the start of the pinch. getNewZoomFactor multiplies this base by the
		// detector's cumulative factor.
		this.mPinchZoomStartedCameraZoomFactor = this.mZoomCamera
				.getZoomFactor();
	}

	@Override
	public void onPinchZoom(final PinchZoomDetector pPinchZoomDetector,
			final TouchEvent pTouchEvent, final float pZoomFactor) {
		this.zoom(pZoomFactor);
	}

	@Override
	public void onPinchZoomFinished(final PinchZoomDetector pPinchZoomDetector,
			final TouchEvent pTouchEvent, final float pZoomFactor) {
		this.zoom(pZoomFactor);
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// The pinch detector sees every event. While it reports zooming, scrolling is turned off
		// and stays off until a new finger-down, so lifting one finger after a pinch does not
		// cause a scroll jump.
		this.mPinchZoomDetector.onTouchEvent(pSceneTouchEvent);

		if (this.mPinchZoomDetector.isZooming()) {
			this.mScrollDetector.setEnabled(false);
		} else {
			if (pSceneTouchEvent.isActionDown()) {
				this.mScrollDetector.setEnabled(true);
			}
			this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		}

		return true;
	}

	private void zoom(final float pZoomFactor) {
		this.mZoomCamera.setZoomFactor(this.getNewZoomFactor(pZoomFactor));
		// Recomputes the left bound for the new zoom with the same formula used at startup. The
		// bound goes below 0 only for zooms below 1.15: at zoom 1.1, (220-200)*0.5 - 0.65*25 =
		// -6.25.
		this.mZoomCamera.setBounds(
				(float) ((hudSize * this.mZoomCamera.getZoomFactor() - hudSize) * 0.5f
						- Math.abs((this.mZoomCamera.getZoomFactor()
								- ((maxZoomIn - maxZoomOut) / 2 + maxZoomOut)) * diff)), 0,
				CAMERA_WIDTH + hudSize, CAMERA_HEIGHT);
		Log.e("bounds", "Stupid:"
				+ this.mScene.getChildByIndex(LAYER_BACKGROUND).getChildByIndex(0).getX());
		float leftX = this.mZoomCamera.getBoundsXMin();

		// When the left bound is negative, the centre is shifted right by that amount. At zoom 1
		// that is 18.75 units.
		if (leftX < 0) {
			this.mZoomCamera.offsetCenter(-leftX, 0);
		}

	}

	private float getNewZoomFactor(final float pZoomFactor) {
		// Example: a pinch started at zoom 1.5 with factor 2 gives 3, which is clamped to 2.5.
		// With factor 0.5 it gives 0.75, which is clamped to 1.
		float newZoomFactor = this.mPinchZoomStartedCameraZoomFactor
				* pZoomFactor;
		if (newZoomFactor < maxZoomOut) {
			newZoomFactor = (float) maxZoomOut;
		} else if (newZoomFactor > maxZoomIn) {
			newZoomFactor = (float) maxZoomIn;
		}
		return newZoomFactor;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void addHiddenItems() {
		for (final Item temp : hiddenItems) {
			// Only items not yet marked found get a sprite. Found items are made invisible
			// instead, so triggers and hints skip them while they stay in hiddenItems.
			if (!itemList.getBoolean(temp.img, false)) {

				// The sprite captures its Item, and temp.visible drives both its alpha and whether
				// it accepts touches. Triggers toggle that flag and the sprite follows on the next
				// frame.
				final Sprite hiddenItem = new Sprite(
						hudSize + temp.x,
						temp.y,
						this.itemTextures.get(hiddenItems.indexOf(temp)),
						this.getVertexBufferObjectManager()) {
					boolean mGrabbed = false;

					@Override
					public boolean onAreaTouched(
							final TouchEvent pSceneTouchEvent,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							// An item that is not shown yet takes no touch, so it can't be found.
							if (!this.mVisible) {
								return false;
							}
							setScale(2f);
							mGrabbed = true;
							// The area is unregistered on the first accepted press, so a found
							// item can't be picked up twice even if the release never arrives.
							mScene.unregisterTouchArea(this);
							break;
						case TouchEvent.ACTION_UP:
							if (mGrabbed) {
								mGrabbed = false;
								setScale(1);
								// The visibility check is repeated because a trigger may have
								// hidden the item between press and release.
								if (this.mVisible) {
									this.detachSelf();

									// The texture index is looked up before the item is removed,
									// keeping itemTextures aligned with hiddenItems. Reversing
									// these two lines would remove the wrong region.
									itemTextures
											.remove(hiddenItems.indexOf(temp));
									hiddenItems.remove(temp);
									String fullList = "Find:            ";
									for (Item txt : hiddenItems) {
										if (!itemList.getBoolean(txt.img,
												false)) {
											fullList = fullList + txt.name
													+ "            ";
										}
									}
									itemsList.setText(fullList);

									// Clears the glow only if this item is the one it was marking.
									if (temp.img.equals(hintedItem)) {
										hintVisible = false;
									}
								}

								// The found flag is stored under the item's image name, so two
								// items sharing one image share one flag.
								Editor itemEditor = itemList.edit();
								itemEditor.putBoolean(temp.img, true);
								itemEditor.commit();

								// Both values read the found count before anything is committed,
								// so each uses the old count plus one. Example: finding the third
								// of 4 items stores 3 and a progress of 3/4 = 0.75 under the
								// location name.
								Editor listEditor = locList.edit();
								listEditor
										.putFloat(
												playerList
														.getString("activeLoc",
																"")
														+ "numFound",
												locList.getFloat(
														playerList.getString(
																"activeLoc", "")
																+ "numFound",
														0) + 1);
								listEditor.putFloat(playerList.getString(
										"activeLoc", ""),
										(locList.getFloat(
												playerList.getString(
														"activeLoc", "")
														+ "numFound", 0) + 1)
												/ numOfItems);
								listEditor.commit();

								// An item named exactly "Hint" also adds one hint to the player's
								// count.
								if (temp.name.equals("Hint")) {
									Editor hintEditor = locList.edit();
									hintEditor.putInt("hints", locList.getInt("hints", 0)+1);
									hintEditor.commit();
								}

								// This runs after the commit, so the new count is read. Reaching
								// numOfItems posts the farewell dialog to the UI thread.
								if (locList.getFloat(
										playerList.getString("activeLoc", "")
												+ "numFound", 0) >= numOfItems) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											finishLoc();
										}
									});

								}
								// Every special text whose trigger image matches this item posts
								// its own dialog, so several matches show several dialogs.
								for (final Specials tempTxt : specialTexts) {

									if (tempTxt.imgTrigger.equals(temp.img)) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												showDialog(tempTxt.text);
											}
										});

									}
								}
							}
							break;
						}
						return true;
					}

					@Override
					protected void onManagedUpdate(final float pSecondsElapsed) {
						// Runs every frame, so changes to temp.visible made by a trigger take
						// effect on the next update.
						this.mVisible = temp.visible;
						this.setAlpha(temp.visible ? 1 : 0);
						mZoomCamera.onUpdate(0.1f);
					}

				};
				// Sets the starting alpha before the first update runs, so a hidden item never
				// shows for a frame.
				if (!temp.visible) {
					hiddenItem.setAlpha(0);
				} else {
					hiddenItem.setAlpha(1);
				}

				this.mScene.getChildByIndex(LAYER_OBJECTS).attachChild(
						hiddenItem);
				this.mScene.registerTouchArea(hiddenItem);
			} else {
				temp.visible = false;
			}
		}
	}

	private void addCoverItems() {

		// Cover sprites sit on the top layer and are not registered as touch areas. They only
		// change what is drawn and never take touches.
		for (final Item temp : coverItems) {
			// Each cover's alpha follows its item's visible flag every frame. That flag is never
			// toggled by the trigger code, so a cover keeps its starting visibility.
			Sprite coveredItem = new Sprite(hudSize + temp.x, temp.y,
					this.coverTextures.get(coverItems.indexOf(temp)),
					this.getVertexBufferObjectManager()) {
				@Override
				protected void onManagedUpdate(final float pSecondsElapsed) {
					if (temp.visible) {
						this.setAlpha(1);
					} else {
						this.setAlpha(0);
					}
					mZoomCamera.onUpdate(0.1f);
				}
			};
			if (!temp.visible) {
				coveredItem.setAlpha(0);
			} else {
				coveredItem.setAlpha(1);
			}
			this.mScene.getChildByIndex(LAYER_COVER).attachChild(coveredItem);
		}

	}

	private void addTriggerItems() {

		// Triggers sit on the objects layer and are registered as touch areas. They react to
		// finger-up only, with no grab check, so a drag that ends on one also fires it.
		for (final Trigger temp : triggerItems) {
			Sprite triggerItem = new Sprite(hudSize + temp.x, temp.y,
					this.triggerTextures.get(triggerItems.indexOf(temp)),
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_UP:

						// Each listed name flips visibility on matching hidden items not found yet
						// and on triggers. Tapping again flips them back, and a name listed twice
						// cancels itself out.
						for (String trigged : temp.triggeredItems) {
							for (Item tempHiddenItem : hiddenItems) {
								if (tempHiddenItem.img.equals(trigged)
										&& !itemList.getBoolean(tempHiddenItem.img, false)) {
									tempHiddenItem.visible = !tempHiddenItem.visible;
								}
							}

							// Triggers can toggle other triggers. This changes only their alpha: a
							// trigger with alpha 0 is still registered and still reacts to
							// touches.
							for (Trigger tempTriggerItem : triggerItems) {
								if (tempTriggerItem.img.equals(trigged)) {
									tempTriggerItem.visible = !tempTriggerItem.visible;
								}
							}
						}
						break;

					}
					return true;
				}

				@Override
				protected void onManagedUpdate(final float pSecondsElapsed) {
					// Alpha follows the trigger's own visible flag every frame, so toggling
					// another trigger shows or hides it on the next update.
					if (temp.visible) {
						this.setAlpha(1);
					} else {
						this.setAlpha(0);
					}
					mZoomCamera.onUpdate(0.1f);
				}

			};
			if (!temp.visible) {
				triggerItem.setAlpha(0);
			} else {
				triggerItem.setAlpha(1);
			}

			this.mScene.getChildByIndex(LAYER_OBJECTS).attachChild(triggerItem);
			this.mScene.registerTouchArea(triggerItem);
		}

	}

	/**
	 * Picks the first item in list order whose visible flag is set. Found items are removed from
	 * the list and items found earlier are marked invisible, so neither is chosen.
	 */
	private void hintDraw() {
		for (Item temp : hiddenItems) {
			if (temp.visible) {
				float imgWidth = this.itemTextures
						.get(hiddenItems.indexOf(temp)).getWidth();
				float imgHeight = this.itemTextures
						.get(hiddenItems.indexOf(temp)).getHeight();

				// The glow is scaled to the item's size divided by 50 in each axis. A 100x50 item
				// gives scales 2 and 1.
				float scaleX = imgWidth / 50;
				float scaleY = imgHeight / 50;
				this.glowHint.setScale(scaleX, scaleY);
				// Centres the glow over the item using the half size difference, then adds hudSize
				// as for every scene sprite. For a 100-wide item at x 300 and a 200-wide glow: 300
				// - 50 + 200 = 450.
				this.glowHint.setX(temp.x - (this.glowHint.getWidth() - imgWidth)
						/ 2+hudSize);
				this.glowHint.setY(temp.y - (this.glowHint.getHeight() - imgHeight)
						/ 2);
				hintedItem = temp.img;
				hintVisible = true;

				break;
			}
			
		}
		// Resets to zoom 1, the widest allowed view, whether or not an item was marked.
		this.mZoomCamera.setZoomFactor(1f);
		
	}

	/**
	 * Called through runOnUiThread from the find handler. The Next button is the only way to close
	 * the dialog, and it returns to Launchpad.
	 */
	private void finishLoc() {

		AlertDialog.Builder bye = new AlertDialog.Builder(this);
		bye.setMessage(byeDialog)
		.setCancelable(false)
		.setTitle(playerList.getString("activeLoc", ""))
		.setPositiveButton("Next", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                   dialog.dismiss();
                   // send back to launch pad
                   startActivity(new Intent(Room.this, Launchpad.class));
                   finish();
              }
          });
		AlertDialog alert = bye.create();
		alert.show();
		
		
	}

	/**
	 * Shows one special text, titled with the location name. Next only dismisses it and play
	 * continues.
	 */
	private void showDialog(final String txt) {
		AlertDialog.Builder bye = new AlertDialog.Builder(this);
		bye.setMessage(txt)
		.setCancelable(false)
		.setTitle(playerList.getString("activeLoc", ""))
		.setPositiveButton("Next", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                   dialog.dismiss();
              }
          });
		AlertDialog alert = bye.create();
		alert.show();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity by default. Launchpad is then started
		// explicitly, so back always returns there.
		super.onBackPressed();
		startActivity(new Intent(Room.this, Launchpad.class));
		finish();
	}
}
