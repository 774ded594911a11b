/*
 * Stand-in for AndEngine's BaseOnScreenControl: a HUD with a base sprite at (x, y) and a knob.
 * A pointer that goes down on the base owns the control until it goes up: the knob follows it
 * within the base, and on release snaps back to the middle. Every timeBetweenUpdates seconds
 * of the control's own updates the listener gets onControlChange with the knob's displacement,
 * -1..1 on each axis (exactly 0, 0 when released), moved or not.
 */
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseOnScreenControl extends HUD {

	private static final int INVALID_POINTER_ID = -1;

	private final Sprite mControlBase;
	private final Sprite mControlKnob;
	private float mControlValueX;
	private float mControlValueY;
	private int mActivePointerID = INVALID_POINTER_ID;

	public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener) {
		this.setCamera(pCamera);

		this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				return BaseOnScreenControl.this.onHandleControlBaseTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
		this.onUpdateControlKnob(0, 0);

		this.registerUpdateHandler(new TimerHandler(pTimeBetweenUpdates, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				pOnScreenControlListener.onControlChange(BaseOnScreenControl.this, BaseOnScreenControl.this.mControlValueX, BaseOnScreenControl.this.mControlValueY);
			}
		}));

		this.attachChild(this.mControlBase);
		this.attachChild(this.mControlKnob);
		this.registerTouchArea(this.mControlBase);
		this.setTouchAreaBindingOnActionDownEnabled(true);
	}

	public Sprite getControlBase() {
		return this.mControlBase;
	}

	public Sprite getControlKnob() {
		return this.mControlKnob;
	}

	public void refreshControlKnobPosition() {
		this.onUpdateControlKnob(this.mControlValueX / 2, this.mControlValueY / 2);
	}

	protected boolean onHandleControlBaseTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final int pointerID = pSceneTouchEvent.getPointerID();
		if (pSceneTouchEvent.isActionDown()) {
			if (this.mActivePointerID != INVALID_POINTER_ID) {
				return false;
			}
			this.mActivePointerID = pointerID;
		} else if (pointerID != this.mActivePointerID) {
			return false;
		} else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
			this.mActivePointerID = INVALID_POINTER_ID;
			this.onUpdateControlKnob(0, 0);
			return true;
		}
		final float relativeX = Math.max(0, Math.min(1, pTouchAreaLocalX / this.mControlBase.getWidth())) - 0.5f;
		final float relativeY = Math.max(0, Math.min(1, pTouchAreaLocalY / this.mControlBase.getHeight())) - 0.5f;
		this.onUpdateControlKnob(relativeX, relativeY);
		return true;
	}

	/** Relative position of the knob from the base's middle, -0.5..0.5 of the base on each axis. */
	protected void onUpdateControlKnob(final float pRelativeX, final float pRelativeY) {
		final Sprite base = this.mControlBase;
		final Sprite knob = this.mControlKnob;
		this.mControlValueX = 2 * pRelativeX;
		this.mControlValueY = 2 * pRelativeY;
		knob.setPosition(base.getX() + base.getWidth() / 2 - knob.getWidth() / 2 + pRelativeX * base.getWidth(),
				base.getY() + base.getHeight() / 2 - knob.getHeight() / 2 + pRelativeY * base.getHeight());
	}

	public static interface IOnScreenControlListener {

		public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}
}
