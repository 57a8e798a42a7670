/*
 * Supplies devil-dog enemies by taking an instance from the injected libGDX pool and resetting it,
 * so that a reused object starts visible with its animation clock back at zero.
 */
package com.obnomex.mobile.meow.model.enemy.strategy;

import com.badlogic.gdx.utils.Pool;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.DevilDog;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.platform.Platform;

public class EnemyDevilDogStrategy implements EnemyStrategy {
    private Pool<DevilDog> devilDogPool;

    public EnemyDevilDogStrategy(Pool<DevilDog> devilDogPool) {
        this.devilDogPool = devilDogPool;
    }

    @Override
    public Enemy createEnemy(Dreamland dreamland, Platform previousPlatform) {
        // Neither argument is read; pool.obtain may hand back a previously freed object, which is
        // why both resets below run before returning.
        DevilDog enemy = devilDogPool.obtain();

        enemy.reappear();
        enemy.resetStateTime();

        return enemy;
    }
}
