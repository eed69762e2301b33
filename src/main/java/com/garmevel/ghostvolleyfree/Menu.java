/*
 * Builds the game's start menu as an AndEngine activity. onLoadEngine sets up a 720x480 landscape
 * camera, onLoadResources loads every button image into its own texture atlas plus a click sound,
 * and onLoadScene attaches the background, the four main buttons and a store button. Each screen
 * change detaches one set of button sprites and creates fresh ones, and each init method positions
 * its sprite from the one above it, so the init methods must run in order. The static MENU_STATE
 * records the screen that shows (1 main, 2 mode choice, 3 difficulty choice, 0 exit question, 99
 * about text), and both the No button and the back key branch on it. The trap flag, re-armed by an
 * update handler, keeps the back key from acting again until more than a second has passed.
 */
package com.garmevel.ghostvolleyfree;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

public class Menu extends BaseGameActivity {

	/**
	 * Camera size in scene units; FillResolutionPolicy stretches this space to the screen, so
	 * every sprite coordinate below is in 720x480 terms.
	 */
	private static final int CAMERA_WIDTH = 720;
	private static final int CAMERA_HEIGHT = 480;

	/**
	 * Each image gets its own atlas, sized in powers of two, with its region placed at the atlas
	 * origin.
	 */
	private BitmapTextureAtlas mBackgroundTexture;
	private BitmapTextureAtlas mPlayButtonTexture;
	private BitmapTextureAtlas mSettingsButtonTexture;
	private BitmapTextureAtlas mAboutButtonTexture;
	private BitmapTextureAtlas mAboutTextTexture;
	private BitmapTextureAtlas mExitButtonTexture;
	private BitmapTextureAtlas mYesButtonTexture;
	private BitmapTextureAtlas mNoButtonTexture;
	private BitmapTextureAtlas mQuTexture;
	private BitmapTextureAtlas mSinglePlayerTexture;
	private BitmapTextureAtlas mPlayEasyTexture;
	private BitmapTextureAtlas mPlayNormalTexture;
	private BitmapTextureAtlas mPlayHardTexture;
	private BitmapTextureAtlas mBackButtonTexture;
	private BitmapTextureAtlas mGetFullTexture;

	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mPlayButtonTextureRegion;
	private TextureRegion mSettingsButtonTextureRegion;
	private TextureRegion mAboutButtonTextureRegion;
	private TextureRegion mAboutTextTextureRegion;
	private TextureRegion mExitButtonTextureRegion;
	private TextureRegion mYesButtonTextureRegion;
	private TextureRegion mNoButtonTextureRegion;
	private TextureRegion mQuTextureRegion;
	private TextureRegion mSinglePlayerTextureRegion;
	private TextureRegion mPlayEasyTextureRegion;
	private TextureRegion mPlayNormalTextureRegion;
	private TextureRegion mPlayHardTextureRegion;
	private TextureRegion mBackButtonTextureRegion;
	private TextureRegion mGetFullTextureRegion;

	/**
	 * Single scene for every menu screen; screens differ only in which sprites are attached and
	 * registered as touch areas.
	 */
	private Scene mScene;

	/**
	 * The init methods recreate these sprites whenever a screen is rebuilt, so each field refers
	 * to the most recently created instance, and the detach methods act on that instance.
	 */
	private Sprite mPlayButton;
	private Sprite mSettingsButton;
	private Sprite mAboutButton;
	private Sprite mExitButton;
	private Sprite mYesButton;
	private Sprite mNoButton;
	private Sprite mQu;
	private Sprite mSinglePlayerButton;
	private Sprite mPlayEasyButton;
	private Sprite mPlayNormalButton;
	private Sprite mPlayHardButton;
	private Sprite mBackButton;
	private Sprite mGetFullButton;

	/**
	 * Click played on button release, gated by the sound setting.
	 */
	private Sound mMenuClick;

	private Sprite mTextAbout;

	/**
	 * Source of the sound on/off setting that soundEffect reads.
	 */
	private SettingsManager mSm;

	/**
	 * Static, so it outlives this activity instance; onLoadScene sets it back to 1.
	 */
	private static int MENU_STATE = -1;

