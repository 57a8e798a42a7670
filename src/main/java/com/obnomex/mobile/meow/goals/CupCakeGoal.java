/*
 * Defines the first goal's four tasks and checks them against the cat's counters and timers. Each
 * check returns its task id when met, and shouldNotify records that id once. The method returns
 * the last newly met task in check order, or null.
 */
package com.obnomex.mobile.meow.goals;

import com.badlogic.gdx.utils.IntMap;
import com.obnomex.mobile.meow.model.candy.BigCandy;
import com.obnomex.mobile.meow.model.candy.SmallCandy;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public class CupCakeGoal extends Goal
{
    public CupCakeGoal()
    {
        id = GoalsTasksKeys.CUPCAKE;
        // Order matters because the checks read tasks by index: position 0 is the big-candy count
        // and position 3 is the awake-time check.
        tasks.addAll(new String[]{GoalsTasksKeys.G01T01, GoalsTasksKeys.G01T02, GoalsTasksKeys.G01T03, GoalsTasksKeys.G01T04});
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public String getLastTaskAchieved(Dreamland dreamland)
    {
        String result = null;
        IntMap<Integer> candyCountMap = dreamland.cat.getCandyCountMap();

        /*Eat n big candies*/
        String bigCandyTask = doCounterTask(candyCountMap, BigCandy.ID, tasks.get(0), 5);
        if(shouldNotify(bigCandyTask))
        {
            result = bigCandyTask;
        }
        
        /*Eat n small candies*/
        String smallCandyTask = doCounterTask(candyCountMap, SmallCandy.ID, tasks.get(1), 100);
        // If 5 big and 100 small candies are both reached in one call, both ids are recorded but
        // the small-candy id is returned.
        if(shouldNotify(smallCandyTask))
        {
            result = smallCandyTask;
        }

        /*Sleep more than n seconds*/
        String timerSleepingTask = doSleepingTimerTask(dreamland.cat, tasks.get(2), 30);
        if(shouldNotify(timerSleepingTask))
        {
            result = timerSleepingTask;
        }
        
        /*Stay awaking less than n seconds*/
        String timerAwakingTask = doAwakingTimerTask(dreamland.cat, tasks.get(3), 10);
        if(shouldNotify(timerAwakingTask))
        {
            result = timerAwakingTask;
        }

        return result;
    }
}
