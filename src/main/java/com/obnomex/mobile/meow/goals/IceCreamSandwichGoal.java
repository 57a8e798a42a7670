/*
 * Defines the seventh goal's five tasks from candy, enemy and power-up counts plus sleep time. It
 * returns the last task id newly completed in this call, or null.
 */
package com.obnomex.mobile.meow.goals;

import com.badlogic.gdx.utils.IntMap;
import com.obnomex.mobile.meow.model.candy.BigCandy;
import com.obnomex.mobile.meow.model.candy.SmallCandy;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public class IceCreamSandwichGoal extends Goal
{
    public IceCreamSandwichGoal()
    {
        id = GoalsTasksKeys.ICE_CREAM_SANDWICH;
        // The index order here fixes which threshold each id gets in the checks below.
        tasks.addAll(new String[]{GoalsTasksKeys.G07T01, GoalsTasksKeys.G07T02, GoalsTasksKeys.G07T03, GoalsTasksKeys.G07T04, GoalsTasksKeys.G07T05});
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLastTaskAchieved(Dreamland dreamland)
    {
        String result = null;
        IntMap<Integer> powerUpCountMap = dreamland.cat.getPowerUpCountMap();
        IntMap<Integer> enemyCountMap = dreamland.cat.getEnemyCountMap();
        IntMap<Integer> candyCountMap = dreamland.cat.getCandyCountMap();

        /*Eat big candies*/
        String bigCandyTask = doCounterTask(candyCountMap, BigCandy.ID, tasks.get(0), 20);
        if(shouldNotify(bigCandyTask))
        {
            result = bigCandyTask;
        }

        /*Eat small candies*/
        String smallCandyTask = doCounterTask(candyCountMap, SmallCandy.ID, tasks.get(1), 500);
        if(shouldNotify(smallCandyTask))
        {
            result = smallCandyTask;
        }

        /*Sleep more than 150 seconds*/
        String timerSleepingTask = doSleepingTimerTask(dreamland.cat, tasks.get(2), 150);
        if(shouldNotify(timerSleepingTask))
        {
            result = timerSleepingTask;
        }

        /*Knock down any five enemies*/
        String knockOutTask = doCounterTask(enemyCountMap, tasks.get(3), 5);
        if(shouldNotify(knockOutTask))
        {
            result = knockOutTask;
        }

        /*Sleep more 120 seconds without power ups*/
        String dreamUntilAndNoPowerUpsTask = doSleepingTimerUntilCounterTask(dreamland.cat, powerUpCountMap, tasks.get(4), 120, 0);
        if(shouldNotify(dreamUntilAndNoPowerUpsTask))
        {
            result = dreamUntilAndNoPowerUpsTask;
        }

        return result;
    }
}
