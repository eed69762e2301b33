/*
 * Runs a one-screen volleyball match between a touch-controlled player on the left half and a bot
 * on the right half, using AndEngine with a Box2D physics world. Startup follows the engine's
 * callback order: onLoadEngine sizes a landscape camera and engine options, onLoadResources loads
 * textures, font and sounds, onLoadScene builds the scene, bodies and per-frame handlers, and
 * onLoadComplete attaches the touch listener. Each player body is pulled by a mouse joint toward a
 * target point, so moving or jumping means changing that target, while the ball gets a physics
 * body only when a serve starts a round. A scene update handler counts ball contacts and ground
 * hits, and the scoring methods award the point, reposition the ball and then either start the
 * next round or end the game with the pause menu. Many flags are fields, some public and static,
 * and touch handling runs on the update thread, so touch handlers and physics callbacks change
 * them from the same thread.
 */
package com.garmevel.ghostvolleyfree;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.flurry.android.FlurryAgent;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

/**
 * Acts as its own scene-touch listener, menu-click listener and ad-view listener; these roles are
 * registered in onLoadComplete, createMenuScene and getMobclixAd.
 */
public class Game extends BaseGameActivity implements Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener, GameObject, MobclixAdViewListener {

	/**
	 * When false, the analytics session start and stop and both analytics events are skipped; the
	 * review and win paths check it before calling the static logging helpers.
	 */
	public boolean FLURRY_STATE = true;
	
	private ResolutionModifier mRM;
	private SettingsManager mSm;
	private PhysicGameModifier mPgm;
	
	private Camera mCamera;
	protected Scene mMainScene;
	protected MenuScene mMenuScene;
	private float mWorldGravity;
	private StrokeFont mFont;
	private int mFontSize;
	private ChangeableText mInfoPlayerText;
	private ChangeableText mInfoBotText;
	private Sprite mPlay;
	private Sprite mPause;
	private Sprite mHelp;
	private Sprite mSlide;
	/**
	 * Physics bodies of the two players; their sprites follow them through the PhysicsConnectors
	 * registered in initPlayer and initBot.
	 */
	public Body mGhostBody;
	public Body mBotBody;
	private Body mBallBody;
	private AnimatedSprite mGhost;
	/**
	 * Public and static, so they can be reached without a Game instance; they hold the bot and
	 * ball sprites made by the last onLoadScene.
	 */
	public static Bot mBot;
	public static Sprite mBall;
	private int mPlayerX;
	private int mPlayerY;
	private int mBotX;
	private int mBotY;
	private int mBallX;
	private int mBallY;
	private int mBotScore;
	private int mPlayerScore;
	
	private String mPlayerName;
	public static String mBotName;
	
	/**
	 * jump is true from jumpPlayer until landing is detected in the player's connector; jumpE
	 * plays the same role for the bot.
	 */
	private boolean jump;
	public static boolean jumpE;
	/**
	 * Target y in pixels of each player's mouse joint: set to mJumpHere when a jump starts, then
	 * moved back down by goDrop or goDropBot to the rest line at CAMERA_HEIGHT - CAMERA_HEIGHT/8.
	 */
	private float mFlyY;
	private float mFlyBotY;
	/**
	 * Joint target height for the top of a jump, computed in initPlayer from mNetTopPoint and the
	 * player sprite height, and used for the bot as well.
	 */
	private float mJumpHere;
	/**
	 * yesFly turns true once the feet have left the floor band and gounder once the descent should
	 * begin; landing clears both.
	 */
	private boolean yesFly;
	private boolean yesBotFly;
	private boolean gounder;
	private boolean gounderbot;
	/**
	 * Rate, in pixels per second, at which goDrop and goDropBot lower the joint target; taken as
	 * an int from mPgm.
	 */
	public int mDropVelocity;
	/**
	 * Speed limits read by the ball's connector every step; the Y modifier widens only the limit
	 * for negative y velocity.
	 */
	public float mDefaultBallSpeedX;
	public float mDefaultBallSpeedY;
	public float mModifierBallSpeedY;
	/**
	 * Latest y velocity of the ball body, written on every physics step while a ball body exists.
	 */
	public static float mBallVelocityY;
	/**
	 * collisionBall makes one continuous overlap count as a single touch; collidetimer and
	 * mCollTime measure time since the last overlapping frame, and collisionBall clears after 0.25
	 * s of that.
	 */
	private boolean collisionBall;
	private boolean collidetimer;
	private float mCollTime;
	/**
	 * True when the bot side is due to serve; set by the scoring methods and delPlayButton,
	 * cleared in the bot connector when a queued cmdJump runs.
	 */
	public static boolean waitFeedBall;
	
