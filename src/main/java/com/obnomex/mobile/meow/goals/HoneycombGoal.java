/*
 * Defines the sixth goal's five tasks: a two-minute sleep, cloud knockouts and three power-up
 * pickup counts. Each check yields its id when met, and shouldNotify records it once. The last
 * newly met id in check order is returned, or null.
 */
package com.obnomex.mobile.meow.goals;

import com.badlogic.gdx.utils.IntMap;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.RainyCloud;
import com.obnomex.mobile.meow.model.powerup.factory.PowerUpFactory;

public class HoneycombGoal extends Goal
{
    public HoneycombGoal()
    {
        id = GoalsTasksKeys.HONEYCOMB;
        tasks.addAll(new String[]{GoalsTasksKeys.G06T01, GoalsTasksKeys.G06T02, GoalsTasksKeys.G06T03, GoalsTasksKeys.G06T04, GoalsTasksKeys.G06T05});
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
        /*Sleep longer than 2 minutes*/
        String timerSleepingTask = doSleepingTimerTask(dreamland.cat, tasks.get(0), 120);
        if(shouldNotify(timerSleepingTask))
        {
            result = timerSleepingTask;
        }

        /*Knockout any three clouds*/
        String knockCloudTask = doCounterTask(enemyCountMap, RainyCloud.ID, tasks.get(1), 3);
        if(shouldNotify(knockCloudTask))
        {
            result = knockCloudTask;
        }


        /*Capture 5 catnip*/
        String catnipTask = doCounterTask(powerUpCountMap, PowerUpFactory.CATNIP_ID, tasks.get(2), 5);
        if(shouldNotify(catnipTask))
        {
            result = catnipTask;
        }

        /*Capture 5 super candies*/
        String superCandyTask = doCounterTask(powerUpCountMap, PowerUpFactory.SUPER_CANDY_ID, tasks.get(3), 5);
        if(shouldNotify(superCandyTask))
        {
            result = superCandyTask;
        }

        /*Capture 3 balloons*/
        String ballonsTask = doCounterTask(powerUpCountMap, PowerUpFactory.FLOATING_BALLOON_ID, tasks.get(4), 3);
        // Checked last, so a balloon id completed now overrides any id set above.
        if(shouldNotify(ballonsTask))
        {
            result = ballonsTask;
        }

        return result;
    }
}
