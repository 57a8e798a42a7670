/*
 * Chooses and builds the enemy that follows a platform, and hands enemies back to their pools.
 * createEnemy draws one random float, compares it with the current level's devil dog and rainy
 * cloud probabilities, and passes the chosen type with the previous platform to a strategy from
 * EnemyStrategyFactory, which builds the result. recycleEnemy frees each enemy into the pool of
 * its own class.
 */
package com.obnomex.mobile.meow.model.enemy.factory;

import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.DevilDog;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.enemy.RainyCloud;
import com.obnomex.mobile.meow.model.enemy.strategy.EnemyStrategy;
import com.obnomex.mobile.meow.model.enemy.strategy.EnemyStrategyFactory;
import com.obnomex.mobile.meow.model.platform.Platform;

import java.util.Random;

@Singleton
public class EnemyFactory {
	private Random random;
	private EnemyStrategyFactory enemyStrategyFactory;
	/**
	 * Within this class the pools are only freed into; creation goes through the strategies.
	 */
	private Pool<DevilDog> devilDogPool;
	private Pool<RainyCloud> rainyCloudPool;
	
	@Inject
	public EnemyFactory(Random random, 
			EnemyStrategyFactory enemyStrategyFactory,
			Pool<DevilDog> devilDogPool,
			Pool<RainyCloud> rainyCloudPool) {
		this.random = random;
		this.enemyStrategyFactory = enemyStrategyFactory;
		this.devilDogPool = devilDogPool;
		this.rainyCloudPool = rainyCloudPool;
	}
	
	public Enemy createEnemy(Dreamland dreamland, Platform previousPlatform) {
		int enemyType = EnemyStrategyFactory.ENEMY_TYPE_NO_ENEMY;

		// One draw in [0, 1) picks the type. At level 5 (0.25 each), a draw of 0.25 or less gives
		// a dog, up to 0.5 a cloud, and above that no enemy.
		float enemyProbability = random.nextFloat();
		
		// With <=, a draw on a boundary falls in the lower band; at level 1 both probabilities are
		// 0, so only a draw of exactly 0.0 gives a dog.
		if (enemyProbability <= dreamland.level.devilDogProbability) {
			enemyType = EnemyStrategyFactory.ENEMY_TYPE_DEVIL_DOG;
		} else if (enemyProbability <= (dreamland.level.devilDogProbability + dreamland.level.rainyCloudProbability)) {
			enemyType = EnemyStrategyFactory.ENEMY_TYPE_RAINY_CLOUD;
		}
		
		// The no-enemy type is passed on too, so the strategy decides what is returned in that
		// case.
		EnemyStrategy enemyStrategy = enemyStrategyFactory.getEnemyStrategy(previousPlatform, enemyType);
		return enemyStrategy.createEnemy(dreamland, previousPlatform);
	}
	
	/**
	 * An enemy of neither class is not freed into any pool.
	 */
	public void recycleEnemy(Enemy enemy) {
		if (enemy instanceof DevilDog) {
			DevilDog devilDog = (DevilDog) enemy;
			devilDogPool.free(devilDog);
		}
		
		if (enemy instanceof RainyCloud) {
			RainyCloud rainyCloud = (RainyCloud) enemy;
			rainyCloudPool.free(rainyCloud);
		}
	}
}
