/*
 * Strategy for slots without an enemy: it ignores both arguments and returns null, so callers must
 * check for a null enemy.
 */
package com.obnomex.mobile.meow.model.enemy.strategy;

import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.platform.Platform;

public class EnemyNoEnemyStrategy implements EnemyStrategy {
    @Override
    public Enemy createEnemy(Dreamland dreamland, Platform previousPlatform) {
        return null;
    }
}
