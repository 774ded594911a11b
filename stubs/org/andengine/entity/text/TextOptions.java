/*
 * Stand-in for AndEngine's TextOptions: how the lines of a Text are aligned (nothing is drawn).
 */
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {

	private final HorizontalAlign mHorizontalAlign;

	public TextOptions(final HorizontalAlign pHorizontalAlign) {
		this.mHorizontalAlign = pHorizontalAlign;
	}

	public HorizontalAlign getHorizontalAlign() {
		return this.mHorizontalAlign;
	}
}
