/*
 * Drives an orthographic camera that follows the cat. After setup fixes the base viewport, each
 * frame zooms out while the cat floats and back in otherwise, then picks a vertical step. The step
 * comes from the first platform and enemy outside the view, with platforms winning. It is checked
 * again at the new height and dropped if the two checks disagree, then clamped so the cat's head
 * and feet stay in frame, while x is locked to the cat. Callers run update before reading the
 * combined matrix.
 */
package com.obnomex.mobile.meow;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.platform.Platform;

public class GameCamera {
	
	/**
	 * The camera centre sits this far right of the cat's x, so the cat appears left of centre.
	 */
	private static final float CAMERA_LEFT_OFFSET = 2.4f;
	public static final float ZOOM_FACTOR = 1.5f;
	static final float CAMERA_TOP_CAT_HEAD_OFFSET = 0.2f;
	
	/**
	 * Direction codes shared by the suggestion, decision and step methods.
	 */
	static final int MOVE_CAMERA_DO_NOT_MOVE = 2;
	static final int MOVE_CAMERA_DOWN = 1;
	static final int MOVE_CAMERA_UP = 0;

	private OrthographicCamera guiCam;
	private float timeToZoom;
	private float cameraWidth;
	private float cameraHeight;
	
    @Inject
    public GameCamera(OrthographicCamera guiCam) {
        this.guiCam = guiCam;
    }
	
	public void setup(float cameraWidth, float cameraHeight) {
		// Zooming between the base size and ZOOM_FACTOR times it takes timeToZoom seconds. For
		// example, height 10 gives 5 seconds, since each second changes the viewport by a tenth of
		// the base size.
		this.timeToZoom = cameraHeight / 2f;
		this.cameraWidth = cameraWidth;
		this.cameraHeight = cameraHeight;
        guiCam.viewportWidth = cameraWidth;
        guiCam.viewportHeight = cameraHeight;
	}
	
	public void moveTo(float x, float y) {
        guiCam.position.set(x, y, 0);
    }
	
	public void unproject(Vector3 touch) {
		guiCam.unproject(touch);
	}
	
	public void prepare() {
        guiCam.apply(Gdx.gl10);		
	}
	
	public Matrix4 getCombinedMatrix() {
		return guiCam.combined;
	}
	
    public void updateCameraPosition(float deltaTime, Dreamland dreamland) {
        // The viewport grows by half the base size over timeToZoom seconds, capped at ZOOM_FACTOR,
        // and shrinks at the same rate to no less than the base size.
        if (dreamland.cat.isFloating()) {
            guiCam.viewportWidth = Math.min(guiCam.viewportWidth + (cameraWidth * .5f * deltaTime / timeToZoom), cameraWidth * ZOOM_FACTOR);
            guiCam.viewportHeight = Math.min(guiCam.viewportHeight + (cameraHeight * .5f * deltaTime / timeToZoom), cameraHeight * ZOOM_FACTOR);
        } else {
            guiCam.viewportWidth = Math.max(guiCam.viewportWidth + (cameraWidth * -.5f * deltaTime / timeToZoom), cameraWidth);
            guiCam.viewportHeight = Math.max(guiCam.viewportHeight + (cameraHeight * -.5f * deltaTime / timeToZoom), cameraHeight);
        }
        Vector2 catPosition = dreamland.cat.getPosition();

        // 1st time calculations
        int cameraMovement = calculateCameraMovement(dreamland,
        		guiCam.position.y);
        float newCameraY = calculateCameraY(deltaTime,
        		cameraMovement,
        		guiCam.position.y,
        		dreamland.cat.getBaseHorizontalSpeed());
        
        // 2nd time calculations
        int recalculateCameraMovement = calculateCameraMovement(dreamland,
        		newCameraY);

        // If the check at the stepped height points the opposite way, the step has crossed the
        // point where the suggestion flips, so the old y is kept instead of swinging back next
        // frame.
        if (cameraShouldNotBeMoved(cameraMovement, recalculateCameraMovement)) {
            newCameraY = guiCam.position.y;
        }
        
        // The cat clamp runs last, so it overrides the platform and enemy decision.
        newCameraY = adjustCameraToCat(newCameraY, dreamland.cat);
        
        guiCam.position.set(catPosition.x + CAMERA_LEFT_OFFSET, newCameraY, 0);
    }

	public void update() {
		// Recomputes the combined and inverse matrices; changes made by setup, moveTo or
		// updateCameraPosition reach getCombinedMatrix and unproject only after this runs.
		guiCam.update();
	}

    boolean cameraShouldNotBeMoved(int cameraMovement, int recalculateCameraMovement) {
        // Only an up/down reversal blocks the step; a do-not-move result in either check never
        // does.
        return (cameraMovement == MOVE_CAMERA_DOWN && recalculateCameraMovement == MOVE_CAMERA_UP) || (cameraMovement == MOVE_CAMERA_UP && recalculateCameraMovement == MOVE_CAMERA_DOWN);
    }

    float calculateCameraY(float deltaTime, int cameraMovement, float cameraY, float catBaseHorizontalSpeed) {
        float newCameraY = cameraY;
        // The vertical speed equals the cat's base horizontal speed. Speed 5 and deltaTime 0.02
        // give a 0.1 step, and do-not-move returns cameraY unchanged.
        float verticalCameraMovement = deltaTime * catBaseHorizontalSpeed;

        switch (cameraMovement) {
        case MOVE_CAMERA_UP :
            newCameraY += verticalCameraMovement;
            break;
        case MOVE_CAMERA_DOWN :
            newCameraY -= verticalCameraMovement;
            break;
        }

        return newCameraY;
    }

