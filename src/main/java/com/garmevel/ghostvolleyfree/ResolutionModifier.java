/*
 * Scales sprite sizes from camera units to the real display. The constructor turns the display
 * size into landscape form and stores both aspect ratios. getSpriteSize or getTiledSpriteSize then
 * loads one sprite's pixel size and computes scaled width, height and a common size. The rounded
 * getters return these values. They always reflect the last sprite measured, so each sprite needs
 * its own measuring call before its getters are read.
 */
package com.garmevel.ghostvolleyfree;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ResolutionModifier {
	private float mCameraWidth;
	private float mCameraHeight;
	private float mDisplayWidth;
	private float mDisplayHeight;
	private float mCameraRatio;
	private float mDisplayRatio;
	private float mWidth;
	private float mHeight;
	private float mCommonSize;
	private int mSpriteWidth;
	private int mSpriteHeight;
	
	public ResolutionModifier(int pCameraWidth, int pCameraHeight, float pDisplayWidth, float pDisplayHeight)
	{
		mCameraWidth = pCameraWidth;
		mCameraHeight = pCameraHeight;
		// If width equals height, neither branch runs and both display fields stay 0.
		if (pDisplayWidth > pDisplayHeight) // landscape orientation of the device
		{
			mDisplayWidth = pDisplayWidth;
			mDisplayHeight = pDisplayHeight;
		}
		else
			if (pDisplayWidth < pDisplayHeight) // portrait orientation of the device
			{
				mDisplayWidth = pDisplayHeight;
				mDisplayHeight = pDisplayWidth;
			}
		mCameraRatio = mCameraWidth/mCameraHeight;
		mDisplayRatio = mDisplayWidth/mDisplayHeight;
	}
	public void getSpriteSize(TextureRegion pTextureRegion)
	{
		mSpriteWidth=pTextureRegion.getWidth();
		mSpriteHeight=pTextureRegion.getHeight();
		convertSpriteSize();
	}
	public void getTiledSpriteSize(TiledTextureRegion pTiledTextureRegion, int pTileColumns, int pTileRows)
	{
		// A tile is the texture size split evenly by the column and row counts, using integer
		// division.
		mSpriteWidth=pTiledTextureRegion.getWidth()/pTileColumns;
		mSpriteHeight=pTiledTextureRegion.getHeight()/pTileRows;	
		convertSpriteSize();
	}

	private void convertSpriteSize()
	{
		// Example: camera width 800 and sprite width 100 give wK=8. A 1280-wide display then gives
		// mWidth=160.
		float wK = mCameraWidth/mSpriteWidth;
		float hK = mCameraHeight/mSpriteHeight;		
		mWidth = mDisplayWidth/wK;
		mHeight = mDisplayHeight/hK;	
		// If the camera is relatively wider than the display (or equal), the width sets the common
		// size; otherwise the height does.
		if (mCameraRatio >=mDisplayRatio)
		{
			mCommonSize = mWidth;
		}
		else if (mCameraRatio <mDisplayRatio)
		{
			mCommonSize = mHeight;
		}
	}
	/**
	 * Returns the landscape display width, not the camera width.
	 */
	public float getCameraWidth()
	{
		return mDisplayWidth;
	}
	public float getCameraHeight()
	{
		return mDisplayHeight;
	}
	public float getCommonSize()
	{
		// Rounded to the nearest whole number but returned as a float.
		return Math.round(mCommonSize);
	}
	public float getWidth()
	{
		return Math.round(mWidth);
	}
	public float getHeight()
	{
		return Math.round(mHeight);
	}
}
