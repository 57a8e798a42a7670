/*
 * Supplies rainy-cloud enemies by taking an instance from the injected libGDX pool and resetting
 * it, so that a reused object starts visible with its animation clock back at zero.
 */
package com.obnomex.mobile.meow.model.enemy.strategy;

import com.badlogic.gdx.utils.Pool;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.enemy.RainyCloud;
import com.obnomex.mobile.meow.model.platform.Platform;

public class EnemyRainyCloudStrategy implements EnemyStrategy {
    private Pool<RainyCloud> rainyCloudPool;

    public EnemyRainyCloudStrategy(Pool<RainyCloud> rainyCloudPool) {
        this.rainyCloudPool = rainyCloudPool;
    }

    @Override
    public Enemy createEnemy(Dreamland dreamland, Platform previousPlatform) {
        // Neither argument is read; obtain may return a previously freed pooled object, hence the
        // two resets before it is handed out.
        RainyCloud enemy = rainyCloudPool.obtain();

        enemy.reappear();
        enemy.resetStateTime();

        return enemy;
    }
}
