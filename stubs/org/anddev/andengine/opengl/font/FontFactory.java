/* Stand-in for AndEngine (GLES1 branch): where fonts are found among the assets. */
package org.anddev.andengine.opengl.font;

public class FontFactory {
	private static String sAssetBasePath = "";

	/**
	 * Any path is kept here; AndEngine throws IllegalStateException unless it ends with '/' or has
	 * length zero.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}
}
