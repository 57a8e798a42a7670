/*
 * Checks how GoalsController picks the current goal from what a desktop adapter stores. It takes
 * the first goal not marked complete, loaded with the tasks stored under it; once every goal is
 * stored complete, it returns the last goal, G07.
 */
package com.obnomex.mobile.meow.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.obnomex.mobile.meow.integration.desktop.DesktopPersistenceAdapter;

import org.junit.Test;

public class GoalsControllerTest
{
    private DesktopPersistenceAdapter store = new DesktopPersistenceAdapter();
    private GoalsController goals = new GoalsController(null, Guice.createInjector(), store);

    @Test
    public void theCurrentGoalIsTheFirstIncompleteWithItsStoredTasksOrElseTheLast()
    {
        store.completeGoal("G02");
        store.completeTask("G01", "G01T03");
        Goal current = goals.getUpdatedCurrentGoal();
        assertEquals("G01", current.getId());
        assertTrue(current.isTaskComplete("G01T03"));
        assertFalse(current.isTaskComplete("G01T01"));
        // The second goal in the list is marked complete from the stored G02.
        assertTrue(goals.getAllGoals().get(1).isComplete());

        for (Goal goal : goals.getAllGoals())
        {
            store.completeGoal(goal.getId());
        }
        assertEquals("G07", goals.getUpdatedCurrentGoal().getId());
    }
}
