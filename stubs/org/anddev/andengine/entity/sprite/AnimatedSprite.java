/* Stand-in for AndEngine (GLES1 branch): a sprite that steps through its tiles. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private long mFrameDuration;
	private float mAnimationSeconds;
	private int mCurrentTileIndex;

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void animate(final long pFrameDurationEach) {
		this.mFrameDuration = pFrameDurationEach;
		this.mAnimationSeconds = 0;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mFrameDuration > 0) {
			this.mAnimationSeconds += pSecondsElapsed;
			// AndEngine sets this tile on the texture region, but the stub only stores the index.
			this.mCurrentTileIndex = (int) (this.mAnimationSeconds * 1000 / this.mFrameDuration) % this.mTileCount;
		}
	}
}
