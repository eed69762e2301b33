/*
 * Constants shared by players and court: physics material values, panel and net heights derived
 * from the camera height, side codes, touch limit and winning score.
 */
package com.garmevel.ghostvolleyfree;

public interface GameObject 
{	
	float PLAYERS_DENSITY = 1.0f;
	float PLAYERS_ELASTICITY = 0.0f;
	float PLAYERS_FRICTION = 0.0f;
	float mPanelHeight = Game.CAMERA_HEIGHT/6;
	/**
	 * For a 480-high camera, the panel is 80 and the net top is 480-260=220.
	 */
	float mNetTopPoint = Game.CAMERA_HEIGHT - (mPanelHeight*3+mPanelHeight/4);
	//Players and Court
	int COURT_PLAYER = 1;
	int COURT_BOT = 2;
	//loser for appropriate scene
	int LOSE_PLAYER = 1;
	int LOSE_BOT = 2;
	//touch limit
	public static final int TOUCH_COUNT = 4;
	int POINTS_VICTORY = 12;
	int SOFT = ((int)Game.CAMERA_HEIGHT/24);
}
