/*
 * Stand-in for AndEngine's IShape: an entity with an outline that can collide with another.
 */
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

public interface IShape extends IEntity {

	public boolean collidesWith(IShape pOtherShape);
}
