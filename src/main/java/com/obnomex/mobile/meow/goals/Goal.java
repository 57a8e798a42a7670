package com.obnomex.mobile.meow.goals;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

import java.util.Iterator;

/**
 * A goal is an ordered task list plus the tasks completed so far. Subclasses supply the checks in
 * getLastTaskAchieved.
 */
public abstract class Goal
{
    protected String id;
    protected Array<String> tasks;
    protected Array<String> completedTasks;

    public Goal()
    {
        tasks = new Array<String>();
        completedTasks = new Array<String>();
    }
    /**
     * @return the id
     */
    public String getId()
    {
        return id;
    }
    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }
    /**
     * @return the tasks
     */
    public Array<String> getTasks()
    {
        return tasks;
    }
    /**
     * @param tasks the tasks to set
     */
    public void setTasks(Array<String> tasks)
    {
        this.tasks = tasks;
    }

    /**
     * @return the completedTasks
     */
    public Array<String> getCompletedTasks()
    {
        return completedTasks;
    }
    /**
     * @param completedTasks the completedTasks to set
     */
    public void setCompletedTasks(Array<String> completedTasks)
    {
        // The reference is stored as given. shouldNotify later adds to this same Array.
        this.completedTasks = completedTasks;
    }

    /**
     * @return true if the goal is complete
     */
    public boolean isComplete()
    {
        // Only sizes are compared, not contents. The nonzero check keeps a goal with no recorded
        // completions from counting as complete, even one with no tasks.
        return completedTasks.size != 0 && tasks.size == completedTasks.size;
    }

    public boolean isTaskComplete(String taskId)
    {
        // With identity false the match uses equals, so ids loaded from storage match the
        // constants.
        return completedTasks.contains(taskId, false);
    }

    /**
     * Gets the id of the last task achieved, or null it's not complete
     * @return Returns the id of the last task achieved, or null if it's not complete
     */
    public abstract String getLastTaskAchieved(Dreamland dreamland);

    /**
     * Call this method to decide if a task is completed
     * It checks to see if it's not already achieved
     * @param notifyTaskId
     * @return Returns true to notify task, else it's as already in completed set
     */
    protected boolean shouldNotify(String notifyTaskId)
    {
        // This adds to completedTasks, so it returns true at most once per task id and can be
        // called on every check. A null id is never recorded.
        boolean result = false;
        if(notifyTaskId != null && !completedTasks.contains(notifyTaskId, false))
        {
            completedTasks.add(notifyTaskId);
            result = true;
        }
        return result;
    }

    /**
     * Do an item count task
     * @param itensToCountMap
     * @param itemId
     * @param taskId
     * @param ammount
     * @return The taskId, or null
     */
    protected String doCounterTask(IntMap<Integer> itensToCountMap, int itemId, String taskId, int ammount)
    {
        String resultTask = null;
        // containsKey is checked first because get returns null for a missing key, and unboxing
        // that null would throw.
        if(itensToCountMap.containsKey(itemId) && itensToCountMap.get(itemId) >= ammount)
        {
            resultTask = taskId;
        }
        return resultTask;
    }

    /**
     * Do an item count task without use itemId
     * @param itensToCountMap
     * @param taskId
     * @param ammount
     * @return The taskId, or null
     */
    protected String doCounterTask(IntMap<Integer> itensToCountMap, String taskId, int ammount)
    {
        // All values are summed whatever their ids. An empty map sums to 0, which meets only an
        // ammount of 0 or less.
        String resultTask = null;
        int sum = 0;
        Iterator<Integer> itr = itensToCountMap.values();
        while(itr.hasNext())
        {
            sum += itr.next();
        }
        if(sum >= ammount)
        {
            resultTask = taskId;
        }
        return resultTask;
    }

    /**
     * Check if a sleeping timer is completed
     * @param cat the cat whose time is checked
     * @param taskId task id to notify
     * @param amount seconds to wait before saying the task is complete
     * @return The taskId, or null
     */
    public String doSleepingTimerTask(Cat cat, String taskId, int amount)
    {
        String resultTask = null;
        // Reaching exactly amount completes the task. There is no isAwaking check, unlike the
        // awaking tasks.
        if(cat.getSeconds() >= amount)
        {
            resultTask = taskId;
        }
        return resultTask;
    }

    /**
     * Check if a sleeping timer is completed and counter is lower or equal than ammount
     * @param cat
     * @param itensToCountMap
     * @param taskId
     * @param timeAmount
     * @param countAmount
     * @return The taskId, or null
     */
    public String doSleepingTimerUntilCounterTask(Cat cat, IntMap<Integer> itensToCountMap, String taskId, int timeAmount, int countAmount)
    {
        // countAmount is an inclusive upper limit on the summed counts. With 0, nothing in the map
        // may have been counted.
        String resultTask = null;
        int sum = 0;
        Iterator<Integer> itr = itensToCountMap.values();
        while(itr.hasNext())
        {
            sum += itr.next();
        }

        if(cat.getSeconds() >= timeAmount && sum <= countAmount)
        {
            resultTask = taskId;
        }

        return resultTask;
    }

    /**
     * Check if the cat is awaking within an amount of seconds
     * @param cat the cat whose time is checked
     * @param taskId task id to notify
     * @param ammount maximum seconds
     * @return The taskId, or null
     */
    public String doAwakingTimerTask(Cat cat, String taskId, int ammount)
    {
        String resultTask = null;
        // The upper bound is inclusive, and the cat must be awaking. Any seconds from 0 up to
        // ammount pass.
        if(cat.getSeconds() <= ammount && cat.isAwaking())
        {
            resultTask = taskId;
        }
        return resultTask;
    }
    /**
     * Check if the time is in between an interval
     * @param cat the cat whose time is checked
     * @param taskId task id to notify
     * @param minAmmount
     * @param maxAmmount
     * @return The taskId, or null
     */
    public String doAwakingBetweenTimerTask(Cat cat, String taskId, int minAmmount, int maxAmmount)
    {
        String resultTask = null;
        // Both bounds are inclusive. For example, with 60 and 90, both 60 and 90 seconds complete
        // the task.
        if(cat.getSeconds() >= minAmmount && cat.getSeconds() <= maxAmmount && cat.isAwaking())
        {
            resultTask = taskId;
        }
        return resultTask;
    }
    /**
     * Check if energy is lower or equal an amount
     * @param cat the cat whose energy is checked
     * @param taskId task id to notify
     * @param amount of energy
     * @return The taskId, or null
     */
    public String doEnergyAwakingTask(Cat cat, String taskId, int amount)
    {
        String resultTask = null;
        // The energy limit is inclusive and applies only while the cat is awaking.
        if(cat.getEnergy() <= amount && cat.isAwaking())
        {
            resultTask = taskId;
        }
        return resultTask;
    }
}