    private int calculateCameraMovement(Dreamland dreamland, float cameraY) {
        int enemiesSuggestion = calculateCameraMovementSuggestionByEnemies(dreamland, cameraY);
        int platformsSuggestion = calculateCameraMovementSuggestionByPlatforms(dreamland, cameraY);
        return decideCameraMovement(enemiesSuggestion, platformsSuggestion);
    }

    /**
     *  The platforms suggestion takes precedence over the enemies suggestion.
     */
    int decideCameraMovement(int enemiesSuggestion, int platformsSuggestion) {
    	int suggestion = MOVE_CAMERA_DO_NOT_MOVE;
    	
        if (platformsSuggestion != MOVE_CAMERA_DO_NOT_MOVE) {
        	suggestion = platformsSuggestion;
        } else if (enemiesSuggestion != MOVE_CAMERA_DO_NOT_MOVE) {
        	suggestion = enemiesSuggestion;
        }
        
        return suggestion;
    }

	int calculateCameraMovementSuggestionByEnemies(Dreamland dreamland, float cameraY) {
		// The edges use the current viewport height, which may be zoomed.
		float cameraTop = cameraY + guiCam.viewportHeight / 2f;
        float cameraBottom = cameraY - guiCam.viewportHeight / 2f;
		Enemy nextFirstEnemy = dreamland.getFirstEnemyOutsideVerticalBoundaries(cameraTop, cameraBottom);
        if (nextFirstEnemy != null) {
            float enemyTop = nextFirstEnemy.getPosition().y + nextFirstEnemy.getHeight();
            if (enemyTop > cameraTop) {
                return MOVE_CAMERA_UP;
            }
			// Moves down when the enemy's top, lowered by a tenth of the view height, falls below
			// the bottom edge. Height 10, bottom 0 and enemy top 0.8 give -0.2, so the camera
			// moves down.
			if ((enemyTop - guiCam.viewportHeight/ 10f) < cameraBottom) {
                return MOVE_CAMERA_DOWN;
            }
        }
        return MOVE_CAMERA_DO_NOT_MOVE;
    }
	
	/**
     * Calculates which direction suggested by the first platform outside the view it is necessary to 
     * move the camera in order to keep the cat in the frame.
     *
     * @param dreamland Needed to know where the platforms are.
     * @param cameraY The y of the camera position
     * @return the suggested way to move the camera follows:
     *         When camera should go up it returns 0,
     *         when the camera should go down it returns 1,
     *         when the camera shouldn't move it returns 2.    
     */
    int calculateCameraMovementSuggestionByPlatforms(Dreamland dreamland, float cameraY) {
    	float cameraTop = cameraY + guiCam.viewportHeight / 2f;
        float cameraBottom = cameraY - guiCam.viewportHeight / 2f;
        Cat cat = dreamland.cat;
        float catHeight = cat.getHeight();
		// The search band is narrowed by a full cat height at the top and half a cat height at the
		// bottom, leaving room for the cat near either edge.
		Platform nextFirstPlatform = dreamland.getFirstPlatformOutsideVerticalBoundaries(cameraTop - catHeight, cameraBottom + (catHeight / 2f));
        if (nextFirstPlatform != null) {
        	float platformTop = nextFirstPlatform.getPosition().y + nextFirstPlatform.getHeight();
        	float platformPosition = nextFirstPlatform.getPosition().y;
            // With camera top 10 and cat height 1, any platform whose top is above 9 sends the
            // camera up.
            if (platformTop + catHeight > cameraTop) {
                return MOVE_CAMERA_UP;
            }
            if (platformPosition - (catHeight / 2f) < cameraBottom) {
                return MOVE_CAMERA_DOWN;
            }
        }
        return MOVE_CAMERA_DO_NOT_MOVE;
    }
    
    /**
     * Adjusts the calculated y of the camera position taken using platforms and enemies to improve cat visualization
     * 
     * @param cameraY Calculated y of the camera
     * @param cat The cat itself
     */
    float adjustCameraToCat(float cameraY, Cat cat) {
    	// The target head point is 0.2 above the cat's top, raised by the balloon height while
    	// floating.
    	float catPositionPlusHeadOffset = cat.getPosition().y + cat.getHeight() + CAMERA_TOP_CAT_HEAD_OFFSET ;
    	
    	if (cat.isFloating()) {
    		catPositionPlusHeadOffset += Cat.FLOATING_BALLOON_HEIGHT;
    	}
    	
    	// A head point above the top edge is placed exactly on that edge; viewport 10, cameraY 5
    	// and head point 10.2 give 5.2. Otherwise, feet below the bottom edge are placed on that
    	// edge.
    	if (catPositionPlusHeadOffset > ((cameraY + (guiCam.viewportHeight / 2f)))) {
    		cameraY = catPositionPlusHeadOffset - guiCam.viewportHeight / 2f;
    	} else if (cat.getPosition().y < cameraY - (guiCam.viewportHeight / 2f)) {
    		cameraY = cat.getPosition().y + guiCam.viewportHeight / 2f;
    	}
    	
    	return cameraY;
    }
}
