/*
 * Defines the third goal's five tasks: candy counts, total knockouts, running out of energy while
 * awake, and a sleep time. Each met task is recorded once through shouldNotify, and the method
 * returns the id of the last newly met task in check order, or null.
 */
package com.obnomex.mobile.meow.goals;

import com.badlogic.gdx.utils.IntMap;
import com.obnomex.mobile.meow.model.candy.BigCandy;
import com.obnomex.mobile.meow.model.candy.SmallCandy;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public class EclairGoal extends Goal
{
    public EclairGoal()
    {
        id = GoalsTasksKeys.ECLAIR;
        // Five ids, read by index 0 to 4 in the checks below.
        tasks.addAll(new String[]{GoalsTasksKeys.G03T01, GoalsTasksKeys.G03T02, GoalsTasksKeys.G03T03, GoalsTasksKeys.G03T04, GoalsTasksKeys.G03T05});
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLastTaskAchieved(Dreamland dreamland)
    {
        String result = null;
        IntMap<Integer> candyCountMap = dreamland.cat.getCandyCountMap();
        IntMap<Integer> enemyCountMap = dreamland.cat.getEnemyCountMap();

        /*Eat big candies*/
        String bigCandyTask = doCounterTask(candyCountMap, BigCandy.ID, tasks.get(0), 10);
        if(shouldNotify(bigCandyTask))
        {
            result = bigCandyTask;
        }

        /*Eat small candies*/
        String smallCandyTask = doCounterTask(candyCountMap, SmallCandy.ID, tasks.get(1), 200);
        if(shouldNotify(smallCandyTask))
        {
            result = smallCandyTask;
        }

        /*Knockout n enemies*/
        String knockOutTask = doCounterTask(enemyCountMap, tasks.get(2), 3);
        if(shouldNotify(knockOutTask))
        {
            result = knockOutTask;
        }

        /*Stay awaking until no energy left*/
        String energyAwakingTask = doEnergyAwakingTask(dreamland.cat, tasks.get(3), 0);
        if(shouldNotify(energyAwakingTask))
        {
            result = energyAwakingTask;
        }

        /*Sleep more than 60 seconds*/
        String timerSleepingTask = doSleepingTimerTask(dreamland.cat, tasks.get(4), 60);
        if(shouldNotify(timerSleepingTask))
        {
            result = timerSleepingTask;
        }

        return result;
    }
}
