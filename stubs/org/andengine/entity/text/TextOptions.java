/*
 * Stand-in for AndEngine's TextOptions: how the lines of a Text are aligned (nothing is drawn).
 */
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {

	public TextOptions(final HorizontalAlign pHorizontalAlign) {
	}
}
