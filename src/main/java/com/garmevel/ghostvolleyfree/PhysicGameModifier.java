/*
 * Scales ball, drop, gravity and font values to the display size once, at construction, and hands
 * them out rounded to whole numbers.
 */
package com.garmevel.ghostvolleyfree;

public class PhysicGameModifier {
	private float mDisplayWidth;
	private float mDisplayHeight;
	private float mDropVelocityY;
	private float mBallVelocityX;
	private float mBallVelocityY;
	private float mBallModifierVelocityY;
	private float mGravityY;
	private float mFontSize;
	
	public PhysicGameModifier(float pDisplayWidth, float pDisplayHeight)
	{
		mDisplayWidth = pDisplayWidth;
		mDisplayHeight = pDisplayHeight;
		// No setters follow, so a display change needs a new instance.
		calcValues();
	}
	private void calcValues()
	{
		// Each value is a fixed fraction of one display dimension; height 480 gives drop velocity
		// 1.5416666 × 480 ≈ 740.
		mDropVelocityY = 1.5416666f * mDisplayHeight;
		mBallVelocityX = 0.0222222228f * mDisplayWidth;
		mBallVelocityY = 0.0354166664f * mDisplayHeight;
		mBallModifierVelocityY = 0.0166666675f * mDisplayHeight;
		mGravityY = 0.0833333358f * mDisplayHeight;
		mFontSize = 0.0486111119f * mDisplayWidth; 
	}
	public float getBallVelocityX()
	{
		// Math.round returns an int that widens back to float, so width 720 gives 16.0.
		return Math.round(mBallVelocityX);
	}
	public float getBallVelocityY()
	{
		return Math.round(mBallVelocityY);
	}
	public float getDropVelocityY()
	{
		return Math.round(mDropVelocityY);
	}
	public float getBallModifierVelocityY()
	{
		return Math.round(mBallModifierVelocityY);
	}
	public float getGravityY()
	{
		return Math.round(mGravityY);
	}
	public float getFontSize()
	{
		return Math.round(mFontSize);
	}
}
