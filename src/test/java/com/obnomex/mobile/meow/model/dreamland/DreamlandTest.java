/*
 * Builds the run's model from MeowInjectionModule after a real start has loaded the static assets,
 * then drives the model directly. Goal tasks are checked by writing counts and times onto a cat;
 * levels by asking the level factory at chosen times; collisions by placing an entity on the cat
 * and stepping the injected Box2D world. newDreamland makes a new injector for each test, while a
 * static flag limits asset loading to the first test of the class.
 */
package com.obnomex.mobile.meow.model.dreamland;

import static com.obnomex.mobile.meow.model.dreamland.level.DreamlandLevelConstants.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.IntMap;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.device.AndroidDevice;
import com.obnomex.mobile.meow.di.MeowInjectionModule;
import com.obnomex.mobile.meow.goals.CupCakeGoal;
import com.obnomex.mobile.meow.goals.DonutGoal;
import com.obnomex.mobile.meow.goals.EclairGoal;
import com.obnomex.mobile.meow.goals.FrozenYogurtGoal;
import com.obnomex.mobile.meow.goals.GingerbreadGoal;
import com.obnomex.mobile.meow.goals.Goal;
import com.obnomex.mobile.meow.goals.GoalsTasksKeys;
import com.obnomex.mobile.meow.goals.HoneycombGoal;
import com.obnomex.mobile.meow.goals.IceCreamSandwichGoal;
import com.obnomex.mobile.meow.model.PhysicalEntity;
import com.obnomex.mobile.meow.model.candy.Candy;
import com.obnomex.mobile.meow.model.candy.factory.BigCandyPool;
import com.obnomex.mobile.meow.model.candy.factory.SmallCandyPool;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.level.DreamlandLevel;
import com.obnomex.mobile.meow.model.dreamland.level.DreamlandLevelFactory;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.enemy.factory.DevilDogPool;
import com.obnomex.mobile.meow.model.enemy.factory.RainyCloudPool;
import com.obnomex.mobile.meow.model.powerup.Catnip;
import com.obnomex.mobile.meow.model.powerup.PowerUp;
import com.obnomex.mobile.meow.model.powerup.factory.CatnipPool;
import com.obnomex.mobile.meow.model.powerup.factory.PowerUpFactory;
import com.obnomex.mobile.meow.screens.MainMenuScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The run's model, built by the game's module once MainActivity has loaded the assets. */
@RunWith(RobolectricTestRunner.class)
public class DreamlandTest {

	/**
	 * Static, so the start-up runs only once; later tests in the class reuse the assets it left in
	 * static state.
	 */
	private static boolean loaded;
	private Injector injector;
	private Dreamland dreamland;

	@Before
	public void loadTheAssets() {
		// The assets are static: MainActivity loads them once for the class.
		if (!loaded) {
			AndroidDevice device = new AndroidDevice();
			device.start();
			// If the menu never appears, loaded stays false and every later test fails on the
			// assert below without starting again.
			loaded = device.runUntil(MainMenuScreen.class, 60);
		}
		assertTrue(loaded);
	}

	private Cat newDreamland() {
		// A new injector per call, so the world, pools and cat are not shared with an earlier
		// test.
		injector = Guice.createInjector(new MeowInjectionModule());
		dreamland = injector.getInstance(Dreamland.class);
		dreamland.initializePlatforms();
		dreamland.initializePowerUp(null, null);
		return dreamland.cat;
	}

	/** Puts the entity on the cat and lets the world find their contact, for two steps. */
	private void touch(PhysicalEntity entity) {
		Vector2 cat = dreamland.cat.getPosition();
		// The entity is placed at the cat's position so their fixtures overlap when the world
		// steps.
		entity.setPosition(cat.x, cat.y);
		for (int step = 0; step < 2; step++) {
			// Each step is 1/60 s, with 8 velocity and 3 position iterations.
			injector.getInstance(World.class).step(1 / 60f, 8, 3);
		}
	}

	/** Updates the cat for the given frames of a little over a second each. */
	private void live(int frames) {
		for (int frame = 0; frame < frames; frame++) {
			// 1.01 s per frame, just over a second. Read with the asserts below, each frame drains
			// 2 energy and adds 10 score.
			dreamland.cat.update(1.01f, dreamland, null, null);
		}
	}

