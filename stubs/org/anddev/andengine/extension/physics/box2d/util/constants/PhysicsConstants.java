/* Stand-in for AndEngine's Box2D extension (GLES1 branch): its constants. The physics is the real gdx-box2d. */
package org.anddev.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
