/*
 * Base for kinematic, physics-backed platforms, each keeping a state (disabled, enabled, stopped,
 * going up, going down), a touched flag and an optional enemy. Each transition resets the state
 * timer only when the state actually changes, so animations keyed to state time restart only on
 * real changes. Subclasses choose the image per state, the arrow overlays and the cat's reaction
 * to contact. drawItself draws the body through the superclass, then an arrow for a moving
 * platform, then the enemy on top, and update forwards to the enemy.
 */
package com.obnomex.mobile.meow.model.platform;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.PhysicalEntity;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.Enemy;

public abstract class Platform extends PhysicalEntity {
    private static final float DEFAULT_WEIGHT = 10;
    public static final float DEFAULT_PLATFORM_X = 0;
    public static final float DEFAULT_PLATFORM_Y = 1.8f;
    public static final float ANIMATION_FRAME_DURATION = 0.025f;
    protected static final boolean ANIMATION_LOOPING = false;
    public static final float DEFAULT_VERTICAL_VELOCITY = 2f;

    protected RunnerAssets assets;

    protected static final int STATE_DISABLED = 0;
    protected static final int STATE_ENABLED = 1;
    protected static final int STATE_STOPPED = 2;
    protected static final int STATE_GOING_UP = 3;
    protected static final int STATE_GOING_DOWN = 4;

    private Enemy enemy;
    protected int state;
    private boolean touched;

    protected abstract TextureRegion getArrowUpRegion();

    protected abstract TextureRegion getArrowDownRegion();

    public abstract void handleCatContact(Cat cat);

    public abstract void handleCatEndOfContact(Cat cat);

    public abstract float getHorizontalSpeedFactor();

    public abstract float getVerticalSpeedFactor();

    public Platform(World world, float width, float height, float x, float y, PlatformContactHandler platformContactHandler, RunnerAssets assets) {
        // A kinematic body moves only by the velocity set on it, unaffected by gravity or
        // collisions.
        super(world, BodyDef.BodyType.KinematicBody, width, height, DEFAULT_WEIGHT, platformContactHandler);
        setPosition(x, y);
        this.assets = assets;
        this.state = STATE_DISABLED;
        this.touched = false;
    }

    @Override
    public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner,
            Vector3 visibleBottomRightCorner) {
        super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
        // The attached enemy is updated in the same frame, after the platform itself.
        if (enemy != null) {
            enemy.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
        }
    }

    @Override
    public void resetStateTime() {
        super.resetStateTime();
        state = STATE_DISABLED;
    }

    @Override
    public void drawItself(SpriteBatch spriteBatch) {
        super.drawItself(spriteBatch);

        // Only moving platforms get an arrow, stretched over the platform's full bounds.
        if (state == STATE_GOING_UP) {
            float width = getWidth();
            float height = getHeight();
            Vector2 position = getPosition();
            TextureRegion textureRegion = getArrowUpRegion();
            spriteBatch.draw(textureRegion, position.x, position.y, width, height);
        } else if (state == STATE_GOING_DOWN) {
            float width = getWidth();
            float height = getHeight();
            Vector2 position = getPosition();
            TextureRegion textureRegion = getArrowDownRegion();
            spriteBatch.draw(textureRegion, position.x, position.y, width, height);
        }

        Enemy enemy = getEnemy();
        if (enemy != null) {
            enemy.drawItself(spriteBatch);
        }
    }

    public void enable() {
        if (state != STATE_ENABLED) {
            resetStateTime();
            state = STATE_ENABLED;
        }
    }

    public void disable() {
        // Disabling also clears touched, so a re-enabled platform starts untouched.
        if (state != STATE_DISABLED) {
            resetStateTime();
            state = STATE_DISABLED;
            setTouched(false);
        }
    }

    public boolean isEnabled() {
        // Stopped and moving states count as enabled too.
        return state != STATE_DISABLED;
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public Enemy getEnemy() {
        return enemy;
    }

    public void setEnemy(Enemy enemy) {
        this.enemy = enemy;
    }

    public void up() {
        if (state != STATE_GOING_UP) {
            resetStateTime();
            state = STATE_GOING_UP;
            // Moves up at 2 units per second with no horizontal speed; down uses -2.
            setSpeed(0, DEFAULT_VERTICAL_VELOCITY);
        }
    }

    public void down() {
        if (state != STATE_GOING_DOWN) {
            resetStateTime();
            state = STATE_GOING_DOWN;
            setSpeed(0, -DEFAULT_VERTICAL_VELOCITY);
        }
    }

    public void stop() {
        // Acts only from a moving state; from disabled or enabled it does nothing, so it never
        // enables a platform.
        if (isMoving()) {
            resetStateTime();
            state = STATE_STOPPED;
            setSpeed(0, 0);
        }
    }

    private boolean isMoving() {
        return state == STATE_GOING_UP || state == STATE_GOING_DOWN;
    }
}
