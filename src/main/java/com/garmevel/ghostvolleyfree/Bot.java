/*
 * Opponent sprite that steers itself each frame by writing a target x into Game.mTouchBotX and
 * asking for jumps through Game.cmdJump. While the ball is in play, it retargets to the predicted
 * landing point Game.x1 at most once per reaction window, which brainfalse and waitbrain measure
 * against speedbrain. It jumps when the ball is on its half and low enough, and returns to a rest
 * point when the ball is on the player's side. While waiting to serve, it aims under the ball and
 * jumps once aligned and after more than a second.
 */
package com.garmevel.ghostvolleyfree;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Bot extends AnimatedSprite implements GameObject{
	private float waitbrain;
	public static float speedbrain;
	/**
	 * Static and shared by all bots. The constructor sets it true, so a new bot first waits one
	 * full reaction delay.
	 */
	public static boolean brainfalse;

	public Bot(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion)
	{
		super(pX,pY,pTileWidth, pTileHeight,pTiledTextureRegion); 
		brainfalse = true; 
		waitbrain = 0;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);

		if (Game.initBall == true)
		{
			//-----------------------------------GoToDropPoint-------------------------------//
			if ((brainfalse == false))
			{
				if (Game.roundstart && Game.waitFeedBall == false)
				{
					// Retargets only if the ball's right edge is past the centre and the predicted
					// landing x is no more than one ball width short of it.
					if((Game.mBall.getX() + Game.mBall.getWidth() > Game.CAMERA_WIDTH/2) && (Game.x1 > Game.CAMERA_WIDTH/2 - Game.mBall.getWidth()))
					{
						followDropPointBall();
						brainfalse = true;
					}
				}
			}
			// reaction delay before the bot may pick a new drop point
			if (brainfalse == true)
			{
				// Example: with speedbrain 0.5 at 60 fps, the flag clears after about 31 frames
				// and the next frame may retarget.
				waitbrain += pSecondsElapsed;
				if (waitbrain > speedbrain)
				{
					brainfalse = false;
					waitbrain = 0;
				}
			}
			//////////////////////////////////last GoToDropPoint///////////////////////////////////

			// jump
			if(Game.mBall.getX() + Game.mBall.getWidth() > Game.CAMERA_WIDTH/2 && (Game.mBall.getY() + Game.mBall.getHeight()) > mNetTopPoint )
			{
				// Jumps only when Game.jumpE is false and the bot's centre lies between half a
				// ball width left of the ball's x and one and a half ball widths right of it.
				if ((Game.jumpE == false)
						&& (Game.mBot.getX() + Game.mBot.getWidth()/2 > Game.mBall.getX() - Game.mBall.getWidth()/2)
						&& (Game.mBot.getX() + Game.mBot.getWidth()/2 < Game.mBall.getX() + Game.mBall.getWidth() + Game.mBall.getWidth()/2))
				{
					Game.cmdJump = true;
				}
			}
			if (Game.mBall.getX() < Game.CAMERA_WIDTH/2 - Game.mBall.getWidth())
			{
				goCenter();
			}
		}

		if (Game.waitFeedBall)
		{
			waitingTime += pSecondsElapsed;
			Game.mTouchBotX = (Game.mBall.getX()+ (Game.mBall.getWidth() - (Game.mBall.getWidth()/4)));

			// Both sides are whole pixels, so the bot must land on exactly that pixel. waitingTime
			// is only reset by feedBall.
			if ((Math.round(Game.mBot.getX() + (Game.mBot.getWidth()/2)) == (int)Game.mTouchBotX) && (waitingTime > 1))
			{
				feedBall();
			}
		}
	}
	private void followDropPointBall()
	{
		// Aims a quarter ball width left of the predicted landing x.
		Game.mTouchBotX = Game.x1 - Game.mBall.getWidth()/4;
	} 

	private void goCenter()
	{
		// The rest point is three quarters across plus 10, which is 610 for an 800-wide camera.
		Game.mTouchBotX = Game.CAMERA_WIDTH - Game.CAMERA_WIDTH/4 + 10;
	} 
	private void feedBall()
	{
		Game.cmdJump = true;
		waitingTime = 0;
	}
	
	private float waitingTime = 0;
}
