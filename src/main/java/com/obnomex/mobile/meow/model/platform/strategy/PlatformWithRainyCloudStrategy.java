/*
 * Builds the next stretch of a level as an enemy followed by a pooled cookie platform, both placed
 * to the right of the previous platform. Each vertical offset comes from calculateEntityYDelta,
 * given the visible height and one of three min/max proportion pairs. Enemy and platform heights
 * are both measured from one reference height taken below the previous platform's y. The enemy
 * passed in is repositioned and attached to the new platform, which is returned.
 */
package com.obnomex.mobile.meow.model.platform.strategy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.platform.BasicPlatform;
import com.obnomex.mobile.meow.model.platform.Platform;

import java.util.Random;

public class PlatformWithRainyCloudStrategy extends PlatformStrategy {
	/**
	 * Proportion pairs handed to calculateEntityYDelta as min and max; the bands adjoin: last
	 * platform 0.03 to 0.11, new platform 0.11 to 0.25, enemy 0.25 to 0.44.
	 */
	private static final float ENEMY_VERTICAL_POSITION_MINIMAL_PROPORTION = 0.250f;
	private static final float ENEMY_VERTICAL_POSITION_MAXIMAL_PROPORTION = 0.440f;
	
	private static final float PLATFORM_VERTICAL_POSITION_MINIMAL_PROPORTION = 0.110f;
	private static final float PLATFORM_VERTICAL_POSITION_MAXIMAL_PROPORTION = 0.250f;
	
	private static final float LAST_PLATFORM_VERTICAL_POSITION_MINIMAL_PROPORTION = 0.030f;
	private static final float LAST_PLATFORM_VERTICAL_POSITION_MAXIMAL_PROPORTION = 0.110f;
	
	/**
	 * Source of every platform this strategy returns.
	 */
	private Pool<BasicPlatform> cookiePlatformPool;
	
	@Inject
	public PlatformWithRainyCloudStrategy(
			Pool<BasicPlatform> cookiePlatformPool,
			Random random) {
	  super(random);
		this.cookiePlatformPool = cookiePlatformPool;
	}
	
	@Override
	public Platform createPlatform(Dreamland dreamlandModel, Cat catModel,
			Platform lastPlatformModel, Enemy enemyModel,
			Vector3 topLeftCorner, Vector3 bottomRightCorner) {
		float lastPlatformWidth = lastPlatformModel.getWidth();
		
		Vector2 lastPlatformPosition = lastPlatformModel.getPosition();
		// This height of the bottomRightCorner is relative to the visible part of screen.
		// The player never take notice of the absolute position inside the level, so this
		// is just fine.
		float lastPlatformPositionYDelta = calculateEntityYDelta(dreamlandModel.visibleHeight,
				LAST_PLATFORM_VERTICAL_POSITION_MINIMAL_PROPORTION,
				LAST_PLATFORM_VERTICAL_POSITION_MAXIMAL_PROPORTION);
		// Reference height shared by the enemy and the new platform: the previous platform's y
		// lowered by the last-platform offset.
		float relativeBottomRightCornerY = lastPlatformPosition.y - lastPlatformPositionYDelta;
		
		float enemyWidth = enemyModel.getWidth();
		float enemyHeight = enemyModel.getHeight();
		float enemyPositionYDelta = calculateEntityYDelta(dreamlandModel.visibleHeight,
				ENEMY_VERTICAL_POSITION_MINIMAL_PROPORTION,
				ENEMY_VERTICAL_POSITION_MAXIMAL_PROPORTION);
		
		// The enemy starts at the previous platform's x plus its width; for example x 2 and width
		// 3 give 5.
		float enemyPositionX = 
				lastPlatformPosition.x + lastPlatformWidth;
		// The enemy height is subtracted and the enemy offset added; with reference 4, height 1
		// and offset 2 the enemy y is 5.
		float enemyPositionY = 
				relativeBottomRightCornerY - enemyHeight + enemyPositionYDelta;
		enemyModel.setPosition(enemyPositionX, enemyPositionY);
		
		Platform platformModel = cookiePlatformPool.obtain();
		// We're not sure if the platform was free...
		platformModel.reappear();
		
		float platformPositionYDelta = calculateEntityYDelta(dreamlandModel.visibleHeight,
				PLATFORM_VERTICAL_POSITION_MINIMAL_PROPORTION,
				PLATFORM_VERTICAL_POSITION_MAXIMAL_PROPORTION);
		// The platform starts at the enemy's x plus the enemy width: 5 plus a width of 1 gives 6
		// in the example above.
		float platformPositionX = 
				lastPlatformPosition.x + lastPlatformWidth + enemyWidth;
		// Unlike the enemy, no height is subtracted, so the platform sits above the reference by
		// its own offset alone.
		float platformPositionY = 
				relativeBottomRightCornerY + platformPositionYDelta;
		platformModel.setPosition(platformPositionX, platformPositionY);
		
		// Links the repositioned enemy to the new platform before it is handed back.
		platformModel.setEnemy(enemyModel);
		
		return platformModel;
	}

}
