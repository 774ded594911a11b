/*
 * Stand-in for AndEngine's physics factory: fixture definitions, and Box2D bodies made from
 * shapes at 32 pixels a metre (a circle on an area shape, a static edge along a line).
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.shape.IAreaShape;

public class PhysicsFactory {

	static final float PIXEL_TO_METER_RATIO = 32;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	/** A circle centred on the shape's scene centre, radius half its scaled width, angle its rotation. */
	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		final float[] sceneCenter = pAreaShape.getSceneCenterCoordinates();
		bodyDef.position.set(sceneCenter[0] / PIXEL_TO_METER_RATIO, sceneCenter[1] / PIXEL_TO_METER_RATIO);
		bodyDef.angle = pAreaShape.getRotation() * MathUtils.degreesToRadians;
		final Body body = pPhysicsWorld.createBody(bodyDef);

		final CircleShape circle = new CircleShape();
		circle.setRadius(pAreaShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO);
		pFixtureDef.shape = circle;
		body.createFixture(pFixtureDef);
		circle.dispose();
		return body;
	}

	/** A static body with one edge from the line's first point to its second. */
	public static Body createLineBody(final PhysicsWorld pPhysicsWorld, final Line pLine, final FixtureDef pFixtureDef) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		final Body body = pPhysicsWorld.createBody(bodyDef);

		final EdgeShape edge = new EdgeShape();
		edge.set(pLine.getX1() / PIXEL_TO_METER_RATIO, pLine.getY1() / PIXEL_TO_METER_RATIO,
				pLine.getX2() / PIXEL_TO_METER_RATIO, pLine.getY2() / PIXEL_TO_METER_RATIO);
		pFixtureDef.shape = edge;
		body.createFixture(pFixtureDef);
		edge.dispose();
		return body;
	}
}
