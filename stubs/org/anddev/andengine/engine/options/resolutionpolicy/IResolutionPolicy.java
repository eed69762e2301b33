/* Stand-in for AndEngine (GLES1 branch): how the render view is sized (no renderer reads it). */
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