	/**
	 * True while the back key may act; onKeyDown clears it and the update handler sets it again.
	 */
	private boolean trap;
	/**
	 * Vertical spacing between stacked buttons, in scene units.
	 */
	private int mGap = 15;
	/**
	 * Seconds accumulated since trap was cleared; only grows while trap is false.
	 */
	private float mTimeAway;
	/**
	 * Set when the settings screen is opened so the next click re-reads the settings, which may
	 * have changed there.
	 */
	private boolean soundListener;

	@Override
	public Engine onLoadEngine() {
		// Settings are read once here; soundEffect replaces this object after a visit to the
		// settings screen.
		mSm = new SettingsManager(this.getBaseContext());
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				camera).setNeedsSound(true);
		// Touch events are handled on the engine's update thread, the same thread that runs the
		// scene's update handler.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// All menu images below are looked up under this asset folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");

		// Only the background uses premultiplied alpha; the buttons use plain bilinear filtering.
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "bg_menu.png",
						0, 0);
		this.mPlayButtonTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR);
		this.mPlayButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mPlayButtonTexture, this,
						"menu_play.png", 0, 0);
		this.mSettingsButtonTexture = new BitmapTextureAtlas(512, 64,
				TextureOptions.BILINEAR);
		this.mSettingsButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mSettingsButtonTexture, this,
						"menu_settings.png", 0, 0);

		this.mAboutButtonTexture = new BitmapTextureAtlas(256, 64,
				TextureOptions.BILINEAR);
		this.mAboutButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAboutButtonTexture, this,
						"menu_about.png", 0, 0);
		this.mAboutTextTexture = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		this.mAboutTextTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAboutTextTexture, this, "about.png", 0, 0);

		this.mExitButtonTexture = new BitmapTextureAtlas(256, 64,
				TextureOptions.BILINEAR);
		this.mExitButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mExitButtonTexture, this,
						"menu_exit.png", 0, 0);

		this.mYesButtonTexture = new BitmapTextureAtlas(256, 64,
				TextureOptions.BILINEAR);
		this.mYesButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mYesButtonTexture, this, "menu_yes.png",
						0, 0);

		this.mNoButtonTexture = new BitmapTextureAtlas(256, 64,
				TextureOptions.BILINEAR);
		this.mNoButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mNoButtonTexture, this, "menu_no.png", 0,
						0);

		this.mQuTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR);
		this.mQuTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mQuTexture, this, "menu_qu.png", 0, 0);

		this.mSinglePlayerTexture = new BitmapTextureAtlas(512, 64,
				TextureOptions.BILINEAR);
		this.mSinglePlayerTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mSinglePlayerTexture, this,
						"menu_singleplayer.png", 0, 0);

		this.mPlayEasyTexture = new BitmapTextureAtlas(256, 64,
				TextureOptions.BILINEAR);
		this.mPlayEasyTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mPlayEasyTexture, this,
						"menu_play_easy.png", 0, 0);

		this.mPlayNormalTexture = new BitmapTextureAtlas(256, 64,
				TextureOptions.BILINEAR);
		this.mPlayNormalTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mPlayNormalTexture, this,
						"menu_play_normal.png", 0, 0);

		this.mPlayHardTexture = new BitmapTextureAtlas(256, 64,
				TextureOptions.BILINEAR);
		this.mPlayHardTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mPlayHardTexture, this,
						"menu_play_hard.png", 0, 0);

		this.mBackButtonTexture = new BitmapTextureAtlas(256, 64,
				TextureOptions.BILINEAR);
		this.mBackButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackButtonTexture, this,
						"menu_back.png", 0, 0);
		
				this.mGetFullTexture = new BitmapTextureAtlas(256, 64,
						TextureOptions.BILINEAR);
				this.mGetFullTextureRegion = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(this.mGetFullTexture, this,
								"menu_getfull.png", 0, 0);

		// Every atlas is handed to the texture manager in one call, after all regions have been
		// defined.
		this.mEngine.getTextureManager().loadTextures(this.mBackgroundTexture,
				this.mPlayButtonTexture, this.mSettingsButtonTexture,
				this.mAboutButtonTexture, this.mAboutTextTexture,
				this.mExitButtonTexture, this.mYesButtonTexture,
				this.mNoButtonTexture, this.mQuTexture,
				this.mSinglePlayerTexture, this.mPlayEasyTexture,
				this.mPlayNormalTexture, this.mPlayHardTexture,
				this.mBackButtonTexture, this.mGetFullTexture);

		try {
			// The click sound is looked up under a separate sound folder.
			SoundFactory.setAssetBasePath("mfx/");
			this.mMenuClick = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "click.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		// Click plays at a fifth of full volume.
		this.mMenuClick.setVolume(0.2f);

	}

	@Override
	public Scene onLoadScene() {
		this.mScene = new Scene();
		// Attached first so that every later button is drawn above it.
		this.mScene.attachChild(new Sprite(0, 0, this.mBackgroundTextureRegion) {
			@Override
			protected void onInitDraw(final GL10 pGL) {
				super.onInitDraw(pGL);

				// Extends the default draw setup by turning on texturing, texture coordinates and
				// dithering for the background.
				GLHelper.enableTextures(pGL);
				GLHelper.enableTexCoordArray(pGL);
				GLHelper.enableDither(pGL);
			}
		});
		// Lets the touch area that got the down event keep receiving the rest of that gesture, so
		// the release reaches the highlighted button.
		this.mScene.setTouchAreaBindingEnabled(true);

		// Order matters: Settings, About and Exit read the position of the button above them, and
		// the store button reads Play's x.
		initPlayButton();
		initSettingsButton();
		initAboutButton();
		initExitButton();
		initGetFullButton();
		// Starts on the main screen with the back key armed and no pending settings reload.
		MENU_STATE = 1;
		trap = true;
		soundListener = false;

		mTimeAway = 0f;
		// Timer that re-arms the back key; a 0.016 s frame adds 0.016, so about 63 frames pass
		// before trap turns true again.
		this.mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Re-arm the back key one second after it was handled
				if (!trap) {
					mTimeAway += pSecondsElapsed;
					if (mTimeAway > 1f) {
						trap = true;
						mTimeAway = 0f;
					}
				}
			}

			@Override
			public void reset() {
			}
		});
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
	}


	/**
	 * Sprite reset returns a button to its construction-time state, which clears the tint from
	 * buttonEffect; callers use it to unhighlight the sibling buttons before highlighting a new
	 * one.
	 */
	private void resetMenuButtons1() {
		mPlayButton.reset();
		mSettingsButton.reset();
		mAboutButton.reset();
		mExitButton.reset();
	}

	/**
	 * Sibling reset for the mode-choice screen.
	 */
	private void resetMenuButtons2() {
		mSinglePlayerButton.reset();
		mBackButton.reset();
	}

	/**
	 * Sibling reset for the difficulty screen, including Back.
	 */
	private void resetMenuButtons3() {
		mPlayEasyButton.reset();
		mPlayNormalButton.reset();
		mPlayHardButton.reset();
		mBackButton.reset();
	}

	/**
	 * Opens the game without finishing this activity, so leaving the game shows the menu again.
	 */
	private void startGame() {
		final Intent start = new Intent(this, Game.class);
		startActivity(start);
	}

	/**
	 * Highlight for a pressed button: normal alpha blending and a tint of full red and green with
	 * 0.6 blue.
	 */
	private void buttonEffect(Sprite pSprite) {
		pSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		pSprite.setColor(1.0f, 1.0f, 0.6f);
	}

	/**
	 * Rebuilds the settings object once after the settings screen was opened, then plays the click
	 * only if sound is on.
	 */
	private void soundEffect() {
		if (soundListener) {
			soundListener = false;
			mSm = new SettingsManager(this.getBaseContext());
		}
		if (mSm.getSound()) {
			mMenuClick.play();
		}
	}

	/**
	 * Rebuilds the main screen's four buttons in layout order; the store button is not recreated
	 * because no screen detaches it. initExitButton sets MENU_STATE back to 1.
	 */
	private void initMenuButtons() {
		initPlayButton();
		initSettingsButton();
		initAboutButton();
		initExitButton();
	}


	/**
	 * Top button at 20,20; its release opens the mode-choice screen.
	 */
	private void initPlayButton() {
		this.mPlayButton = new Sprite(20, 20, mPlayButtonTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;

				// Down highlights this button, up acts; other actions such as moves are left
				// unhandled.
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					resetMenuButtons1();
					buttonEffect(mPlayButton);
					handled = true;
					break;

				case TouchEvent.ACTION_UP:
					soundEffect();
					// Inside the anonymous sprite, reset refers to the sprite itself, so this
					// clears its own highlight before the screen changes.
					reset();
					goPlayButton();
					handled = true;
					break;
				}
				return handled;
			}
		};
		this.mScene.attachChild(mPlayButton);
		this.mScene.registerTouchArea(this.mPlayButton);
	}

	private void initSettingsButton() {
		// Placed directly below Play with no gap.
		this.mSettingsButton = new Sprite(20, mPlayButton.getY()
				+ mPlayButton.getHeight(), mSettingsButtonTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;

				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					resetMenuButtons1();
					buttonEffect(mSettingsButton);
					handled = true;
					break;

				case TouchEvent.ACTION_UP:
					soundEffect();
					// Makes the next click re-read the sound setting, which the settings screen
					// may change.
					soundListener = true;
					reset();

					final Intent start = new Intent(Menu.this, Settings.class);
					startActivity(start);

					handled = true;
					break;
				}
				return handled;
			}
		};
		this.mScene.attachChild(mSettingsButton);
		this.mScene.registerTouchArea(this.mSettingsButton);
	}

	private void initAboutButton() {
		// Placed below Settings plus the standard gap.
		this.mAboutButton = new Sprite(20, mSettingsButton.getY()
				+ mSettingsButton.getHeight() + mGap, mAboutButtonTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;

				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					resetMenuButtons1();
					buttonEffect(mAboutButton);
					handled = true;
					break;

				case TouchEvent.ACTION_UP:
					soundEffect();
					reset();
					// Swaps the main buttons for the about text; 99 matches no case in onKeyDown,
					// so the back key is not acted on there.
					initAboutText();
					MENU_STATE = 99;
					handled = true;
					break;
				}
				return handled;
			}
		};
		this.mScene.attachChild(mAboutButton);
		this.mScene.registerTouchArea(this.mAboutButton);
	}

	/**
	 * Hides all four main buttons and shows the about image from the top of the screen; tapping it
	 * anywhere returns to the main screen.
	 */
	private void initAboutText() {
		mScene.unregisterTouchArea(mPlayButton);
		mScene.detachChild(mPlayButton);
		mScene.unregisterTouchArea(mSettingsButton);
		mScene.detachChild(mSettingsButton);
		mScene.unregisterTouchArea(mAboutButton);
		mScene.detachChild(mAboutButton);
		mScene.unregisterTouchArea(mExitButton);
		mScene.detachChild(mExitButton);

		this.mTextAbout = new Sprite(20, 0, mAboutTextTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;

				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					delAboutText();
					// Rebuilds the main buttons, which also sets MENU_STATE to 1.
					initMenuButtons();
					handled = true;
					break;
				}
				return handled;
			}
		};
		this.mScene.attachChild(mTextAbout);
		this.mScene.registerTouchArea(this.mTextAbout);
	}

	private void delAboutText() {
		this.mScene.unregisterTouchArea(mTextAbout);
		this.mScene.detachChild(mTextAbout);
	}

	private void initExitButton() {
		// Placed below About plus the gap, at x 16 rather than 20.
		this.mExitButton = new Sprite(16, mAboutButton.getY()
				+ mAboutButton.getHeight() + mGap, mExitButtonTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;

				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					resetMenuButtons1();
					buttonEffect(mExitButton);
					handled = true;
					break;

				case TouchEvent.ACTION_UP:
					soundEffect();
					reset();
					requestExit();
					handled = true;
					break;
				}
				return handled;
			}
		};
		this.mScene.attachChild(mExitButton);
		this.mScene.registerTouchArea(this.mExitButton);
		// Every path that rebuilds the main screen ends here, so this is where the main-screen
		// state is restored.
		MENU_STATE = 1;
	}

	private void initYesButton() {
		// Yes sits under the exit label, shifted left by a third of its own width; requestExit
		// must have moved the exit button first.
		this.mYesButton = new Sprite(mExitButton.getX()
				- mYesButtonTextureRegion.getWidth() / 3, mExitButton.getY()
				+ mExitButton.getHeight(), mYesButtonTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;

				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					buttonEffect(mYesButton);
					handled = true;
					break;

				case TouchEvent.ACTION_UP:
					soundEffect();
					reset();
					// Closes the menu activity.
					finish();
					handled = true;
					break;
				}
				return handled;
			}
		};
		this.mScene.attachChild(mYesButton);
		this.mScene.registerTouchArea(this.mYesButton);
	}

	private void initNoButton() {
		// No is centered under the question mark and level with Yes; for a 64-wide question mark
		// at x 300 and a 100-wide No, x is 300 + 32 - 50 = 282. Needs mQu and mYesButton to exist
		// already.
		this.mNoButton = new Sprite(mQu.getX() + mQu.getWidth() / 2
				- mNoButtonTextureRegion.getWidth() / 2, mYesButton.getY(),
				mNoButtonTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;

				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					buttonEffect(mNoButton);
					handled = true;
					break;

				case TouchEvent.ACTION_UP:
					soundEffect();
					reset();

					// State says which screen the exit question was opened from: 2 and 3 are set
					// back by onKeyDown after requestExit, anything else returns to the main
					// screen.
					if (MENU_STATE == 2) {
						restoreMenu();
						// Rebuilds the mode-choice screen; its detach calls act on sprites that
						// are already off the scene.
						goPlayButton();
					} else if (MENU_STATE == 3) {
						restoreMenu();
						// Rebuilds the difficulty screen, and Back is recreated separately because
						// goSinglePlayer does not create it.
						goSinglePlayer();
						initBackButton();
					} else {
						restoreMenu();
						// Main screen again; initExitButton creates a new exit button in place of
						// the detached label.
						initMenuButtons();
					}
					handled = true;
					break;
				}
				return handled;
			}
		};
		this.mScene.attachChild(mNoButton);
		this.mScene.registerTouchArea(this.mNoButton);
	}

	private void initQu() {
		// Question mark placed right after the exit label, on the same row; it has no touch
		// handler.
		this.mQu = new Sprite(mExitButton.getX() + mExitButton.getWidth(),
				mExitButton.getY(), mQuTextureRegion);
		this.mScene.attachChild(mQu);
	}


	/**
	 * Turns the exit button into the label of an exit question: the other main buttons go away,
	 * the label is moved and stops taking touches, then the question mark, Yes and No are added in
	 * that order because each is placed from the previous one.
	 */
	private void requestExit() {
		this.mScene.unregisterTouchArea(mPlayButton);
		this.mScene.detachChild(mPlayButton);
		this.mScene.unregisterTouchArea(mSettingsButton);
		this.mScene.detachChild(mSettingsButton);
		this.mScene.unregisterTouchArea(mAboutButton);
		this.mScene.detachChild(mAboutButton);

		// Centers the label on x 180 and puts its bottom at mid-height; a 200x64 label lands at
		// 80,176.
		mExitButton.setPosition(180 - mExitButton.getWidth() / 2,
				CAMERA_HEIGHT / 2 - mExitButton.getHeight());
		// Stays attached so it still shows as the question text.
		this.mScene.unregisterTouchArea(this.mExitButton);

		initQu();
		initYesButton();
		initNoButton();
		// Callers coming from a submenu overwrite this afterwards.
		MENU_STATE = 0;
	}

	/**
	 * Removes the whole exit question, including the label; every caller then creates a new exit
	 * button if the main screen is wanted.
	 */
	private void restoreMenu() {
		this.mScene.unregisterTouchArea(this.mExitButton);
		this.mScene.detachChild(this.mExitButton);

		this.mScene.detachChild(mQu);

		this.mScene.unregisterTouchArea(mYesButton);
		this.mScene.detachChild(mYesButton);

		this.mScene.unregisterTouchArea(mNoButton);
		this.mScene.detachChild(mNoButton);
	}

	/**
	 * Leaves the main screen for the mode-choice screen, which ends with MENU_STATE 2.
	 */
	private void goPlayButton() {
		
		mScene.unregisterTouchArea(mPlayButton);
		mScene.detachChild(mPlayButton);
		mScene.unregisterTouchArea(mSettingsButton);
		mScene.detachChild(mSettingsButton);
		mScene.unregisterTouchArea(mAboutButton);
		mScene.detachChild(mAboutButton);
		mScene.unregisterTouchArea(mExitButton);
		mScene.detachChild(mExitButton);
		initSinglePlayerButton();
		initBackButton();
	}

	/**
	 * Replaces the mode button with the three difficulty buttons and leaves Back in place.
	 */
	private void goSinglePlayer() {
		detachSinglePlayer();
		initPlayEasyButton();
		initPlayNormalButton();
		initPlayHardButton();
	}

	private void detachBack() {
		mScene.unregisterTouchArea(mBackButton);
		mScene.detachChild(mBackButton);
	}
	
	private void detachSinglePlayer(){
		mScene.unregisterTouchArea(mSinglePlayerButton);
		mScene.detachChild(mSinglePlayerButton);
	}
	

	private void detachEasyNormalHard() {
		mScene.unregisterTouchArea(mPlayEasyButton);
		mScene.detachChild(mPlayEasyButton);
		mScene.unregisterTouchArea(mPlayNormalButton);
		mScene.detachChild(mPlayNormalButton);
		mScene.unregisterTouchArea(mPlayHardButton);
		mScene.detachChild(mPlayHardButton);
	}

	/**
	 * Returns from the mode-choice screen to the main screen.
	 */
	private void goMainMenu() {
		detachSinglePlayer();
		detachBack();
		initMenuButtons();
	}


	private void initSinglePlayerButton() {
		// Same spot as the first difficulty button, at 20,60.
		this.mSinglePlayerButton = new Sprite(20, 60,
				mSinglePlayerTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;

				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					resetMenuButtons2();
					buttonEffect(mSinglePlayerButton);
					handled = true;
					break;

				case TouchEvent.ACTION_UP:
					soundEffect();
					reset();
					goSinglePlayer();
					handled = true;
					break;
				}
				return handled;
			}
		};
		this.mScene.attachChild(mSinglePlayerButton);
		this.mScene.registerTouchArea(mSinglePlayerButton);
		// Mode-choice state, which the Back button and the back key read.
		MENU_STATE = 2;
	}
	
		private void initPlayEasyButton() {
			// Top difficulty button, at the position the mode button had.
			this.mPlayEasyButton = new Sprite(20, 60, mPlayEasyTextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					boolean handled = false;

					switch(pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							resetMenuButtons3();
							buttonEffect(mPlayEasyButton);
							handled = true;
							break;

						case TouchEvent.ACTION_UP:
							soundEffect();
							reset();
							// Static fields read by other classes are written before the game
							// starts so the chosen difficulty is in place when it runs.
							Bot.speedbrain = 0.22f;
							Game.mBotName = "Melissa";
							startGame();
							handled = true;
							break;
					}
					return handled;
				}
			};
			this.mScene.attachChild(mPlayEasyButton);
			this.mScene.registerTouchArea(mPlayEasyButton);
		}

		private void initPlayNormalButton() {
			// Stacked below the first difficulty button plus the gap.
			this.mPlayNormalButton = new Sprite(20, mPlayEasyButton.getY() + mPlayEasyButton.getHeight() + mGap, mPlayNormalTextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					boolean handled = false;

					switch(pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							resetMenuButtons3();
							buttonEffect(mPlayNormalButton);
							handled = true;
							break;

						case TouchEvent.ACTION_UP:
							soundEffect();
							reset();
							// Same steps as the first difficulty, with this level's own values.
							Bot.speedbrain = 0.115f;
							Game.mBotName = "Amnesia";
							startGame();
							handled = true;
							break;
					}
					return handled;
				}
			};
			this.mScene.attachChild(mPlayNormalButton);
			this.mScene.registerTouchArea(mPlayNormalButton);
		}
		
		
		private void initPlayHardButton() {
			// Stacked below the second difficulty button plus the gap.
			this.mPlayHardButton = new Sprite(20, mPlayNormalButton.getY() + mPlayNormalButton.getHeight() + mGap, mPlayHardTextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					boolean handled = false;

					switch(pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							resetMenuButtons3();
							buttonEffect(mPlayHardButton);
							handled = true;
							break;

						case TouchEvent.ACTION_UP:
							soundEffect();
							reset();
							Bot.speedbrain = 0.0f;
							Game.mBotName = "Kedavra";
							startGame();
							handled = true;
							break;
					}
					return handled;
				}
			};
			this.mScene.attachChild(mPlayHardButton);
			this.mScene.registerTouchArea(mPlayHardButton);
			// Set only here, so the difficulty state depends on this button being created last.
			MENU_STATE = 3;
		}
		
		private void initBackButton() {
			// y is 487 minus three times the image height; a 64-tall image lands at 487 - 192 =
			// 295.
			this.mBackButton = new Sprite(20, 487 - (mBackButtonTextureRegion
					.getHeight() * 3), mBackButtonTextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					boolean handled = false;

					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						// Unhighlights the siblings of whichever screen is showing.
						if (MENU_STATE == 2) {
							resetMenuButtons2();
						}
						else if (MENU_STATE == 3) {
							resetMenuButtons3();
						}
						buttonEffect(mBackButton);
						handled = true;
						break;

					case TouchEvent.ACTION_UP:
						soundEffect();
						reset();
						// From mode choice this goes to the main screen (state 1); from difficulty
						// it drops the three buttons and restores the mode button (state 2),
						// keeping this Back button.
						if (MENU_STATE == 2) {
							goMainMenu();
						}
						else if (MENU_STATE == 3) {
							detachEasyNormalHard();
							initSinglePlayerButton();
						}
						handled = true;
						break;
					}
					return handled;
				}
			};
			this.mScene.attachChild(mBackButton);
			this.mScene.registerTouchArea(mBackButton);
		}
		
		private void initGetFullButton(){
			// x is Play's x minus 22, so -2; y keeps a 1.3 image-height margin at the bottom, 480
			// - 83.2 = 396.8 for a 64-tall image.
			this.mGetFullButton = new Sprite(mPlayButton.getX() - 22, CAMERA_HEIGHT - (mGetFullTextureRegion.getHeight()*1.3f), mGetFullTextureRegion){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					boolean handled = false;
					
					// Acts on the down event without a click or a highlight, opening the store
					// page through an ACTION_VIEW intent.
					if (pSceneTouchEvent.isActionDown()) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.garmevel.ghostvolley"));
						startActivity(intent);
						handled = true;
					}
					return handled;
				}
			};
			this.mScene.attachChild(mGetFullButton);
			this.mScene.registerTouchArea(mGetFullButton);
		}
	
		@Override
		public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
			// Only the back key's down event is taken over; any other key goes to the default
			// handling.
			if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				boolean handled = false;
				// States 0 and 99 match no case, so the back key is reported as unhandled while
				// the exit question or the about text shows.
				switch (MENU_STATE){
					case 1:					
						// Main screen: opens the exit question at most once until the timer
						// re-arms trap.
						if (trap) {
							trap = false;
							soundEffect();
							requestExit();
						}
						handled = true;
						break;
					case 2:						
						// Only while the submenu shows: its Back button leaves the touch areas with the exit question
						if (trap && mScene.getTouchAreas().contains(mBackButton)) {
							trap = false;
							soundEffect();
							detachSinglePlayer();
							detachBack();
							// The main exit button was detached on entering the submenu, so a new
							// one is created for requestExit to turn into the label.
							initExitButton();
							requestExit();
							// Written after requestExit and initExitButton have set 0 and 1, so
							// that No returns to the mode-choice screen.
							MENU_STATE = 2;
						}
						handled = true;
						break;
					case 3:
						// Same as the mode-choice case, but it clears the difficulty buttons and
						// records 3 so that No rebuilds the difficulty screen.
						if (trap && mScene.getTouchAreas().contains(mBackButton)) {
							trap = false;
							soundEffect();
							detachEasyNormalHard();
							detachBack();
							initExitButton();
							requestExit();
							MENU_STATE = 3;
						}
						handled = true;
						break;
				}
				return handled;
			}
			return super.onKeyDown(pKeyCode, pEvent);
		}
}
