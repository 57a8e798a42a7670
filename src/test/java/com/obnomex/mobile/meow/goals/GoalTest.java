/*
 * Exercises the checks Goal offers its subclasses, through an anonymous Goal whose
 * getLastTaskAchieved always returns null. Counter checks read an IntMap of counts by id. Timer
 * and energy checks read a Cat on a shared Box2D world, whose pool holds only a falling and an
 * awaking state and whose dreaming time the test advances by hand. Each check returns the task
 * name it was given when met and null otherwise.
 */
package com.obnomex.mobile.meow.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.IntMap;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.cat.state.CatStateAwaking;
import com.obnomex.mobile.meow.model.cat.state.CatStateFalling;
import com.obnomex.mobile.meow.model.cat.state.CatStatePool;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

import org.junit.BeforeClass;
import org.junit.Test;

public class GoalTest
{
    private static World world;
    private Goal goal = new Goal()
    {
        @Override
        public String getLastTaskAchieved(Dreamland dreamland)
        {
            return null;
        }
    };
    /**
     * JUnit creates a new instance for each test, so the counts start empty every time.
     */
    private IntMap<Integer> counts = new IntMap<Integer>();

    @BeforeClass
    public static void createWorld()
    {
        // Box2D's native library is loaded before any World is created.
        GdxNativesLoader.load();
        // Gravity of -10 on y; the true flag lets bodies sleep.
        world = new World(new Vector2(0, -10), true);
    }

    /**
     * A falling cat that has dreamed the given seconds; awake() takes it to awaking.
     */
    private static Cat cat(float seconds)
    {
        CatStatePool pool = new CatStatePool();
        pool.setFalling(new CatStateFalling(null));
        pool.setAwaking(new CatStateAwaking(null));
        Cat cat = new Cat(world, pool, null, null, null, null);
        cat.getDreamingTime().update(seconds);
        return cat;
    }

    @Test
    public void counterTasksNeedTheAmountForTheIdOrSummed()
    {
        counts.put(1, 4);
        counts.put(2, 5);
        // Id 2 has 5, which meets a requirement of 5, but id 1 has only 4. Id 3 is absent, so even
        // a requirement of 0 fails.
        assertEquals("T", goal.doCounterTask(counts, 2, "T", 5));
        assertNull(goal.doCounterTask(counts, 1, "T", 5));
        assertNull(goal.doCounterTask(counts, 3, "T", 0));
        // Without an id the counts are summed: 4 + 5 = 9, enough for 9 but not for 10.
        assertEquals("T", goal.doCounterTask(counts, "T", 9));
        assertNull(goal.doCounterTask(counts, "T", 10));
    }

    @Test
    public void sleepingTasksNeedTheWholeSecondsAndAtMostTheCount()
    {
        Cat cat = cat(29.5f);
        counts.put(1, 3);
        // 29.5 s is not yet 30 whole seconds, so both sleeping checks fail.
        assertNull(goal.doSleepingTimerTask(cat, "T", 30));
        assertNull(goal.doSleepingTimerUntilCounterTask(cat, counts, "T", 30, 3));
        cat.getDreamingTime().update(0.5f);
        assertEquals("T", goal.doSleepingTimerTask(cat, "T", 30));
        // At 30 s, the until-counter check passes while the count (3) is at most the cap; with a
        // cap of 2 it fails.
        assertEquals("T", goal.doSleepingTimerUntilCounterTask(cat, counts, "T", 30, 3));
        assertNull(goal.doSleepingTimerUntilCounterTask(cat, counts, "T", 30, 2));
    }

    @Test
    public void awakingTimerTasksNeedAnAwakingCatWithinTheSeconds()
    {
        Cat cat = cat(60);
        // The cat is still falling, so awaking checks fail before awake().
        assertNull(goal.doAwakingTimerTask(cat, "T", 60));
        assertNull(goal.doAwakingBetweenTimerTask(cat, "T", 60, 90));
        cat.awake();
        assertEquals("T", goal.doAwakingTimerTask(cat, "T", 60));
        // Dreamed 60 s: a limit of 60 passes and 59 fails, so "within" means dreamed time at most
        // the limit.
        assertNull(goal.doAwakingTimerTask(cat, "T", 59));
        // Both 60 to 90 and 30 to 60 contain 60, while 61 to 90 and 30 to 59 do not, so each bound
        // is inclusive.
        assertEquals("T", goal.doAwakingBetweenTimerTask(cat, "T", 60, 90));
        assertEquals("T", goal.doAwakingBetweenTimerTask(cat, "T", 30, 60));
        assertNull(goal.doAwakingBetweenTimerTask(cat, "T", 61, 90));
        assertNull(goal.doAwakingBetweenTimerTask(cat, "T", 30, 59));
    }

    @Test
    public void energyTaskNeedsAnAwakingCatAtOrBelowTheEnergy()
    {
        Cat cat = cat(0);
        assertNull(goal.doEnergyAwakingTask(cat, "T", 100));
        cat.awake();
        assertEquals("T", goal.doEnergyAwakingTask(cat, "T", 100));
        // A new cat's energy passes the check at 100 but fails at 99, so it sits above 99 and at
        // most 100.
        assertNull(goal.doEnergyAwakingTask(cat, "T", 99));
    }

    @Test
    public void notifiesEachTaskOnceUntilAllAreComplete()
    {
        // A goal with no tasks yet is not complete.
        assertFalse(goal.isComplete());
        goal.tasks.addAll(new String[]{"A", "B"});
        // null is never notified and does not count as a task.
        assertFalse(goal.shouldNotify(null));
        assertTrue(goal.shouldNotify("A"));
        assertFalse(goal.shouldNotify("A"));
        assertFalse(goal.isComplete());
        assertTrue(goal.shouldNotify("B"));
        // Notifying B, the last of the two tasks, makes the goal complete.
        assertTrue(goal.isComplete());
    }
}