	/**
	 * Which side serves next, COURT_PLAYER or COURT_BOT, or 0 after setStartPositionBall has used
	 * it.
	 */
	private int mStateCourt;
	/**
	 * Set while a point is being scored, so a ball still overlapping the ground on later frames is
	 * not scored again; nextRound clears it.
	 */
	private boolean setscore;
	/**
	 * roundstart is true while a ball body is in play; initBall is true exactly while a ball body
	 * and its connector are registered, which removeBall relies on.
	 */
	public static boolean roundstart;
	public static boolean initBall;
	/**
	 * Set false by endGame, which blocks further jumps by both sides.
	 */
	private boolean gameRun;
	/**
	 * Consecutive touches by the player (P) and the bot (B); a touch by one side resets the other
	 * side's count.
	 */
	private int checkTouchP;
	private int checkTouchB;
	/**
	 * A request for the bot to jump, consumed by the bot's connector only when the bot is not
	 * already jumping.
	 */
	public static boolean cmdJump;
	/**
	 * False until the play button is pressed; it gates both joint creation on the slide control
	 * and jumping by touch.
	 */
	protected boolean jumpandjoints;
	/**
	 * LOSE_PLAYER or LOSE_BOT, set just before checkingTouchBall runs, otherwise 0.
	 */
	private int whoLose;
	/**
	 * The player's joint is created on first need; the bot's is created at once in initBot.
	 * Neither is destroyed in this class.
	 */
	private MouseJoint mMouseJointActive;
	private MouseJoint mMouseJointActiveBot;
	/**
	 * Horizontal joint target of the player in pixels, set from slide-control drags; mTouchBotX is
	 * the bot's, static so it can be set without an instance.
	 */
	private float mTouchX;
	public static float mTouchBotX;
	private Body mGroundBody;
	private Body mGroundBotBody;
	/**
	 * Scratch times for calcDropBall; they keep their previous values when a velocity component is
	 * zero.
	 */
	private float mT1;
	private float mT2;
	/**
	 * Predicted point where the ball meets the floor line or a side wall, written by calcDropBall
	 * each physics step; nextRound resets x1 to 0.
	 */
	public static float x1, y1;
	/**
	 * Marker near the top edge that tracks the ball's horizontal centre.
	 */
	private AnimatedSprite mMark;
	private int mBallSize;
	
	
	/**
	 * Ground strip used only as an overlap test for the ball; createGround does not attach it to
	 * the scene.
	 */
	private Sprite mMGround;
	
	
	/**
	 * Both stay 0 until onLoadEngine sets them from the display in landscape order, so any read
	 * before that sees 0.
	 */
	public static float CAMERA_WIDTH = 0;
	public static float CAMERA_HEIGHT = 0;
	public PhysicsWorld mPhysicsWorld;
	/**
	 * Collision categories are single bits so masks can be built by adding them; for example
	 * MASKBITS_BALL is 1 + 2 + 4 + 16 = 23 and MASKBITS_BORDER_PLAYERS is 1 + 2 + 8 = 11.
	 */
	public static final short WALLS = 1;
	public static final short PLAYERS = 2;
	public static final short BALL = 4;
	public static final short BORDER_PLAYERS = 8;
	public static final short BORDER_BALL = 16;
	public static final short MASKBITS_WALLS = WALLS + PLAYERS + BALL;
	public static final short MASKBITS_PLAYERS = WALLS + PLAYERS + BALL + BORDER_PLAYERS;
	public static final short MASKBITS_BALL = WALLS + PLAYERS + BALL + BORDER_BALL;
	public static final short MASKBITS_BORDER_PLAYERS = WALLS + PLAYERS + BORDER_PLAYERS;
	public static final short MASKBITS_BORDER_BALL = WALLS + BALL + BORDER_BALL;
	/**
	 * Box2D lets two fixtures collide only when each one's category bit is in the other's mask.
	 * The ball (category 4, mask 23) against a player border (category 2, mask 11) gives 4 & 11 =
	 * 0, so the ball passes through; a player (category 2, mask 15) against a ball border
	 * (category 4, mask 21) gives 2 & 21 = 0, so players pass through.
	 */
	public static final FixtureDef WALLS_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 1, false, WALLS, MASKBITS_WALLS, (short)0);
	public static final FixtureDef PLAYERS_FIXTURE_DEF = PhysicsFactory.createFixtureDef(PLAYERS_DENSITY, PLAYERS_ELASTICITY, PLAYERS_FRICTION, false, PLAYERS, MASKBITS_PLAYERS, (short)0);
	/**
	 * Density 0.3, elasticity 2.0 and friction 1; a restitution above 1 adds energy on each
	 * bounce, which the speed clamps in createPhysicBall then limit.
	 */
	public static final FixtureDef BALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.3f, 2.0f, 1, false, BALL, MASKBITS_BALL, (short)0);
	/**
	 * Border fixtures carry the PLAYERS and BALL category bits; with masks 11 and 21 the player
	 * border meets walls, players and player borders, and the ball border meets walls, balls and
	 * ball borders.
	 */
	public static final FixtureDef BORDER_PLAYERS_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 1, false, PLAYERS, MASKBITS_BORDER_PLAYERS, (short)0);
	public static final FixtureDef BORDER_BALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 1, false, BALL, MASKBITS_BORDER_BALL, (short)0);
	
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mSlideControlTexture;
	private TextureRegion mSlideControlTextureRegion;
	private BitmapTextureAtlas mMarkTexture;
	private TiledTextureRegion mMarkTextureRegion;
	private BitmapTextureAtlas mGroundTexture;
	private TextureRegion mGroundTextureRegion;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private BitmapTextureAtlas mPlayTexture;
	private TextureRegion mPlayTextureRegion;
	private BitmapTextureAtlas mHelpTexture;
	private TextureRegion mHelpTextureRegion;
	private BitmapTextureAtlas mPauseTexture;
	private TextureRegion mPauseTextureRegion;
	private BitmapTextureAtlas mGhostTexture;
	private TiledTextureRegion mGhostTextureRegion;
	private BitmapTextureAtlas mBotTexture;
	private TiledTextureRegion mBotTextureRegion;
	private BitmapTextureAtlas mBallTexture;
	private TextureRegion mBallTextureRegion;
	private BitmapTextureAtlas mWebTexture;
	private TextureRegion mWebTextureRegion;
	private BitmapTextureAtlas mRestartTexture;
	private TextureRegion mRestartTextureRegion;
	private BitmapTextureAtlas mReviewTexture;
	private TextureRegion mReviewTextureRegion;
	private BitmapTextureAtlas mExitTexture;
	private TextureRegion mExitTextureRegion;

	private Sound mMenuClickSound;
	private Sound mYouWin;
	private Sound mYouLose;
	private Sound mDropBall;
	private Sound mEndTouch;
	private Sound mJumpSound;
	
	/**
	 * Menu item ids; onMenuItemClicked matches a clicked item's getID() against them.
	 */
	protected static final int MENU_RESTART = 0;
	protected static final int MENU_RESUME = MENU_RESTART +	1;
	protected static final int MENU_EXIT = MENU_RESTART + 2;

	/**
	 * Builds an engine for a landscape camera the size of the physical display, and reads the
	 * physics tuning from mPgm and the settings from mSm so the later load steps can use them.
	 */
	public Engine onLoadEngine() { 

		final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		
		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = display.getHeight();
		
		// Example: a display reported as 480 x 800 becomes CAMERA_WIDTH 800 and CAMERA_HEIGHT 480.
		if (CAMERA_WIDTH < CAMERA_HEIGHT) {
			CAMERA_WIDTH = display.getHeight();
			CAMERA_HEIGHT = display.getWidth();
		}
		
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// The 720 x 480 reference size goes in with the real camera size; every sprite size read
		// back from mRM during scene setup comes from this object.
		mRM = new ResolutionModifier(720, 480, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		mPgm = new PhysicGameModifier(CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// Copied into fields because the ball connector and goDrop read them every step.
		mDefaultBallSpeedX = mPgm.getBallVelocityX();
		mDefaultBallSpeedY = mPgm.getBallVelocityY();
		mModifierBallSpeedY = mPgm.getBallModifierVelocityY();
		mDropVelocity = (int) mPgm.getDropVelocityY();
		mWorldGravity = mPgm.getGravityY();
		mFontSize = (int) mPgm.getFontSize();
		
		mSm = new SettingsManager(getBaseContext());
		
		EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true);
		
		// CPU turns off both vertex buffer objects and the draw-texture extension, VBO keeps only
		// VBOs, EXT keeps only draw-texture; any other value leaves both on.
		if(mSm.getRenderingType().equals("CPU")) {
			engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
			engineOptions.getRenderOptions().disableExtensionDrawTexture();
        } else if(mSm.getRenderingType().equals("VBO")) {
        	engineOptions.getRenderOptions().disableExtensionDrawTexture();
        }else if(mSm.getRenderingType().equals("EXT")) {
        	engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
        }
		
		// Touch events are handled on the update thread, so touch handlers and physics callbacks
		// change the shared flags from one thread; Android views then have to be changed through
		// runOnUiThread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		mEngine = new Engine(engineOptions);
		
		// Multi-touch lets the slide control and the jump area be pressed together; if the check
		// throws, the engine keeps its default touch controller.
		try {
			if(MultiTouch.isSupported(this)) {
				mEngine.setTouchController(new MultiTouchController());
				MultiTouch.isSupportedDistinct(this);
			}
		} catch (final MultiTouchException e) {
		}

		return mEngine;

	}

	/**
	 * Creates texture atlases, the font and the sounds and loads them into the engine's managers;
	 * each region must fit its atlas, such as the 4 x 1 tiled player strips in 512 x 128 atlases.
	 */
	public void onLoadResources() {
		
		FontFactory.setAssetBasePath("font/");
		mFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// About CAMERA_WIDTH / 480: a 720-pixel-wide camera gives 1.5, truncated to a 1-pixel
		// outline.
		final int sOutLine = (int) (CAMERA_WIDTH * 0.0020833334f);
		mFont = new StrokeFont(mFontTexture, Typeface.createFromAsset(getAssets(), "font/HoltwoodOneSC.ttf"), mFontSize, true, Color.WHITE, sOutLine, Color.BLACK);

		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(mFont);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		mGhostTexture = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// Four frames in one row, which animate() in initPlayer cycles through.
		mGhostTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mGhostTexture, this, "player_Purple.png", 0, 0, 4, 1);

		mBotTexture = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		mBotTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBotTexture, this, "player_Green.png", 0, 0, 4, 1);

		mBallTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		mBallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBallTexture, this, "ball.png", 0, 0);

		mWebTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		mWebTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mWebTexture, this, "web.png", 0, 0);

		mSlideControlTexture = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSlideControlTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSlideControlTexture, this, "slide_control.png", 0, 0);
		
		mMarkTexture = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    mMarkTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mMarkTexture, this, "mark.png",0, 0, 2, 1); // 32x32
		
		// ground
	    mGroundTexture = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGroundTexture, this, "ground.png", 0, 0);
		
		//1024x512
   		mBackgroundTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
   		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this,
			"background.png", 0, 0);
   		
   		mPlayTexture = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPlayTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPlayTexture, this, "icon_play.png", 0, 0);
			
		mHelpTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mHelpTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mHelpTexture, this, "js.png", 0, 0);
				
		mPauseTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPauseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPauseTexture, this, "icon_pause.png", 0, 0);
			
		mRestartTexture = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mRestartTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mRestartTexture, this, "icon_restart.png", 0, 0);
			
		mReviewTexture = new BitmapTextureAtlas(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mReviewTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mReviewTexture, this, "addreview.png", 0, 0);
		
		mExitTexture = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mExitTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mExitTexture, this, "icon_menu.png", 0, 0);
		
		// Every atlas must be loaded here, before onLoadScene builds sprites from their regions.
		mEngine.getTextureManager().loadTextures(mBackgroundTexture, mPlayTexture, mHelpTexture, mPauseTexture, mRestartTexture, 
				mReviewTexture, mExitTexture, mGhostTexture, mBotTexture, mWebTexture, mBallTexture, mSlideControlTexture, mMarkTexture, mGroundTexture);

		// An IOException while reading the sound assets is only logged.
		try {
			SoundFactory.setAssetBasePath("mfx/");
			mMenuClickSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "click.ogg");
			mDropBall =SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "dropball.ogg");
			mEndTouch =SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "endtouch.ogg");
			mYouWin =SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "win.ogg");
			mYouLose =SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "lose.ogg");
			mJumpSound =SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "jump.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// sound level
		mMenuClickSound.setVolume(0.1f);
		mDropBall.setVolume(0.5f);
		mEndTouch.setVolume(0.5f);
		mYouWin.setVolume(1f);
		mYouLose.setVolume(1f);
		mJumpSound.setVolume(1f);
		
	}

	/**
	 * Builds the pause menu, the main scene, the physics world and all game objects, then
	 * registers the world and a per-frame handler for contacts and scoring; the init calls must
	 * keep their order because later ones read positions and fields set by earlier ones.
	 */
	public Scene onLoadScene() {
		
		this.createMenuScene();
		this.mMainScene = new Scene();
		
		// Four empty entities are attached first, so the background and every later child come
		// after them in draw order.
		for (int i = 0; i < 4; i++) {
			this.mMainScene.attachChild(new Entity());
		}
		
		// background
		this.mMainScene.attachChild(new Sprite(0, 0, mRM.getCameraWidth(), mRM.getCameraHeight(), mBackgroundTextureRegion) {
			// Dithering is switched on for the background only, when it first draws.
			@Override
			protected void onInitDraw(GL10 pGL)
			{
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}
		});
		
		
		mPlayerName = mSm.getPlayerName();
		// The last argument is the text capacity: the name plus four characters, enough for ': '
		// and a two-digit score written by updatePlayersInfo. At 720 x 480 the label sits at x 15,
		// y 9.
		mInfoPlayerText = new ChangeableText(0.020833334f*CAMERA_WIDTH, CAMERA_HEIGHT*0.01875f, this.mFont, mPlayerName+" 0", (mPlayerName+"XXXX").length());
		mInfoPlayerText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mInfoPlayerText.setAlpha(0.7f);
		// Starts 15 pixels right of the midpoint on a 720-wide camera, at x 375; the static
		// mBotName is read here, so its current value is what the label shows.
		mInfoBotText = new ChangeableText(CAMERA_WIDTH/2f+CAMERA_WIDTH*0.020833334f, CAMERA_HEIGHT*0.01875f, this.mFont, mBotName+" 0", (mBotName+"XXXX").length());
		mInfoBotText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mInfoBotText.setAlpha(0.7f);

		this.mMainScene.attachChild(mInfoPlayerText);
		this.mMainScene.attachChild(mInfoBotText);
		
		// The step rate, in steps per second, comes from the rendering mode setting, and Auto uses
		// a variable-step world. The world is made only for these five strings, and every call
		// below needs it.
		if(mSm.getRenderingMode().equals("Slow")) {
			this.mPhysicsWorld = new FixedStepPhysicsWorld(40, new Vector2(0, mWorldGravity), false, 5, 5);
		}else if(mSm.getRenderingMode().equals("Middle")) {
			this.mPhysicsWorld = new FixedStepPhysicsWorld(50, new Vector2(0, mWorldGravity), false, 5, 5);
		}else if(mSm.getRenderingMode().equals("Fast")) {
			this.mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, mWorldGravity), false, 5, 5);
		}else if(mSm.getRenderingMode().equals("Very fast")) {
			this.mPhysicsWorld = new FixedStepPhysicsWorld(100, new Vector2(0, mWorldGravity), false, 5, 5);
		}else if(mSm.getRenderingMode().equals("Auto")) {
			this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, mWorldGravity), false);
		}
		
		// anchor body for the player's mouse joint
		mGroundBody = mPhysicsWorld.createBody(new BodyDef());
		// anchor body for the bot's mouse joint
		mGroundBotBody = mPhysicsWorld.createBody(new BodyDef());
		
		// Borders adds its bodies to this world; createGround later reads Borders.mGround, so this
		// must come first.
		Borders borders = new Borders();
		borders.initGameBorders(mMainScene, mPhysicsWorld);
		
		
		// initGameValues sets the spawn positions and joint targets the init methods read;
		// getStartSpot picks the serving side that setStartPositionBall later uses up.
		initGameValues();
		
		getStartSpot();
		
		initWeb(this.mMainScene);
		
		// Runs before initBall, while mBallSize and mBallX are still 0, so the marker starts at x
		// 0 until setStartPositionBall moves it.
		initMark(this.mMainScene);
		
		// The pause button must exist before initReviewButton, which places itself relative to it.
		initPauseButton(this.mMainScene);
		initBall(this.mMainScene);
		initPlayer(this.mMainScene);
		initBot(this.mMainScene);
	
		createGround();
		
		// The help overlay and play button are added after the players, so they draw above them.
		initPlayButton(this.mMainScene);
		
		initSlideControl(this.mMainScene);
		
		// Needs mBall and mMark from the earlier init calls.
		setStartPositionBall();
		
		updatePlayersInfo();
		
		initReviewButton(this.mMainScene);
		
		this.mMainScene.registerUpdateHandler(mPhysicsWorld);
		// With binding off, a drag that leaves a touch area is no longer delivered to it, so the
		// slide control gets moves only while the finger is over it.
		mMainScene.setTouchAreaBindingEnabled(false);
		
		
		// Runs every frame after the physics world registered above.
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// ad_ok is raised when play is pressed and drops back after 17 seconds; in this
				// handler it only drives its own clock.
				if(ad_ok) {
					mAdClock+=pSecondsElapsed;
					if(mAdClock>17) {
						ad_ok = false;
						mAdClock = 0;
					}
				}
				// Contacts and ground hits are checked only while a ball body is in play.
				if(roundstart) {
						
						// setscore stops one landing from scoring again while the ball still
						// overlaps the ground on later frames.
						if(mBall.collidesWith(mMGround)) {
							if(!setscore) {
								checkingDropBall();
								}
						}
						
						// a side loses the rally on its fourth touch in a row
						if(mBall.collidesWith(mGhost)) {
							
							// A player touch breaks the bot's streak, and the timer restarts on
							// every overlapping frame.
							checkTouchB = 0;
							mCollTime = 0;
							collidetimer = false;
							// Counted once per contact: collisionBall stays true while the overlap
							// lasts and clears 0.25 s after the last overlapping frame, so a ball
							// resting on the ghost for a second counts as one touch.
							if(!collisionBall){
								
								collisionBall = true;
								checkTouchP++;
								
								if(mSm.getVibration()) {
									mEngine.vibrate(25);
								}
								// Reaching TOUCH_COUNT resets the count and hands the point to the
								// bot through checkingTouchBall.
								if(checkTouchP == TOUCH_COUNT) {
									checkTouchP = 0;
									whoLose = LOSE_PLAYER;
									checkingTouchBall();
								}
							}
							
							mCollTime = 0;
							collidetimer = true;
							mCollTime = 0;
							
						}
						
						// Mirror of the player block: a bot touch resets the player's streak, and
						// reaching TOUCH_COUNT gives the point to the player.
						if(mBall.collidesWith(mBot)) {
							
							checkTouchP = 0;
							mCollTime = 0;
							collidetimer = false;
							if(!collisionBall) {
								
								collisionBall = true;
								checkTouchB++;
								
								if(mSm.getVibration()) {
									mEngine.vibrate(25);
								}
								if(checkTouchB == TOUCH_COUNT) {
									checkTouchB = 0;
									whoLose = LOSE_BOT;
									checkingTouchBall();
								}
							}
							
							mCollTime = 0;
							collidetimer = true;
							mCollTime = 0;
							
						}
						
						// The timer runs only after an overlap; once it passes 0.25 s both flags
						// clear so the next contact counts.
						if(collidetimer) {
							mCollTime+=pSecondsElapsed;
						}
						if(collisionBall) {
							if(mCollTime>0.25f) {
								collisionBall = false;
								collidetimer = false;
							}
						}
						
					}
			}
				});
		
		return this.mMainScene;
	}

	/**
	 * Touches reach onSceneTouchEvent only from here on; the vibrator is enabled only when the
	 * setting is on, matching the vibrate calls that check the same setting.
	 */
	public void onLoadComplete() {

		mMainScene.setOnSceneTouchListener(this);
		
		if(mSm.getVibration()) {
			mEngine.enableVibrator(this);
		}
		
	}
	
	// Flurry
	@Override // Start
	public void onStart() {
		super.onStart();
		// The analytics session opens with the activity's start and closes in onStop.
		if(FLURRY_STATE) {
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		}
	}
	
	@Override // Stop
	public void onStop() {
		super.onStop();
		if(FLURRY_STATE) {
			FlurryAgent.onEndSession(this);
		}
	}
	
	// clicks rate
	public static void clickReview(String bot) {
		// Logs a review-click event keyed by difficulty label; a null or empty label logs nothing,
		// which covers any bot name other than the three mapped ones.
		if (bot == null || bot.length() == 0) {
			return;
		}
		Map<String, String> clicksRate = new HashMap<String, String>();
		clicksRate.put("clicks", bot);
		FlurryAgent.logEvent("Clicks \"Review\"", clicksRate);
	}
	
	// Wins
	public static void sendWin(String bot) {
		// Same pattern as clickReview, under the wins key.
		if (bot == null || bot.length() == 0) {
			return;
		}
		Map<String, String> clicksRate = new HashMap<String, String>();
		clicksRate.put("wins", bot);
		FlurryAgent.logEvent("Wins", clicksRate);
	}
	
	/**
	 * The strip is CAMERA_HEIGHT / 16 tall and starts 35% of that height above Borders.mGround's
	 * y, so at a 480-pixel height it is 30 pixels tall and starts 10.5 pixels higher.
	 */
	private void createGround() {
		final float DEF_GROUND_HEIGHT = CAMERA_HEIGHT * 0.0625f;
		
		mMGround = new Sprite(0, Borders.mGround.getY()-(DEF_GROUND_HEIGHT*0.35f), CAMERA_WIDTH, DEF_GROUND_HEIGHT, mGroundTextureRegion);
		
	}
	
	/**
	 * Review button beside the pause button; lifting the finger sends an optional analytics event
	 * with the bot's difficulty and opens the store page.
	 */
	private void initReviewButton(final Scene pScene) {
		mRM.getSpriteSize(mReviewTextureRegion);
		// x is 1.55 pause widths right of the pause button's left edge, leaving a gap of 0.55
		// pause widths.
		final float x = mPause.getX() + mPause.getWidth() * 1.55f;
		final float y = mPause.getY() + mPause.getHeight() * 0.8f - mRM.getHeight() * 0.7f;
		Sprite tch = new Sprite(x, y, mRM.getWidth() * 0.8f, mRM.getHeight() * 0.8f, mReviewTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_UP:
						String botInfo = null;
						// Maps the static bot name to a difficulty label; any other name leaves it
						// null, which clickReview ignores.
						if (mBotName == "Melissa") {
							botInfo = "Easy"; 
						} else if (mBotName == "Amnesia") {
							botInfo = "Normal";
						} else if (mBotName == "Kedavra") {
							botInfo = "Hard";
						}
						if(FLURRY_STATE) {
							clickReview(botInfo);
						}
						// Opens the app's store page with a VIEW intent.
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			    		intent.setData(Uri.parse("market://details?id=com.garmevel.ghostvolleyfree"));
			    		startActivity(intent);
			    		return true;
			    }
				return false;
			}
		};
		pScene.attachChild(tch);
		pScene.registerTouchArea(tch);
	}
	
	/**
	 * Shows a help image at the origin and a play button centred on screen; pressing play removes
	 * both, starts the match and fetches the ad.
	 */
	private void initPlayButton(final Scene pScene) {
		
		mRM.getSpriteSize(mHelpTextureRegion);
		
		mHelp = new Sprite(0,0, mRM.getWidth(), mRM.getHeight(), mHelpTextureRegion);
		
		pScene.attachChild(mHelp);
		pScene.registerTouchArea(mHelp);
		
		
		mRM.getSpriteSize(mPlayTextureRegion);
		
		// Centred: at 720 x 480 with a common size of 100 the top-left is (310, 190).
		mPlay = new Sprite(CAMERA_WIDTH / 2f - mRM.getCommonSize() / 2, CAMERA_HEIGHT / 2f
				- mRM.getCommonSize() / 2, mRM.getCommonSize(), mRM.getCommonSize(), mPlayTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						// coldstart false stops onSuccessfulLoad from hiding the banner, which is
						// fetched and shown right away.
						delPlayButton();
						ad_ok = true;
						coldstart = false;
						getMobclixAd();
						mobclixShow();
					return true;
				}
				return false;
			}

		};
		pScene.attachChild(mPlay);
		pScene.registerTouchArea(mPlay);

	}

	/**
	 * Pause button just right of centre near the bottom: x = CAMERA_WIDTH/2 + CAMERA_WIDTH/72 (370
	 * at 720 wide), CAMERA_HEIGHT/80 above the bottom edge.
	 */
	private void initPauseButton(final Scene pScene) {
		
		mRM.getSpriteSize(mPauseTextureRegion);
		
		mPause = new Sprite(CAMERA_WIDTH / 2 + CAMERA_WIDTH / 72, CAMERA_HEIGHT
				- mRM.getCommonSize() - CAMERA_HEIGHT / 80, mRM.getCommonSize(), mRM.getCommonSize(), mPauseTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						// The menu becomes a child scene that lets the game keep drawing but takes
						// updates and touches, so physics and the update handlers stop while it is
						// open; the check keeps an open child scene from being replaced.
						if(!mMainScene.hasChildScene()) {
							mMainScene.setChildScene(mMenuScene, false, true, true);
						}
						return true;
				}
				return false;
			}

		};
		pScene.attachChild(mPause);
		pScene.registerTouchArea(mPause);

	}
	
	/**
	 * Removes the play button and help overlay and enables moving and jumping.
	 */
	private void delPlayButton() {
		
		// Re-reads the scene from the engine, which is the scene onLoadScene returned.
		mMainScene = mEngine.getScene();
		
		mMainScene.unregisterTouchArea(mPlay);
		mMainScene.detachChild(mPlay);
		mMainScene.unregisterTouchArea(mHelp);
		mMainScene.detachChild(mHelp);
		
		// jump needs feedback ball
		if (mBall.getX() > (CAMERA_WIDTH/2)) {
			waitFeedBall = true;
		}
		
		jumpandjoints = true;
		
	}

	
	/**
	 * Slide strip on the lower left: a press attaches the player's joint and a drag moves its x
	 * target; lifting leaves the joint and the last x in place.
	 */
	private void initSlideControl(final Scene pScene) {

		mRM.getSpriteSize(mSlideControlTextureRegion);
		
		// The top edge is the floor line CAMERA_HEIGHT - CAMERA_HEIGHT/6 less a fifth of the strip
		// height; at a 480-pixel height the floor line is 400.
		mSlide = new Sprite(0, CAMERA_HEIGHT - CAMERA_HEIGHT / 6 - mRM.getHeight() / 5, mRM.getWidth(), mRM.getHeight(), mSlideControlTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mPhysicsWorld != null) {
					switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							// The joint's local point is the sprite centre, so it starts with no
							// offset and does not jerk the body.
							if (mMouseJointActive == null && jumpandjoints) {
								mMouseJointActive = createMouseJoint(mGhost, mGhost.getWidth() / 2, mGhost.getHeight() / 2);
							}
							return true;
						case TouchEvent.ACTION_MOVE:
							if (mMouseJointActive != null) {
									// Only x is stored; the player's connector turns it into the
									// joint target each step.
									mTouchX = pSceneTouchEvent.getX();
								}

							return true;

						case TouchEvent.ACTION_UP:
							return true;
					}
				}
				return false;
			}

		};
		pScene.attachChild(mSlide);
		pScene.registerTouchArea(mSlide);

	}

	/**
	 * Net sprite centred on CAMERA_WIDTH/2 with its bottom on the floor line; no body is made
	 * here.
	 */
	private void initWeb(final Scene pScene) {

		mRM.getSpriteSize(mWebTextureRegion);
		
		pScene.attachChild(new Sprite(CAMERA_WIDTH / 2 - mRM.getWidth() / 2, CAMERA_HEIGHT - CAMERA_HEIGHT / 6 - mRM.getHeight(), mRM.getWidth(), mRM.getHeight(), 
				mWebTextureRegion));

	}

	/**
	 * Handles the jump area, touches on the right half above the floor line; the slide control on
	 * the lower left is a separate touch area, so with multi-touch one finger can steer while
	 * another jumps.
	 */
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneType) {

		if (pSceneType.getX() > (CAMERA_WIDTH / 2) && pSceneType.getY() < CAMERA_HEIGHT - CAMERA_HEIGHT / 6 && mPhysicsWorld != null) {

			switch (pSceneType.getAction()) {
			case TouchEvent.ACTION_DOWN:

				// A press starts a jump only when none is running and play has been pressed.
				if (!jump && jumpandjoints) {
					jumpPlayer();
				}
				return true;

			case TouchEvent.ACTION_MOVE:

				return true;

			case TouchEvent.ACTION_UP:
				// Releasing while airborne starts the descent early, so a short tap gives a lower
				// jump than holding until the apex.
				if (yesFly) {
					gounder = true;
				}

				return true;
			}

		}

		return false;
	}

	/**
	 * Joins the anchor body to mGhostBody. v is the given local point's offset from the shape
	 * centre in metres; every caller here passes the centre, so v is (0, 0), the anchor moves to
	 * the world origin and the first target is the body's own centre.
	 */
	public MouseJoint createMouseJoint(IShape pFace, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		final MouseJointDef mouseJointDef = new MouseJointDef();
		final Vector2 v = Vector2Pool.obtain((pTouchAreaLocalX - pFace.getWidth() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT, (pTouchAreaLocalY - pFace.getHeight() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT);
 
		this.mGroundBody.setTransform(v, 0);
		
		mouseJointDef.bodyA = this.mGroundBody;
		mouseJointDef.bodyB = this.mGhostBody;
		
		mouseJointDef.dampingRatio = 1.99f;
		// 5 Hz with damping 1.99 is a stiff, overdamped pull; the bot's joint uses 3 Hz and
		// follows its target more slowly.
		mouseJointDef.frequencyHz = 5;
		
		// Force scales with mass, so a change to PLAYERS_DENSITY keeps the joint's top
		// acceleration at 200.
		mouseJointDef.maxForce = (200.0f * this.mGhostBody.getMass());
		mouseJointDef.collideConnected = true;
 
		mouseJointDef.target.set(this.mGhostBody.getWorldPoint(v));
		
		// v goes back to the pool after its last use; target keeps its own copy through set().
		Vector2Pool.recycle(v);
 
		return (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef);
		
	}
	
	/**
	 * Bot version of createMouseJoint, with its own anchor body and a softer 3 Hz spring.
	 */
	public MouseJoint createMouseJointBot(IShape pFace, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		final MouseJointDef mouseJointDef = new MouseJointDef();
		final Vector2 v = Vector2Pool.obtain((pTouchAreaLocalX - pFace.getWidth() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT, (pTouchAreaLocalY - pFace.getHeight() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT);
 
		this.mGroundBotBody.setTransform(v, 0);
		
		mouseJointDef.bodyA = this.mGroundBotBody;
		mouseJointDef.bodyB = this.mBotBody;
		
		mouseJointDef.dampingRatio = 1.99f;
		mouseJointDef.frequencyHz = 3;
		
		mouseJointDef.maxForce = (200.0f * this.mBotBody.getMass());
		mouseJointDef.collideConnected = true;
 
		mouseJointDef.target.set(this.mBotBody.getWorldPoint(v));
		
		Vector2Pool.recycle(v);
 
		return (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef);
		
	}

	/**
	 * Creates the player's sprite and dynamic circle body and registers a connector whose per-step
	 * hook drives the joint target and the jump state machine.
	 */
	private void initPlayer(final Scene pScene) {
		
		mRM.getTiledSpriteSize(mGhostTextureRegion, 4, 1);
		
		mGhost = new AnimatedSprite(mPlayerX, mPlayerY - 20, mRM.getWidth(), mRM.getHeight(), mGhostTextureRegion);
		    
		mGhostBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mGhost, BodyDef.BodyType.DynamicBody,
				PLAYERS_FIXTURE_DEF);
		
		// Jump apex target: a third of the sprite height above the point where the sprite would
		// sit on mNetTopPoint. For example, mNetTopPoint 250 and height 60 give 250 - 60 - 20 =
		// 170.
		mJumpHere = mNetTopPoint - mRM.getHeight() - mRM.getHeight() / 3f;
		 
		// The true, false arguments make the sprite follow the body's position but not its
		// rotation.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mGhost, mGhostBody, true, false) {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);

				// The target is converted from pixels to metres each step, so changes to mTouchX
				// or mFlyY take effect on the next step.
				if (mMouseJointActive != null) {
					final Vector2 tmpLocalPoint = Vector2Pool.obtain(mTouchX / PIXEL_TO_METER_RATIO_DEFAULT, mFlyY / PIXEL_TO_METER_RATIO_DEFAULT);
					mMouseJointActive.setTarget(tmpLocalPoint);
					Vector2Pool.recycle(tmpLocalPoint);
				}
				
				// Checked in this order every step: reaching the apex sets gounder, which lets
				// goDrop lower mFlyY; yesFly marks that the feet cleared the floor line by SOFT;
				// landing within SOFT/2 of it clears all three flags so a new jump can start.
				if(jump && gounder) {
					goDrop(pSecondsElapsed);
				}
				
				// Screen y grows downward, so a smaller y is higher; coming within SOFT of the
				// apex starts the descent.
				if(jump && !gounder && mGhost.getY() < mJumpHere+SOFT) {
					gounder = true;
				}
				
				if(jump && !yesFly && mGhost.getY()+mGhost.getHeight() < (CAMERA_HEIGHT - CAMERA_HEIGHT/6)-SOFT) {
					yesFly = true;
				}
				
				// yesFly must be set first, which keeps the jump from ending in its first frames
				// while the feet are still near the floor.
				if(jump && yesFly && mGhost.getY()+mGhost.getHeight() > (CAMERA_HEIGHT - CAMERA_HEIGHT/6)-SOFT/2) {
					yesFly = false;
					jump = false;
					gounder = false;
				}
			}
		});

		mGhost.animate(150);
		pScene.attachChild(mGhost);

	}

	/**
	 * Same as initPlayer for the bot, except that its joint is made at once and its x target comes
	 * from the static mTouchBotX.
	 */
	private void initBot(final Scene pScene) {
		mRM.getTiledSpriteSize(mBotTextureRegion, 4, 1);
		
		mBot = new Bot(mBotX, mBotY, mRM.getWidth(), mRM.getHeight(), mBotTextureRegion);
		    
		mBotBody = PhysicsFactory.createCircleBody(mPhysicsWorld, mBot, BodyDef.BodyType.DynamicBody, PLAYERS_FIXTURE_DEF);
		
		if (mMouseJointActiveBot == null) {
			mMouseJointActiveBot = createMouseJointBot(mBot, mBot.getWidth() / 2, mBot.getHeight() / 2);
		}
		
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBot, mBotBody, true, false) {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);
				
				if (mMouseJointActiveBot != null) {
					final Vector2 tmpLocalPoint = Vector2Pool.obtain(mTouchBotX / PIXEL_TO_METER_RATIO_DEFAULT, mFlyBotY / PIXEL_TO_METER_RATIO_DEFAULT);
					mMouseJointActiveBot.setTarget(tmpLocalPoint);
					Vector2Pool.recycle(tmpLocalPoint);
				}
				
				if(jumpE && gounderbot) {
					goDropBot(pSecondsElapsed);
				}
				
				if(jumpE && !gounderbot && mBot.getY() < mJumpHere+SOFT) {
					gounderbot = true;
				}
				
				if(jumpE && !yesBotFly && mBot.getY()+mBot.getHeight() < (CAMERA_HEIGHT - CAMERA_HEIGHT/6)-SOFT) {
					yesBotFly = true;
				}
				
				if(jumpE && yesBotFly && mBot.getY()+mBot.getHeight() > (CAMERA_HEIGHT - CAMERA_HEIGHT/6)-SOFT/2) {
					yesBotFly = false;
					jumpE = false;
					gounderbot = false;
				}
				
				// A queued cmdJump runs only while the bot is on the ground, and it clears
				// waitFeedBall.
				if(cmdJump && !jumpE) {
					cmdJump = false;
					waitFeedBall = false;
					jumpBot();
				}
			}
		});
		
		// The tile region is flipped so the bot faces the other way; the flip is made on the
		// region object, which this class uses only for the bot.
		mBot.getTextureRegion().setFlippedHorizontal(true);
		mBot.animate(150);
		pScene.attachChild(mBot);
	}
	
	/**
	 * The ball starts as a plain sprite; its body is made only when a round starts, in
	 * createPhysicBall.
	 */
	private void initBall(final Scene pScene) {
		
		mRM.getSpriteSize(mBallTextureRegion);
		// Kept as an int for initMark; it is 0 until this runs.
		mBallSize = (int) mRM.getCommonSize();
		
		mBall = new Sprite(mBallX, mBallY, mRM.getCommonSize(), mRM.getCommonSize(), mBallTextureRegion);
		
		pScene.attachChild(mBall);

	}
	
	/**
	 * Starts a player jump: sets the joint target to the apex and, when the ball waits on the
	 * player's half, gives it a body to begin the round.
	 */
	private void jumpPlayer() {
		if (!jump && gameRun) {
			jump = true;
			
			if(mSm.getSound()) {
				mJumpSound.play();
			}
			
			mFlyY = mJumpHere;
			
			if (mMouseJointActive == null) {
				mMouseJointActive = createMouseJoint(mGhost, mGhost.getWidth() / 2, mGhost.getHeight() / 2);
			}
			
			// start the round
			if(!roundstart && mBall.getX() < (CAMERA_WIDTH / 2)) {
				roundstart = true;
				
				createPhysicBall();
			}
		}
		
	}

	/**
	 * Public, so the bot can be made to jump from outside; also called by the bot connector when
	 * cmdJump is set.
	 */
	public void jumpBot() {
		if (!jumpE && gameRun) {
			jumpE = true;
			if(mSm.getSound()) {
				mJumpSound.play();
			}
			
			cmdJump = false;
			mFlyBotY = mJumpHere;
			
			if (mMouseJointActiveBot == null) {
				mMouseJointActiveBot = createMouseJointBot(mBot, mBot.getWidth() / 2, mBot.getHeight() / 2);
			}
			
			// start the round
			if(!roundstart && mBall.getX() > (CAMERA_WIDTH / 2)) {
				roundstart = true;
				createPhysicBall();
			}
			
		}
	}
	
	/**
	 * Lowers the player's joint target by mDropVelocity pixels per second and clamps it at the
	 * rest line. At a 480-pixel height the line is 420, so a target of 415 with a step of 8 ends
	 * at 420, not 423.
	 */
	private void goDrop(float pSeconds) {
		
		if(mFlyY < CAMERA_HEIGHT - CAMERA_HEIGHT/8) {
			mFlyY+= mDropVelocity * pSeconds;
		}
		
		if(mFlyY > CAMERA_HEIGHT - CAMERA_HEIGHT/8) {
			mFlyY = CAMERA_HEIGHT - CAMERA_HEIGHT/8;
		}
		
	}
	
	
	private void goDropBot(float pSeconds) {
		
		if(mFlyBotY < CAMERA_HEIGHT - CAMERA_HEIGHT/8) {
			mFlyBotY+= mDropVelocity * pSeconds;
		}
		
		if(mFlyBotY > CAMERA_HEIGHT - CAMERA_HEIGHT/8) {
			mFlyBotY = CAMERA_HEIGHT - CAMERA_HEIGHT/8;
		}
		
	}
	

	/**
	 * Math.random() is in [0, 1), so 1 + 2 * random truncates to 1 or 2 with equal chance.
	 */
	private void getStartSpot() {
		
		int rSpot = (int) (1 + (Math.random()*2));
		
		if(rSpot == 1) {
			mStateCourt = COURT_PLAYER; // left side
		} else if(rSpot == 2) {
			mStateCourt = COURT_BOT; // right side
		}
		
	}
	
	/**
	 * Puts the ball at the serving side's quarter, a third of the way down, and uses up
	 * mStateCourt. At 720 wide with a 40-pixel ball, the bot side gives x = 540 - 20 = 520 and the
	 * player side x = 180 - 20 = 160; with mStateCourt 0 the previous mBallX and mBallY are
	 * reused.
	 */
	private void setStartPositionBall() {
		
		if (mStateCourt == COURT_BOT) { // bot
			mBallX = (int) (CAMERA_WIDTH - (CAMERA_WIDTH / 4)) - (int)(mBall.getWidth() / 2);
			mBallY = (int) (CAMERA_HEIGHT / 3);
			mStateCourt = 0;
		} else if (mStateCourt == COURT_PLAYER) {
			mBallX = (int) ((CAMERA_WIDTH / 4) - (int)(mBall.getWidth() / 2));
			mBallY = (int) (CAMERA_HEIGHT / 3);
			mStateCourt = 0;
		}
		
		// reset() restores the sprite's entity state before the position is set.
		mBall.reset();
		mBall.setPosition(mBallX, mBallY);
		// The mark stays at y 2 and follows the ball's horizontal centre.
		mMark.setPosition(mBallX + mBall.getWidth()/2, 2);
		
	}
	
	
	private void updatePlayersInfo() {
		mInfoPlayerText.setText(mPlayerName+": "+mPlayerScore);
		mInfoBotText.setText(mBotName+": "+mBotScore);
	}
	
	
	/**
	 * Scores a ground landing by which half the ball sprite's left edge is on, then removes the
	 * ball body and starts the next round or ends the game. An x exactly at CAMERA_WIDTH / 2
	 * matches neither branch, so no point is given.
	 */
	private void checkingDropBall() {
		
		if(mSm.getVibration()) {
			mEngine.vibrate(100);
		}
		
		setscore = true;
		      
	    if(mBall.getX() < (CAMERA_WIDTH/2) ) {
	    	// left side
	    	mBotScore++;
	    	
	    	mStateCourt = COURT_BOT;
	    	// The side that won the point serves next; waitFeedBall is true when that is the bot.
	    	waitFeedBall = true;
	    	roundstart = false;
	    	
	    	removeBall();
	    	
	    } else if(mBall.getX() > (CAMERA_WIDTH/2)) {
	    	// right side
	    	mPlayerScore++;
	    	
	    	mStateCourt = COURT_PLAYER;
	    	waitFeedBall = false;
	    	roundstart = false;
	    	
	    	removeBall();
	    }  
	    
	    // The drop sound is skipped on the winning point, where showWinState plays its own sound.
	    if(mSm.getSound()) { 
	    	if(mPlayerScore!=POINTS_VICTORY && mBotScore!=POINTS_VICTORY) {
	    		mDropBall.play();
	    	}
	    }
	    
	    if(mPlayerScore == POINTS_VICTORY) {
	    	endGame();
	    } else if(mBotScore == POINTS_VICTORY) {
	    	endGame();
	    } else {
	    	nextRound();
	    }
	    
	}
	
	/**
	 * Scores a touch-limit loss from whoLose. Unlike checkingDropBall, it starts the next round
	 * before clearing roundstart and removing the body, so the sprite is repositioned while its
	 * old body is still registered.
	 */
	private void checkingTouchBall() {
			
		if(mSm.getVibration()) {
			mEngine.vibrate(200);
		}
			
		setscore = true;
			      
		// who touch -> who gets points
		
		if(whoLose == LOSE_PLAYER) { // player lost, bot gets the point
			
			mBotScore ++;
			mStateCourt = COURT_BOT;
			waitFeedBall = true;
		
		}
		
		if(whoLose == LOSE_BOT) { // bot lost, player gets the point
			
			mPlayerScore ++;
			mStateCourt = COURT_PLAYER;
			waitFeedBall = false;

		}
		
		// As in checkingDropBall, the sound is skipped once either side has reached
		// POINTS_VICTORY.
		if(mSm.getSound()) {
			if(mPlayerScore!=POINTS_VICTORY && mBotScore!=POINTS_VICTORY) {
				mEndTouch.play();
			}
		}
		
		
		if(mPlayerScore == POINTS_VICTORY) {
		    endGame();
		} else if(mBotScore == POINTS_VICTORY) {
		    endGame();
		} else {
		    nextRound();
		}
		
		roundstart = false;
		
		removeBall();
			    
	}
	
	/**
	 * gameRun false stops both sides from jumping; the menu opens over the result unless a child
	 * scene is already shown.
	 */
	private void endGame() {
		updatePlayersInfo();
		gameRun = false;
		showWinState();
		if(!mMainScene.hasChildScene()) {
			mMainScene.setChildScene(mMenuScene, false, true, true);
		}
	}
	
	/**
	 * Replaces the score labels with a centred result line and plays the matching sound. With
	 * equal scores neither branch runs, and the old player label is attached again, still hidden.
	 */
	private void showWinState() {
		
		mInfoBotText.setVisible(false);
		mInfoPlayerText.setVisible(false);
	    removeBall();
	    mMainScene.detachChild(mBall);
	    mMainScene.detachChild(mInfoPlayerText);
	    
	    if(mPlayerScore > mBotScore) {
	    	// Built off-screen at twice the camera width, then moved so its measured width is
	    	// centred.
	    	mInfoPlayerText = new ChangeableText(CAMERA_WIDTH*2, CAMERA_HEIGHT/6, this.mFont, "YOU WIN", "XXXXXXX".length());
	    	mInfoPlayerText.setPosition((CAMERA_WIDTH/2) - mInfoPlayerText.getWidth()/2, CAMERA_HEIGHT/6);
	    	if(mSm.getSound()) { 
	        	mYouWin.play();	
	        }
	    	
	    	if(FLURRY_STATE) {
	    		// send to flurry analytics
	    		String botInfo = null;
	    		// Difficulty label for the analytics event; other bot names send nothing.
	    		if (mBotName == "Melissa") {
	    			botInfo = "Easy"; 
	    		} else if (mBotName == "Amnesia") {
		    		botInfo = "Normal";
	    		} else if (mBotName == "Kedavra") {
		    		botInfo = "Hard";
	    		}
	    		sendWin(botInfo);
	    	}
	    	
	    } else if(mPlayerScore < mBotScore) {
	    	mInfoPlayerText = new ChangeableText(CAMERA_WIDTH*2, CAMERA_HEIGHT/6, this.mFont, "YOU LOSE", "XXXXXXXX".length());
	    	mInfoPlayerText.setPosition((CAMERA_WIDTH/2) - mInfoPlayerText.getWidth()/2, CAMERA_HEIGHT/6);
	    	if(mSm.getSound()) { 
	        	mYouLose.play();	
	        }
	    }
	    
	    mMainScene.attachChild(mInfoPlayerText);
		
	}
	
	/**
	 * Resets the per-rally state and places the ball for the side chosen by the scoring method,
	 * which must set mStateCourt before calling this.
	 */
	private void nextRound() {
		updatePlayersInfo();
		setStartPositionBall();
		setscore = false;
		whoLose = 0;
		checkTouchP = 0;
		checkTouchB = 0;
		collisionBall = false;
		collidetimer = false;
		cmdJump = false;
		x1 = 0;
	}
	
	/**
	 * Sets spawn positions, joint targets and every game flag to its start value; mRM is sized
	 * once per texture so each player's position uses its own sprite size.
	 */
	private void initGameValues() {
	
		mRM.getTiledSpriteSize(mGhostTextureRegion, 4, 1);
		
		// At 720 x 480 with an 80 x 80 sprite, x = 180 - 40 = 140 and y = 400 - 80 = 320, so the
		// player stands on the floor line a quarter in from its edge.
		mPlayerX = (int) (CAMERA_WIDTH/4 - mRM.getWidth() / 2);
		mPlayerY = (int) (CAMERA_HEIGHT - CAMERA_HEIGHT / 6 - mRM.getHeight());
		mTouchX = mPlayerX + mRM.getWidth()/2;
		// The joint target starts on the rest line, 60 pixels above the bottom at a 480-pixel
		// height.
		mFlyY = CAMERA_HEIGHT - CAMERA_HEIGHT/8;
		
		mRM.getTiledSpriteSize(mBotTextureRegion, 4, 1);
		
		mBotX = (int) (CAMERA_WIDTH - (CAMERA_WIDTH/4) - mRM.getWidth() / 2);
		mBotY = (int) (CAMERA_HEIGHT - CAMERA_HEIGHT / 6 - mRM.getHeight());
		mTouchBotX = mBotX + mRM.getWidth()/2;
		mFlyBotY = CAMERA_HEIGHT - CAMERA_HEIGHT/8;
		
		
		mBallX = 0;
		mBallY = 0;
		
		setscore = false;
		
		mPlayerScore = 0;
		mBotScore = 0;
		
		jump = false;
		jumpE = false;
		
		mStateCourt = 0;
		
		yesFly = false;
		yesBotFly = false;
		
		gounder = false;
		gounderbot = false;
		
		roundstart = false;
		
		gameRun = true;
		
		checkTouchP = 0;
		checkTouchB = 0;
		
		collisionBall = false;
		whoLose = 0;
		collidetimer = false;
		initBall = false;
		cmdJump = false;
		
		waitFeedBall = false;
		
		jumpandjoints = false;
		
		x1 = 0;
		
		ad_ok = false;
		mAdClock = 0;
	}
	
	
	/**
	 * Two-frame marker alternating every 500 ms near the top edge.
	 */
	private void initMark(final Scene pScene) {
		
		mRM.getTiledSpriteSize(mMarkTextureRegion, 2, 1);
		
		mMark = new AnimatedSprite(mBallX+(mBallSize/2), 2, mRM.getCommonSize(), mRM.getCommonSize(), mMarkTextureRegion);
		    
		
		mMark.animate(500);
		pScene.attachChild(mMark);
	}
	
	
	/**
	 * Predicts where the ball will reach the floor line or a side wall from its pixel position and
	 * current body velocity, takes whichever comes first and writes x1 and y1. With pX 300, pY
	 * 200, velocity (2, 4) at 720 x 480: t1 = (720 - 300) / 2 = 210, t2 = (400 - 200) / 4 = 50, so
	 * t = 50, x1 = 400 and y1 = 400.
	 */
	private void calcDropBall(float pX, float pY) {
				
		// get t1
		if(mBallBody.getLinearVelocity().x > 0) {
			mT1 = (CAMERA_WIDTH - pX)/mBallBody.getLinearVelocity().x;
		} else if(mBallBody.getLinearVelocity().x < 0) {
			// Moving left, the time to x 0 is pX / |vx|; multiplying by -1 makes the negative
			// quotient positive.
			mT1 = (pX/mBallBody.getLinearVelocity().x)*-1;
		}
		
		// get t2
		if(mBallBody.getLinearVelocity().y > 0) {
			mT2 = ((CAMERA_HEIGHT - CAMERA_HEIGHT/6) - pY)/mBallBody.getLinearVelocity().y;
		}
		
		// get close t
		if(mT1 > mT2){
			mT1 = mT2;
		}
		 
		// Calculate where to touch the ground
		if(mBallBody.getLinearVelocity().x > 0) {
			x1 = (mT1 * mBallBody.getLinearVelocity().x) + pX;
		} else if(mBallBody.getLinearVelocity().x < 0) {
			x1 = pX- (mT1 * (mBallBody.getLinearVelocity().x*-1));
		}
		
		// y1 changes only while the ball moves down the screen; otherwise it keeps its last value.
		if(mBallBody.getLinearVelocity().y > 0) {
			y1 = (mT1 * mBallBody.getLinearVelocity().y) + pY;
		}
		
		
	}
	
	
	/**
	 * Destroys the ball's body and connector if one exists and leaves the sprite in the scene;
	 * initBall makes a second call do nothing.
	 */
	private void removeBall() {
		
		final PhysicsConnector facePhysicsConnector = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(mBall);

		if(initBall) {
			initBall = false;
			this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		}
		
	}
	
	/**
	 * Gives the ball a dynamic circle body once a round has started and registers a connector that
	 * updates position and rotation, the landing prediction, the top marker and the speed clamps
	 * every step.
	 */
	private void createPhysicBall() {
		
		if(roundstart) {
			
			mBallBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mBall, BodyDef.BodyType.DynamicBody, BALL_FIXTURE_DEF);
			// Linear damping 0.5 slowly bleeds off speed in flight.
			mBallBody.setLinearDamping(0.5f);
			
			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBall, mBallBody, true, true) {
				@Override
				public void onUpdate(float pSecondsElapsed) {
					
					super.onUpdate(pSecondsElapsed);

					calcDropBall(mBall.getX()+(mBall.getWidth()/2), mBall.getY()+(mBall.getHeight()/2));
					
					// Published as a static so it can be read without an instance.
					mBallVelocityY = mBallBody.getLinearVelocity().y;
					
					mMark.setPosition(mBall.getX()+mBall.getWidth()/2, 2);
					
					// clamp the ball speed
					if(mBallBody.getLinearVelocity().x > 1.0f) {
						// Each axis is clamped only past its limit: x to plus or minus
						// mDefaultBallSpeedX, positive y (down the screen) to mDefaultBallSpeedY -
						// 1, negative y to -(mDefaultBallSpeedY + mModifierBallSpeedY). With 10
						// and 2, a y velocity of 11 becomes 9 and one of -15 becomes -12.
						if(mBallBody.getLinearVelocity().x > mDefaultBallSpeedX) {
							final Vector2 tmpLocalPoint = Vector2Pool.obtain(mDefaultBallSpeedX, mBallBody.getLinearVelocity().y);
							mBallBody.setLinearVelocity(tmpLocalPoint);
							Vector2Pool.recycle(tmpLocalPoint);
						}
					}
					
					if(mBallBody.getLinearVelocity().y > 1.0f) {
						if(mBallBody.getLinearVelocity().y > (mDefaultBallSpeedY-1)) {
							final Vector2 tmpLocalPoint = Vector2Pool.obtain(mBallBody.getLinearVelocity().x, (mDefaultBallSpeedY-1));
							mBallBody.setLinearVelocity(tmpLocalPoint);
							Vector2Pool.recycle(tmpLocalPoint);
						}
					}
					
					if(mBallBody.getLinearVelocity().x < -1.0f) {
						if(mBallBody.getLinearVelocity().x < -mDefaultBallSpeedX) {
							final Vector2 tmpLocalPoint = Vector2Pool.obtain(-mDefaultBallSpeedX, mBallBody.getLinearVelocity().y);
							mBallBody.setLinearVelocity(tmpLocalPoint);
							Vector2Pool.recycle(tmpLocalPoint);
						}
					}
					
					if(mBallBody.getLinearVelocity().y < -1.0f) {
						if(mBallBody.getLinearVelocity().y < -mDefaultBallSpeedY-mModifierBallSpeedY) {
							final Vector2 tmpLocalPoint = Vector2Pool.obtain(mBallBody.getLinearVelocity().x, -mDefaultBallSpeedY-mModifierBallSpeedY);
							mBallBody.setLinearVelocity(tmpLocalPoint);
							Vector2Pool.recycle(tmpLocalPoint);
						}
					}
					
				}
			});
			
			// Marks the body as present so removeBall knows there is one to destroy.
			initBall = true;
		
		}
		
	}
		
	/**
	 * Menu and Back both toggle the pause menu, clearing it when shown and opening it otherwise;
	 * other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if(this.mMainScene.hasChildScene()) {
				this.mMainScene.clearChildScene();
				} else {
				this.mMainScene.setChildScene(this.mMenuScene, false, true, true);
			}
			return true;
		} else if(pKeyCode == KeyEvent.KEYCODE_BACK) {
			if(this.mMainScene.hasChildScene()) {
				this.mMainScene.clearChildScene();
				} else {
				this.mMainScene.setChildScene(this.mMenuScene, false, true, true);
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	

	/**
	 * Restart finishes this activity and starts a new Game, so all state is rebuilt from
	 * onLoadEngine; Resume only clears the menu; Exit finishes.
	 */
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		case MENU_RESTART:
			/* Restart the game. */
			if(mSm.getSound()) {
				mMenuClickSound.play();
			}

			this.mMainScene.clearChildScene();
			finish();
			final Intent start = new Intent(this, Game.class); 
			startActivity(start); 
			return true;
		case MENU_RESUME:
			/* Hide the Menu and resume the game! */
			if(mSm.getSound()) {
				mMenuClickSound.play();
			}
			
			this.mMainScene.clearChildScene();
			
			return true;
		case MENU_EXIT:
			/* End Activity. */
			if(mSm.getSound()) {
				mMenuClickSound.play();
			}
			
			finish();
			return true;
		default:
			return false;
		}
	}

	/**
	 * Builds the pause menu with the exit item first and restart second; buildAnimations lays them
	 * out, and with the background off the game stays visible behind.
	 */
	protected void createMenuScene() {
		this.mMenuScene = new MenuScene(this.mCamera);

		mRM.getSpriteSize(mExitTextureRegion);
		
		final SpriteMenuItem exitMenuItem = new SpriteMenuItem(MENU_EXIT, mExitTextureRegion);
		exitMenuItem.setSize(mRM.getWidth(), mRM.getHeight());
		exitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(exitMenuItem);
		
		mRM.getSpriteSize(mRestartTextureRegion);
		
		final SpriteMenuItem restartMenuItem = new SpriteMenuItem(MENU_RESTART, mRestartTextureRegion);
		restartMenuItem.setSize(mRM.getWidth(), mRM.getHeight());
		restartMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(restartMenuItem);

		this.mMenuScene.buildAnimations();

		this.mMenuScene.setBackgroundEnabled(false);

		this.mMenuScene.setOnMenuItemClickListener(this);
	}

	
	// Mobclix // AdListener
	MobclixMMABannerXLAdView adview_banner;
	/**
	 * Replaces the default content view with a frame layout holding the render surface and, over
	 * it at the top right, an ad banner that starts disabled and invisible.
	 */
	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams =
		new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		adview_banner = new MobclixMMABannerXLAdView(this);
		adview_banner.setTestMode(false);
		adview_banner.setEnabled(false);
		adview_banner.setVisibility(View.INVISIBLE);
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(adview_banner, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	/**
	 * coldstart stays true until play is pressed, and while it is true a loaded ad is kept hidden;
	 * ad_ok and mAdClock form the 17-second clock in the scene update handler.
	 */
	private boolean coldstart = true;
	private boolean ad_ok;
	private float mAdClock;
	/**
	 * Before the first play press, a loaded banner is disabled and hidden.
	 */
	@Override
	public void onSuccessfulLoad(MobclixAdView view) {
		if(coldstart) {
			if(adview_banner.isEnabled()) {
				adview_banner.setEnabled(false);
			}
			view.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * A failed load takes the banner out of the layout.
	 */
	@Override
	public void onFailedLoad(MobclixAdView view, int errorCode) {
		view.setVisibility(View.GONE);
	}
	/**
	 * Clicking the ad hides the banner.
	 */
	@Override
	public void onAdClick(MobclixAdView adView) {
		mobclixHide();
	}
	@Override
	public void onCustomAdTouchThrough(MobclixAdView adView, String string) {
	}
	@Override
	public boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationPlacementCode) {
		return false;
	}
	
	@Override
	public String keywords() {
		return "demo,mobclix";
	}
	@Override
	public String query() {
		return "query";
	}
	
	// Show ad
	private void mobclixShow() {
		// View changes are posted to the UI thread because this is called from a touch handler,
		// which runs on the update thread.
		this.runOnUiThread(new Runnable() {
			public void run() {					
				if (adview_banner != null) {
					if (!adview_banner.isEnabled()) {
						adview_banner.setEnabled(true);
					}
					adview_banner.setVisibility(View.VISIBLE);
				}	
			}
		});
	}
	
	// Hide ad
	private void mobclixHide() {
		// Same UI-thread posting as mobclixShow; the null check covers a call before
		// onSetContentView has made the banner.
		this.runOnUiThread(new Runnable() {
			public void run() {					
				if (adview_banner != null) {
					if (adview_banner.isEnabled()) {
						adview_banner.setEnabled(false);
					}
					adview_banner.setVisibility(View.INVISIBLE);
				}	
			}
		});
	}
	
	// get new ad
	private void getMobclixAd() {
		// Registers this activity as listener before asking for an ad, so the load callbacks above
		// handle this request.
		adview_banner.addMobclixAdViewListener(this);
		adview_banner.getAd();
	}
	
}
