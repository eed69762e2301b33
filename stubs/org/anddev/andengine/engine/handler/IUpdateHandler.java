/* Stand-in for AndEngine (GLES1 branch): what the engine updates each tick. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
