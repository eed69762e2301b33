/* Stand-in for AndEngine (GLES1 branch): keeps the fonts that are loaded. */
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

public class FontManager {
	private final HashSet<StrokeFont> mFontsLoaded = new HashSet<StrokeFont>();

	public void loadFont(final StrokeFont pFont) {
		this.mFontsLoaded.add(pFont);
	}
}
