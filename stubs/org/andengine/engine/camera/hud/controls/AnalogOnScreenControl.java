/*
 * Stand-in for AndEngine's AnalogOnScreenControl: the knob's displacement is kept within the
 * unit circle, and a tap on the base (up within CLICK_MILLIS of down) is reported as a click.
 */
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnalogOnScreenControl extends BaseOnScreenControl {

	private static final long CLICK_MILLIS = 200;

	private final IAnalogOnScreenControlListener mAnalogOnScreenControlListener;
	private long mDownTime;

	public AnalogOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager, final IAnalogOnScreenControlListener pAnalogOnScreenControlListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates, pVertexBufferObjectManager, pAnalogOnScreenControlListener);
		this.mAnalogOnScreenControlListener = pAnalogOnScreenControlListener;
	}

	@Override
	protected boolean onHandleControlBaseTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final boolean handled = super.onHandleControlBaseTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		if (handled && pSceneTouchEvent.isActionDown()) {
			this.mDownTime = pSceneTouchEvent.getMotionEvent().getEventTime();
		} else if (handled && pSceneTouchEvent.isActionUp() && pSceneTouchEvent.getMotionEvent().getEventTime() - this.mDownTime <= CLICK_MILLIS) {
			this.mAnalogOnScreenControlListener.onControlClick(this);
		}
		return handled;
	}

	@Override
	protected void onUpdateControlKnob(final float pRelativeX, final float pRelativeY) {
		final float distanceSquared = pRelativeX * pRelativeX + pRelativeY * pRelativeY;
		if (distanceSquared > 0.25f) {
			final float scale = 0.5f / (float) Math.sqrt(distanceSquared);
			super.onUpdateControlKnob(pRelativeX * scale, pRelativeY * scale);
		} else {
			super.onUpdateControlKnob(pRelativeX, pRelativeY);
		}
	}

	public static interface IAnalogOnScreenControlListener extends IOnScreenControlListener {

		public void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl);
	}
}
