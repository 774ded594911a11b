/*
 * Stand-in for AndEngine's Entity: the entity tree (children in attachment order, one parent
 * each), position of the top-left corner, scale and rotation about the scale and rotation
 * centres, colour, alpha, visibility and update handlers. Nothing is drawn.
 */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.color.Color;

public class Entity implements IEntity {

	protected float mX;
	protected float mY;
	protected float mRotation;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	protected final Color mColor = new Color(1, 1, 1, 1);

	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setX(final float pX) {
		this.setPosition(pX, this.getY());
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	/**
	 * Fixed at 0 with no setter in this stub, whereas AndEngine's Entity keeps a rotation centre
	 * that can be set.
	 */
	public float getRotationCenterX() {
		return 0;
	}

	public float getRotationCenterY() {
		return 0;
	}

	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	/**
	 * Fixed at 0 with no setter in this stub, whereas AndEngine's Entity keeps a scale centre that
	 * can be set.
	 */
	public float getScaleCenterX() {
		return 0;
	}

	public float getScaleCenterY() {
		return 0;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	public void setAlpha(final float pAlpha) {
		this.mColor.set(this.mColor.getRed(), this.mColor.getGreen(), this.mColor.getBlue(), pAlpha);
	}

	public void setColor(final Color pColor) {
		this.mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue, this.mColor.getAlpha());
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mColor.set(pRed, pGreen, pBlue, pAlpha);
	}

	public boolean hasParent() {
		return this.mParent != null;
	}

	public void setParent(final IEntity pParent) {
		this.mParent = pParent;
	}

	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(final IEntity pEntity) {
		if (this.mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Update handlers from the last registered to the first, then the children in order. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = this.mUpdateHandlers.size() - 1; i >= 0; i--) {
			if (i < this.mUpdateHandlers.size()) {
				this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
			}
		}
		for (int i = 0; i < this.mChildren.size(); i++) {
			this.mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * This stub resets only the update handlers, whereas AndEngine's Entity.reset also restores
	 * visibility, position, rotation, scale and colour and resets its children.
	 */
	public void reset() {
		for (int i = this.mUpdateHandlers.size() - 1; i >= 0; i--) {
			this.mUpdateHandlers.get(i).reset();
		}
	}

	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(0, 0);
	}

	/** Local point: scaled about the scale centre, rotated (degrees, clockwise on screen) about the rotation centre, moved by the position; then the parent's. */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		float x = (pX - this.getScaleCenterX()) * this.mScaleX + this.getScaleCenterX();
		float y = (pY - this.getScaleCenterY()) * this.mScaleY + this.getScaleCenterY();
		final double rad = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(rad);
		final float sin = (float) Math.sin(rad);
		final float dx = x - this.getRotationCenterX();
		final float dy = y - this.getRotationCenterY();
		x = dx * cos - dy * sin + this.getRotationCenterX() + this.mX;
		y = dx * sin + dy * cos + this.getRotationCenterY() + this.mY;
		if (this.mParent != null) {
			return this.mParent.convertLocalToSceneCoordinates(x, y);
		}
		return new float[] { x, y };
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		float x = pX;
		float y = pY;
		if (this.mParent != null) {
			final float[] parentLocal = this.mParent.convertSceneToLocalCoordinates(pX, pY);
			x = parentLocal[0];
			y = parentLocal[1];
		}
		final double rad = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(rad);
		final float sin = (float) Math.sin(rad);
		final float dx = x - this.mX - this.getRotationCenterX();
		final float dy = y - this.mY - this.getRotationCenterY();
		x = dx * cos + dy * sin + this.getRotationCenterX();
		y = -dx * sin + dy * cos + this.getRotationCenterY();
		x = (x - this.getScaleCenterX()) / this.mScaleX + this.getScaleCenterX();
		y = (y - this.getScaleCenterY()) / this.mScaleY + this.getScaleCenterY();
		return new float[] { x, y };
	}
}
