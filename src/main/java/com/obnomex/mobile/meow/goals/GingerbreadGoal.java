/*
 * Defines the fifth goal's five tasks on candy counts, sleep time, balloons and catnip. It checks
 * them in order and returns the id of the last one newly completed in this call, or null when
 * nothing new was met.
 */
package com.obnomex.mobile.meow.goals;

import com.badlogic.gdx.utils.IntMap;
import com.obnomex.mobile.meow.model.candy.BigCandy;
import com.obnomex.mobile.meow.model.candy.SmallCandy;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.powerup.factory.PowerUpFactory;

public class GingerbreadGoal extends Goal
{
    public GingerbreadGoal()
    {
        id = GoalsTasksKeys.GINGERBREAD;
        // Ids sit in the same order as the tasks.get indexes used below.
        tasks.addAll(new String[]{GoalsTasksKeys.G05T01, GoalsTasksKeys.G05T02, GoalsTasksKeys.G05T03, GoalsTasksKeys.G05T04, GoalsTasksKeys.G05T05});
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public String getLastTaskAchieved(Dreamland dreamland)
    {
        String result = null;
        IntMap<Integer> powerUpCountMap = dreamland.cat.getPowerUpCountMap();
        IntMap<Integer> candyCountMap = dreamland.cat.getCandyCountMap();

        /*Eat big candies*/
        String bigCandyTask = doCounterTask(candyCountMap, BigCandy.ID, tasks.get(0), 15);
        if(shouldNotify(bigCandyTask))
        {
            result = bigCandyTask;
        }

        /*Eat small candies*/
        String smallCandyTask = doCounterTask(candyCountMap, SmallCandy.ID, tasks.get(1), 300);
        if(shouldNotify(smallCandyTask))
        {
            result = smallCandyTask;
        }

        /*Sleep more than 100 seconds*/
        String timerSleepingTask = doSleepingTimerTask(dreamland.cat, tasks.get(2), 100);
        if(shouldNotify(timerSleepingTask))
        {
            result = timerSleepingTask;
        }

        /*Eat 2 balloons*/
        String ballonsTask = doCounterTask(powerUpCountMap, PowerUpFactory.FLOATING_BALLOON_ID, tasks.get(3), 2);
        if(shouldNotify(ballonsTask))
        {
            result = ballonsTask;
        }

        /*Eat 4 catnips*/
        String catnipTask = doCounterTask(powerUpCountMap, PowerUpFactory.CATNIP_ID, tasks.get(4), 4);
        // shouldNotify skips ids that are already completed, so a catnip task finished earlier
        // leaves result unchanged.
        if(shouldNotify(catnipTask))
        {
            result = catnipTask;
        }

        return result;
    }
}
