/*
 * Holds the seven goals in play order and picks the one the player is working on.
 * getUpdatedCurrentGoal first marks the goals that persistence lists as completed. It then walks
 * the list to the first incomplete goal and loads that goal's completed tasks from persistence.
 * Once all goals are complete it returns the final goal. Goal and task ids are also the keys for
 * looking up display texts in the asset properties.
 */
package com.obnomex.mobile.meow.goals;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.google.inject.Injector;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.integration.PersistenceAdapter;

public class GoalsController
{
    /**
     * List order is the order in which goals are offered; goalsMap indexes the same instances by
     * id.
     */
    private Array<Goal> orderedGoals;
    private ObjectMap<String, Goal> goalsMap;
    private RunnerAssets assets;
    private PersistenceAdapter persistenceAdapter;

    public GoalsController(RunnerAssets assets, Injector injector, PersistenceAdapter persistenceAdapter)
    {
        orderedGoals = new Array<Goal>();
        goalsMap = new ObjectMap<String, Goal>();
        this.assets = assets;
        this.persistenceAdapter = persistenceAdapter;

        /*Here we add all the goals in correct order*/
        addGoal(injector.getInstance(CupCakeGoal.class));
        addGoal(injector.getInstance(DonutGoal.class));
        addGoal(injector.getInstance(EclairGoal.class));
        addGoal(injector.getInstance(FrozenYogurtGoal.class));
        addGoal(injector.getInstance(GingerbreadGoal.class));
        addGoal(injector.getInstance(HoneycombGoal.class));
        addGoal(injector.getInstance(IceCreamSandwichGoal.class));
    }

    /**
     * Return current goal, or the last one to indicate it has finished
     * @return current goal, or the last one to indicate it has finished
     */
    public Goal getUpdatedCurrentGoal()
    {
        updateCompletedGoals();

        // Defaults to the last goal, which is returned unchanged when every goal reports complete.
        Goal currentGoal = orderedGoals.get(orderedGoals.size - 1);

        for (int index = 0; index < orderedGoals.size; index++)
        {
            Goal goal = orderedGoals.get(index);
            if(!goal.isComplete())
            {
                currentGoal = goal;
                // Only the chosen goal gets its persisted task progress; later goals keep their
                // existing arrays.
                loadGoalTasks(currentGoal);
                break;
            }
        }
        return currentGoal;
    }

    public Array<Goal> getAllGoals()
    {
        return orderedGoals;
    }

    public String getTaskText(String taskId)
    {
        return taskId != null ? assets.goalsTasksProperties.getProperty(taskId) : null;
    }

    public String getGoalText(String goalId)
    {
        return assets.goalsTasksProperties.getProperty(goalId);
    }

    public String getShortTaskText(String taskId)
    {
        return taskId != null ? assets.goalsTasksShortProperties.getProperty(taskId) : null;
    }

    public String getShortGoalText(String goalId)
    {
        return assets.goalsTasksShortProperties.getProperty(goalId);
    }

    /**
     * Load completed goals from local storage
     */
    private void updateCompletedGoals()
    {
        Array<String> completedGoalsIds = persistenceAdapter.getCompletedGoals();
        for (int index = 0; index < completedGoalsIds.size; index++)
        {
            String goalId = completedGoalsIds.get(index);
            Goal goal = goalsMap.get(goalId);
            // Sharing the tasks array as completedTasks makes the two sizes equal, so isComplete
            // is true for any goal with at least one task.
            goal.setCompletedTasks(goal.getTasks());
        }
    }

    private void loadGoalTasks(Goal currentGoal)
    {
        Array<String> completedTasks = persistenceAdapter.getCompletedTasks(currentGoal.getId());
        currentGoal.setCompletedTasks(completedTasks);
    }

    private void addGoal(Goal goal)
    {
        orderedGoals.add(goal);
        goalsMap.put(goal.getId(), goal);
    }

}
