/* Stand-in for AndEngine (GLES1 branch): the engine. It ticks on the main looper while it runs: each tick hands the touches that came in to the scene, then updates it. */
package org.anddev.andengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Ticks on the main looper, not on a separate update thread as AndEngine does, so scene updates
 * and touch handling run on the UI thread.
 */
public class Engine implements Runnable {
	private static final long TICK_MILLISECONDS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	private ITouchController mTouchController = (pMotionEvent, pScaleX, pScaleY) -> Collections.singletonList(
			new TouchEvent(pMotionEvent.getActionMasked(), pMotionEvent.getX() * pScaleX, pMotionEvent.getY() * pScaleY, pMotionEvent.getPointerId(0)));
	private Scene mScene;
	private Vibrator mVibrator;
	private boolean mRunning;
	private long mLastTick;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mSoundManager = pEngineOptions.needsSound() ? new SoundManager() : null;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this, TICK_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this);
	}

	@Override
	public void run() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastTick) / 1000f;
		this.mLastTick = now;
		final ArrayList<TouchEvent> touchEvents = new ArrayList<TouchEvent>(this.mTouchEvents);
		this.mTouchEvents.clear();
		if (this.mScene != null) {
			for (final TouchEvent touchEvent : touchEvents) {
				this.mScene.onSceneTouchEvent(touchEvent);
			}
			this.mScene.onUpdate(secondsElapsed);
		}
		if (this.mRunning) {
			this.mHandler.postDelayed(this, TICK_MILLISECONDS);
		}
	}

	/** Takes a touch on the render view; the next tick hands it on in camera coordinates. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		// Touches are queued even while the engine is stopped; AndEngine's onTouch returns false
		// then and takes none.
		final Camera camera = this.mEngineOptions.getCamera();
		this.mTouchEvents.addAll(this.mTouchController.onHandleMotionEvent(pMotionEvent,
				camera.getWidth() / pView.getWidth(), camera.getHeight() / pView.getHeight()));
		return true;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		// Gives null when the options did not ask for sound; AndEngine throws an
		// IllegalStateException here instead.
		return this.mSoundManager;
	}

	public void setTouchController(final ITouchController pTouchController) {
		this.mTouchController = pTouchController;
	}

	public void enableVibrator(final Context pContext) {
		this.mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void vibrate(final long pMilliseconds) {
		// Without enableVibrator this quietly does nothing; AndEngine throws an
		// IllegalStateException.
		if (this.mVibrator != null) {
			this.mVibrator.vibrate(pMilliseconds);
		}
	}
}
