/* Stand-in for AndEngine's multi-touch extension (GLES1 branch): multi-touch can't be had. */
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;
}