	@Test
	public void eachGoalReportsEachNewlyMetTaskOnce() {
		newDreamland();
		// Cupcake trace: candy id 2 at 4 then 5 meets G01T01, and id 1 at 99 then 100 meets
		// G01T02. Dreaming 10 s and waking meets G01T04, then 29 and 30 s meet G01T03.
		tasks(new CupCakeGoal(), "c2:4 c2:5=G01T01 c1:99 c1:100=G01T02 t10 a=G01T04 t29 t30=G01T03");
		tasks(new DonutGoal(), "p3:0 p3:1=G02T01 p2:1=G02T04 t49 t50=G02T02 t59 a t60=G02T03");
		tasks(new EclairGoal(), "c2:9 c2:10=G03T01 c1:199 c1:200=G03T02 e-1:2 e-2:1=G03T03 t59 t60=G03T05");
		tasks(new FrozenYogurtGoal(), "t79 t80=G04T01 e-2:3 e-1:2 e-1:3=G04T02 p3:2 p3:3=G04T03 p1:2 p1:3=G04T04"
				+ " t89 a t90=G04T05");
		tasks(new GingerbreadGoal(), "c2:14 c2:15=G05T01 c1:299 c1:300=G05T02 t99 t100=G05T03 p2:1 p2:2=G05T04"
				+ " p1:3 p1:4=G05T05");
		tasks(new HoneycombGoal(), "t119 t120=G06T01 e-1:3 e-2:2 e-2:3=G06T02 p1:4 p1:5=G06T03 p3:4 p3:5=G06T04"
				+ " p2:2 p2:3=G06T05");
		tasks(new IceCreamSandwichGoal(), "c2:19 c2:20=G07T01 c1:499 c1:500=G07T02 e-1:2 e-2:2 e-2:3=G07T04"
				+ " t119 t120=G07T05 t149 t150=G07T03");
	}

	/**
	 * Steps for a fresh cat: cK:N, pK:N, eK:N put a count of candies, power-ups or enemies of id K;
	 * tS dreams until S seconds; a wakes the cat. After each step the goal reports the task after
	 * "=" (or none), and nothing on the next look.
	 */
	private void tasks(Goal goal, String steps) {
		// Each goal gets a new cat from the injector, so counts and time from the previous goal do
		// not carry over. The cat replaces dreamland.cat because the goal reads it from the
		// dreamland.
		Cat cat = injector.getInstance(Cat.class);
		dreamland.cat = cat;
		for (String step : steps.split(" ")) {
			String[] what = step.split("=");
			char kind = step.charAt(0);
			// Drops the kind letter and splits the id from the count; for "t" the first part is
			// the seconds, and for "a" it is empty and unused.
			String[] count = what[0].substring(1).split(":");
			if (kind == 'a') {
				cat.awake();
			} else if (kind == 't') {
				// Advances by the gap to the target; at 29 s, t30 adds 1.
				cat.getDreamingTime().update(Integer.parseInt(count[0]) - cat.getSeconds());
			} else {
				IntMap<Integer> map = kind == 'c' ? cat.getCandyCountMap()
						: kind == 'p' ? cat.getPowerUpCountMap() : cat.getEnemyCountMap();
				map.put(Integer.parseInt(count[0]), Integer.parseInt(count[1]));
			}
			// The step string is the assert message, so a failure names its step; a task is
			// expected only on the step that meets it.
			assertEquals(step, what.length > 1 ? what[1] : null, goal.getLastTaskAchieved(dreamland));
			// A second look right away finds nothing, so each task is reported once.
			assertNull(step, goal.getLastTaskAchieved(dreamland));
		}
	}

	@Test
	public void levelsFollowTheDreamedTimeAndOnlyTheLastHasSurpriseBoxes() {
		newDreamland();
		DreamlandLevelFactory levels = injector.getInstance(DreamlandLevelFactory.class);
		// 4.9 and 74.9 sit just below the 5 and 75 boundaries, and 600 shows that the last level
		// holds past 75.
		float[] times = { 0, 4.9f, 5, 15, 25, 35, 45, 55, 65, 74.9f, 75, 600 };
		float[][] rows = { LEVEL_1, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8, LEVEL_8,
				LEVEL_9, LEVEL_9 };
		for (int i = 0; i < times.length; i++) {
			DreamlandLevel level = levels.getLevel(times[i]);
			// Every probability column is compared with its constant row with tolerance 0, so the
			// values must match exactly.
			assertArrayEquals("at " + times[i], rows[i], new float[] { level.levelTime,
					level.bouncyPlatformProbability, level.slidingPlatformProbability, level.devilDogProbability,
					level.rainyCloudProbability, level.superCandyProbability, level.catnipProbability,
					level.floatingBalloonProbability, level.surpriseBoxProbability }, 0);
		}

		// Level 9 makes surprise boxes: a power-up of one kind, shown as the secret box and counted as 4.
		PowerUpFactory powerUps = dreamland.powerUpFactory;
		dreamland.level = levels.getLevel(75);
		PowerUp box = null;
		// Creation is random, so up to 1000 draws are made; the box is the first power-up with
		// SURPRISE_BOX_ID.
		for (int draw = 0; draw < 1000 && box == null; draw++) {
			PowerUp powerUp = powerUps.createPowerUp(dreamland, dreamland.cat, null, null);
			if (powerUp != null && powerUp.getID() == PowerUpFactory.SURPRISE_BOX_ID) {
				box = powerUp;
			}
		}
		// The box shows the secret texture instead of its own kind's.
		assertSame(RunnerAssets.getInstance().secretPowerUpRegion, box.getTextureRegion());

		// Recycled, it comes back from its pool as its own kind, counted under that kind's id.
		powerUps.recyclePowerUp(box);
		// At 65 s the level is LEVEL_8, which has no surprise boxes, so the recycled object comes
		// back as a plain power-up.
		dreamland.level = levels.getLevel(65);
		// Draws until the pool hands out the same object again.
		for (int draw = 0; draw < 1000 && powerUps.createPowerUp(dreamland, dreamland.cat, null, null) != box; draw++) {
		}
		assertNotEquals(PowerUpFactory.SURPRISE_BOX_ID, box.getID());
		assertNotSame(RunnerAssets.getInstance().secretPowerUpRegion, box.getTextureRegion());
	}

