/*
 * Contract shared by the enemy strategies: given the dreamland and the previous platform, return
 * an enemy or null for none.
 */
package com.obnomex.mobile.meow.model.enemy.strategy;

import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.platform.Platform;

public interface EnemyStrategy {
    public Enemy createEnemy(Dreamland dreamland, Platform previousPlatform);
}
