/*
 * Defines the second goal's four tasks, which cover power-up pickups and sleep or awake time. It
 * returns the id of the last task newly met in this call, or null when none is new.
 */
package com.obnomex.mobile.meow.goals;

import com.badlogic.gdx.utils.IntMap;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.powerup.factory.PowerUpFactory;

public class DonutGoal extends Goal
{
    public DonutGoal()
    {
        id = GoalsTasksKeys.DONUT;
        // Indexes 0 to 3 must line up with the super-candy, sleep, awake-window and balloon checks
        // below.
        tasks.addAll(new String[]{GoalsTasksKeys.G02T01, GoalsTasksKeys.G02T02, GoalsTasksKeys.G02T03, GoalsTasksKeys.G02T04});
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLastTaskAchieved(Dreamland dreamland)
    {
        String result = null;
        IntMap<Integer> powerUpCountMap = dreamland.cat.getPowerUpCountMap();

        /*Eat super candy*/
        String superCandyTask = doCounterTask(powerUpCountMap, PowerUpFactory.SUPER_CANDY_ID, tasks.get(0), 1);
        if(shouldNotify(superCandyTask))
        {
            result = superCandyTask;
        }

        /*Sleep more than n seconds*/
        String timerSleepingTask = doSleepingTimerTask(dreamland.cat, tasks.get(1), 50);
        if(shouldNotify(timerSleepingTask))
        {
            result = timerSleepingTask;
        }

        /*Stay awaking between n and m seconds*/
        String timerAwakingTask = doAwakingBetweenTimerTask(dreamland.cat, tasks.get(2), 60, 90);
        if(shouldNotify(timerAwakingTask))
        {
            result = timerAwakingTask;
        }

        /*Capture a balloon*/
        String ballonsTask = doCounterTask(powerUpCountMap, PowerUpFactory.FLOATING_BALLOON_ID, tasks.get(3), 1);
        // A balloon recorded here overrides any id set earlier in this call.
        if(shouldNotify(ballonsTask))
        {
            result = ballonsTask;
        }

        return result;
    }
}
