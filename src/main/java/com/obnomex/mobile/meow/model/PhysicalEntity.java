/*
 * Wraps a Box2D body holding one box fixture, so game entities are sized and placed by their
 * bottom-left corner while Box2D works from the center. Size and weight setters rebuild the
 * fixture or mass data on the live body. Contact stages are forwarded to an optional handler
 * together with this entity. An accumulated state time lets subclasses choose the animation frame
 * that drawItself renders.
 */
package com.obnomex.mobile.meow.model;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public abstract class PhysicalEntity {	
	private World world;
	/**
	 * A flag only. disappear leaves the body in the world, so it still takes part in contacts.
	 */
	private boolean existence;
	private float width;
	private float height;
	private float weight;
	private Vector2 position;
	private BodyDef bodyDef;
	private PolygonShape shape;
	private MassData massData;
	private FixtureDef fixtureDef;
	private Body body;
	private Fixture fixture;
	private ContactHandler contactHandler;
	private float stateTime;

	
	/**
	 * The body never rotates and the fixture has no friction or bounce. Mass is set from weight
	 * alone through setMassData. The body's user data points back to this entity, so code holding
	 * only the body can reach it.
	 */
	public PhysicalEntity(World world, BodyDef.BodyType bodyType, float width, float height, float weight, ContactHandler contactHandler) {
		this.world = world;
		
		// init data
		this.existence = true;
		this.width = width;
		this.height = height;
		this.weight = weight;
		this.position = new Vector2();

		// define body
		this.bodyDef = new BodyDef();
		this.bodyDef.type = bodyType;
		this.bodyDef.active = true;
		this.bodyDef.allowSleep = true;
		this.bodyDef.fixedRotation = true;
		this.bodyDef.gravityScale = 1;
		this.bodyDef.linearDamping = 0;
		
		// define shape (setAsBox takes half extents)
		this.shape = new PolygonShape();
		// For example, a 0.315 by 0.315 entity gets half extents of 0.1575, a box centered on the
		// body origin.
		this.shape.setAsBox(width/2f, height/2f);
		
		// define mass data
		this.massData = new MassData();
		this.massData.mass = weight;

		// define fixture
		this.fixtureDef = new FixtureDef();
		this.fixtureDef.friction	= 0f;
		this.fixtureDef.restitution = 0f;
		this.fixtureDef.shape		= shape;
		
		// assign body to world
		this.body = world.createBody(bodyDef);
		this.fixture = body.createFixture(fixtureDef);
		this.body.setMassData(massData);
		this.body.setUserData(this);
		
		this.contactHandler = contactHandler;
		this.stateTime = 0f;
	}
	
	public boolean exists() {
		return this.existence;
	}
	
	public void disappear() {
		this.existence = false;
	}
	
	public void reappear() {
		this.existence = true;
	}
	
	
	public float getWidth() {
		return this.width;
	}
	
	/**
	 * Box2D copies a shape into the fixture, so the fixture is destroyed and rebuilt from the
	 * resized shared shape. The center stays put, so the bottom-left corner moves as the box
	 * grows. Passing the same width does nothing.
	 */
	public void setWidth(float width) {
		if (this.width != width) {
			this.width = width;
			this.body.destroyFixture(this.fixture);
			PolygonShape shape = (PolygonShape)this.fixtureDef.shape;
			shape.setAsBox(this.width/2f, this.height/2f);
			this.fixture = this.body.createFixture(fixtureDef);
		}
	}
	
	public float getHeight() {
		return this.height;
	}
	
	public void setHeight(float height) {
		if (this.height != height) {
			this.height = height;
			this.body.destroyFixture(this.fixture);
			PolygonShape shape = (PolygonShape)this.fixtureDef.shape;
			shape.setAsBox(this.width/2f, this.height/2f);
			this.fixture = body.createFixture(fixtureDef);
		}
	}
	
	public float getWeight() {
		return this.weight;
	}
	
	/**
	 * Reads the current mass data so that center and inertia are kept and only the mass changes.
	 */
	public void setWeight(float weight) {
		if (this.weight != weight) {
			this.weight = weight;
			MassData massData = this.body.getMassData();
			massData.mass = weight;
			this.body.setMassData(massData);
		}
	}
	
	/**
	 * Converts from center to bottom-left. For example, a center at (3, 2) with width 1 and height
	 * 0.5 gives (2.5, 1.75).
	 */
	public Vector2 getPosition() {
		this.position = body.getWorldCenter();

		// adjust the initial position to match the bottom left
		// point instead of the center of mass.
		this.position.x -= this.width/2f;
		this.position.y -= this.height/2f;
		
		return this.position;
	}
	
	/**
	 * The inverse of getPosition: (2.5, 1.75) for a 1 by 0.5 entity puts the center at (3, 2).
	 */
	public void setPosition(float x, float y) {
		// adjust the given position from the bottom left point
		// to match the center of mass.
		x += this.width/2f;
		y += this.height/2f;
		
		this.setCenterOfMass(x, y);
	}
	
	public Vector2 getCenterOfMass() {
		return this.body.getWorldCenter();
	}
	
	public void setCenterOfMass(float x, float y) {
		// The angle is always set to 0, which matches the fixed-rotation body.
		this.body.setTransform(x, y, 0);
	}
	
	public Vector2 getSpeed() {
		return this.body.getLinearVelocity();
	}
	
	public void setSpeed(float xSpeed, float ySpeed) {
		this.body.setLinearVelocity(xSpeed, ySpeed);
	}
	
	/**
	 * Final, so every contact goes through the handler. A null handler means the entity ignores
	 * contacts.
	 */
	public final void beforeContact(Contact contact, Dreamland dreamland, Cat cat) {
		if (this.contactHandler != null) {
			this.contactHandler.beforeContact(contact, dreamland, cat, this);
		}
	}
	
	public final void onContact(Contact contact, Dreamland dreamland, Cat cat) {
		if (this.contactHandler != null) {
			this.contactHandler.onContact(contact, dreamland, cat, this);
		}
	}
	
	public final void onContactEnd(Contact contact, Dreamland dreamland, Cat cat) {
		if (this.contactHandler != null) {
			this.contactHandler.onContactEnd(contact, dreamland, cat, this);
		}
	}
	
	/**
	 * The shape disposed here is the one setWidth and setHeight reuse, so no entity method may be
	 * called afterwards.
	 */
	public void dispose() {
		this.world.destroyBody(this.body);
		this.shape.dispose();
	}
	
	/**
	 * The base step only advances the animation clock, and the dreamland and corner arguments go
	 * unused here. Subclasses that override it need to call it to keep animating.
	 */
	public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		this.stateTime += deltaTime; // updates animation time
	}
	
	protected final float getStateTime() {
		return this.stateTime;
	}
	
	public void resetStateTime() {
		this.stateTime = 0f;
	}
	
	/**
	 * Drawing from the bottom-left at full width and height makes the sprite cover the physics box
	 * exactly.
	 */
	public void drawItself(SpriteBatch spriteBatch) {
		// draw the actual sprite
		float physicalEntityWidth = this.getWidth();
		float physicalEntityHeight = this.getHeight();
		Vector2 physicalEntityPosition = this.getPosition();
		TextureRegion textureRegion = this.getTextureRegion();

		spriteBatch.draw(textureRegion, physicalEntityPosition.x, physicalEntityPosition.y, physicalEntityWidth, physicalEntityHeight);
	}
	
	protected abstract TextureRegion getTextureRegion();
}
