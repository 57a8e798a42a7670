/*
 * Maps an integer enemy type to one of three strategy objects built once in the Guice-injected
 * constructor. Every lookup returns those same shared instances. The devil-dog and rainy-cloud
 * strategies draw from the two pools passed in.
 */
package com.obnomex.mobile.meow.model.enemy.strategy;

import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.model.enemy.DevilDog;
import com.obnomex.mobile.meow.model.enemy.RainyCloud;
import com.obnomex.mobile.meow.model.platform.Platform;

public class EnemyStrategyFactory {
    public static final int ENEMY_TYPE_NO_ENEMY = 0;
    public static final int ENEMY_TYPE_DEVIL_DOG = 1;
    public static final int ENEMY_TYPE_RAINY_CLOUD = 2;

    private final EnemyNoEnemyStrategy enemyNoEnemyStrategy;
    private final EnemyDevilDogStrategy enemyDevilDogStrategy;
    private final EnemyRainyCloudStrategy enemyRainyCloudStrategy;

    @Inject
    public EnemyStrategyFactory(Pool<DevilDog> devilDogPool, Pool<RainyCloud> rainyCloudPool) {
        this.enemyNoEnemyStrategy = new EnemyNoEnemyStrategy();
        this.enemyDevilDogStrategy = new EnemyDevilDogStrategy(devilDogPool);
        this.enemyRainyCloudStrategy = new EnemyRainyCloudStrategy(rainyCloudPool);
    }

    public EnemyStrategy getEnemyStrategy(Platform previousPlatform, int enemyType) {
        // A null previous platform always yields the no-enemy strategy, whatever enemyType holds.
        if (previousPlatform == null) {
            return enemyNoEnemyStrategy;
        }

        switch (enemyType) {
            case ENEMY_TYPE_DEVIL_DOG:
                return enemyDevilDogStrategy;
            case ENEMY_TYPE_RAINY_CLOUD:
                return enemyRainyCloudStrategy;
            // Type 0 and any unknown code, e.g. 7, both land on default and get the no-enemy
            // strategy.
            case ENEMY_TYPE_NO_ENEMY: // intentional fall-thru
            default:
                return enemyNoEnemyStrategy;
        }
    }
}
