/*
 * Stand-in for AndEngine's Text: a string in a font. It can hold at most as many characters
 * (line breaks aside) as the text it was made with; a longer one is refused with an
 * OutOfCharactersException. Its width is its widest line and its height its lines, measured in
 * the font.
 */
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {

	private final IFont mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = countCharacters(pText);
		this.setText(pText);
	}

	private static int countCharacters(final CharSequence pText) {
		int count = 0;
		for (int i = 0; i < pText.length(); i++) {
			if (pText.charAt(i) != '\n') {
				count++;
			}
		}
		return count;
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) throws OutOfCharactersException {
		final int characters = countCharacters(pText);
		if (characters > this.mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + this.mCharactersMaximum + "' required: '" + characters + "'.");
		}
		this.mText = pText;
		final String[] lines = pText.toString().split("\n", -1);
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, this.mFont.getStringWidth(line));
		}
		this.mWidth = width;
		this.mHeight = lines.length * this.mFont.getLineHeight();
	}

	public static class OutOfCharactersException extends RuntimeException {

		public OutOfCharactersException(final String pMessage) {
			super(pMessage);
		}
	}
}
