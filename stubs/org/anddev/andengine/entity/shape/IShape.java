/* Stand-in for AndEngine (GLES1 branch): a shape that can be moved, touched and tested for collision. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.input.touch.TouchEvent;

public interface IShape {
	public float getX();

	public float getY();

	public float getWidth();

	public float getHeight();

	public void setPosition(final float pX, final float pY);

	public void setRotation(final float pRotation);

	public boolean contains(final float pX, final float pY);

	public boolean collidesWith(final IShape pOtherShape);

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
}