	@Test
	public void candiesAddScoreAndEnergyWhichDrainsEachSecondUntilTheCatWakes() {
		Cat cat = newDreamland();
		cat.walk();
		live(5);
		// Five frames at 2 energy each take 100 down to 90, and 10 score each gives 50.
		assertEquals(90, cat.getEnergy());
		assertEquals(50, cat.getScore());

		Candy small = injector.getInstance(SmallCandyPool.class).obtain();
		touch(small);
		assertFalse(small.exists());
		// The small candy adds 1 energy and 10 score and no longer exists in the world.
		assertEquals(91, cat.getEnergy());
		assertEquals(60, cat.getScore());
		touch(injector.getInstance(BigCandyPool.class).obtain());
		assertEquals(93, cat.getEnergy());
		// The big candy adds 2 energy and 50 score; the two candies are counted once each, under
		// ids 1 and 2.
		assertEquals(110, cat.getScore());
		assertEquals(Integer.valueOf(1), cat.getCandyCountMap().get(1));
		assertEquals(Integer.valueOf(1), cat.getCandyCountMap().get(2));

		live(46);
		// 46 frames at 2 energy each take 93 down to 1, and the cat is still not awaking at that
		// energy.
		assertEquals(1, cat.getEnergy());
		assertFalse(cat.isAwaking());
		// Out of energy, the cat wakes on its next jump.
		cat.jump();
		live(1);
		assertEquals(0, cat.getEnergy());
		assertTrue(cat.isAwaking());
		// Running out of energy meets the eclair's G03T04 task.
		assertEquals(GoalsTasksKeys.G03T04, new EclairGoal().getLastTaskAchieved(dreamland));
	}

	@Test
	public void enemiesWakeTheCatUnlessCatnipRollsIt() {
		// The walking cat rolls over a devil dog and the sliding cat over a rainy cloud; the other
		// kind of enemy then wakes it.
		for (boolean sliding : new boolean[] { false, true }) {
			Cat cat = newDreamland();
			if (sliding) {
				cat.slide();
			} else {
				cat.walk();
			}
			Catnip catnip = injector.getInstance(CatnipPool.class).obtain();
			touch(catnip);
			assertTrue(cat.isRolling());
			assertFalse(catnip.exists());
			assertEquals(Integer.valueOf(1), cat.getPowerUpCountMap().get(Catnip.ID));

			Enemy rolledOver = sliding ? injector.getInstance(RainyCloudPool.class).obtain()
					: injector.getInstance(DevilDogPool.class).obtain();
			touch(rolledOver);
			assertFalse(rolledOver.exists());
			assertEquals(Integer.valueOf(1), cat.getEnemyCountMap().get(rolledOver.getID()));
			// No frame has been lived since newDreamland, so the score is only the enemy's points.
			assertEquals(rolledOver.getScorePoints(), cat.getScore());

			// The catnip wears off; the next enemy wakes the cat.
			live(10);
			assertFalse(cat.isRolling());
			Enemy waker = sliding ? injector.getInstance(DevilDogPool.class).obtain()
					: injector.getInstance(RainyCloudPool.class).obtain();
			touch(waker);
			// The wake cause is set by the contact itself, before the cat is updated.
			assertEquals(sliding ? Cat.CAUSA_AWAKENIS_DEVIL_DOG : Cat.CAUSA_AWAKENIS_RAINY_CLOUD,
					cat.getCausaAwakenis());
			cat.update(0.3f, dreamland, null, null);
			// A 0.3 s update moves the cat into awaking; unlike the rolled-over enemy, the waker
			// stays in the world.
			assertTrue(cat.isAwaking());
			assertTrue(waker.exists());
		}
	}
}
