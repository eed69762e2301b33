/*
 * Builds the fixed Box2D walls of the court: a floor, the net, two side walls, a centre divider
 * and two tall outer barriers. Each is an AndEngine rectangle that is only used to size and place
 * a static box body. Only the floor rectangle is kept, in the static mGround.
 */
package com.garmevel.ghostvolleyfree;

import com.badlogic.gdx.physics.box2d.BodyDef;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class Borders {
	public void initGameBorders(final Scene pScene, final PhysicsWorld physicsWorld)
	{
		// The floor reaches a tenth of the camera width past the left edge and is one pixel high,
		// with its top a sixth of the height above the bottom. For an 800x480 camera it sits at
		// y=400.
		mGround = new Rectangle(-Game.CAMERA_WIDTH/10, Game.CAMERA_HEIGHT - Game.CAMERA_HEIGHT/6, Game.CAMERA_WIDTH+ Game.CAMERA_WIDTH/10, 1);
		// The net is a 2-pixel post at the centre. It starts at mNetTopPoint and is two thirds of
		// the camera height tall.
		final Shape grid = new Rectangle(Game.CAMERA_WIDTH/2, Game.mNetTopPoint, 2, Game.CAMERA_HEIGHT - Game.CAMERA_HEIGHT/3);
		// Side walls sit one eighteenth of the camera width outside each screen edge.
		final Shape left = new Rectangle(-Game.CAMERA_WIDTH/18, 0, 2, Game.CAMERA_HEIGHT);
		final Shape right = new Rectangle(Game.CAMERA_WIDTH - 2 + Game.CAMERA_WIDTH/18, 0, 2, Game.CAMERA_HEIGHT);
		// A full-height centre divider. Unlike the walls, it gets its own fixture def.
		final Shape player_border = new Rectangle(Game.CAMERA_WIDTH/2, 0, 2, Game.CAMERA_HEIGHT);
		// The ball barriers sit just outside both screen edges. They span from one screen height
		// above the top down to the bottom, so a high ball still meets them.
		final Shape border_ball_left = new Rectangle(-2, -Game.CAMERA_HEIGHT, 2, Game.CAMERA_HEIGHT + Game.CAMERA_HEIGHT);
		final Shape border_ball_right = new Rectangle(Game.CAMERA_WIDTH, -Game.CAMERA_HEIGHT, 2, Game.CAMERA_HEIGHT + Game.CAMERA_HEIGHT);

		// Every body is static, so none of them moves after creation.
		PhysicsFactory.createBoxBody(physicsWorld, mGround, BodyDef.BodyType.StaticBody, Game.WALLS_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(physicsWorld, grid, BodyDef.BodyType.StaticBody, Game.WALLS_FIXTURE_DEF);	
		PhysicsFactory.createBoxBody(physicsWorld, left, BodyDef.BodyType.StaticBody, Game.WALLS_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(physicsWorld, right, BodyDef.BodyType.StaticBody, Game.WALLS_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(physicsWorld, player_border, BodyDef.BodyType.StaticBody, Game.BORDER_PLAYERS_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(physicsWorld, border_ball_left, BodyDef.BodyType.StaticBody, Game.BORDER_BALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(physicsWorld, border_ball_right, BodyDef.BodyType.StaticBody, Game.BORDER_BALL_FIXTURE_DEF);	
	}
	public static Shape mGround;
}
