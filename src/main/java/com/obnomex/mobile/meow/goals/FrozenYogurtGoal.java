/*
 * Defines the fourth goal's five tasks: a sleep time, dog knockouts, power-up pickups and an
 * awake-time window. It returns the last task id that became complete during this call, or null.
 */
package com.obnomex.mobile.meow.goals;

import com.badlogic.gdx.utils.IntMap;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.DevilDog;
import com.obnomex.mobile.meow.model.powerup.factory.PowerUpFactory;

public class FrozenYogurtGoal extends Goal
{
    public FrozenYogurtGoal()
    {
        id = GoalsTasksKeys.FROZEN_YOGURT;
        // Positions must match the tasks.get indexes below; reordering this array would attach the
        // thresholds to the wrong ids.
        tasks.addAll(new String[]{GoalsTasksKeys.G04T01, GoalsTasksKeys.G04T02, GoalsTasksKeys.G04T03, GoalsTasksKeys.G04T04, GoalsTasksKeys.G04T05});
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLastTaskAchieved(Dreamland dreamland)
    {
        String result = null;
        // Both maps come from the cat; a missing key makes the count check return null.
        IntMap<Integer> enemyCountMap = dreamland.cat.getEnemyCountMap();
        IntMap<Integer> powerUpCountMap = dreamland.cat.getPowerUpCountMap();

        /*Sleep over n seconds*/
        String timerSleepingTask = doSleepingTimerTask(dreamland.cat, tasks.get(0), 80);
        if(shouldNotify(timerSleepingTask))
        {
            result = timerSleepingTask;
        }

        /*Knock down 3 dogs*/
        String knockDogsTask = doCounterTask(enemyCountMap, DevilDog.ID, tasks.get(1), 3);
        if(shouldNotify(knockDogsTask))
        {
            result = knockDogsTask;
        }

        /*Eat 3 super candies*/
        String superCandyTask = doCounterTask(powerUpCountMap, PowerUpFactory.SUPER_CANDY_ID, tasks.get(2), 3);
        if(shouldNotify(superCandyTask))
        {
            result = superCandyTask;
        }

        /*Eat 3 catnip*/
        String catnipTask = doCounterTask(powerUpCountMap, PowerUpFactory.CATNIP_ID, tasks.get(3), 3);
        if(shouldNotify(catnipTask))
        {
            result = catnipTask;
        }

        /*Stay awaking between 90 and 120 seconds*/
        String timerAwakingTask = doAwakingBetweenTimerTask(dreamland.cat, tasks.get(4), 90, 120);
        if(shouldNotify(timerAwakingTask))
        {
            result = timerAwakingTask;
        }

        return result;
    }
}
