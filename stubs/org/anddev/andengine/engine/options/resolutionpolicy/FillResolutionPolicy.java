/* Stand-in for AndEngine (GLES1 branch): the render view fills the screen. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
