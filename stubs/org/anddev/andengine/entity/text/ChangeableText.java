/* Stand-in for AndEngine (GLES1 branch): a text whose size is measured with its font; nothing is drawn. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.StrokeFont;

public class ChangeableText extends Shape {
	private final StrokeFont mFont;
	private String mText;

	/**
	 * pCharactersMaximum is ignored here; AndEngine sizes the text's buffers by it.
	 */
	public ChangeableText(final float pX, final float pY, final StrokeFont pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.setText(pText);
	}

	public String getText() {
		return this.mText;
	}

	public void setText(final String pText) {
		this.mText = pText;
		this.setSize(this.mFont.getStringWidth(pText), this.mFont.getLineHeight());
	}
}
