/*
 * Configures a Guice injector for the game's runtime objects. configure() binds each generic
 * object pool type to its concrete pool class. It also caches the loaded RunnerAssets instance,
 * which the cat-state providers then read for their animations and sound fields. Provider methods
 * without @Singleton return a new object for each injection. The physics World, the Random and the
 * seven goal objects are @Singleton, so they are created once and shared by every class the
 * injector builds. Guice runs configure() while the injector is created, before any provider is
 * called, so runnerAssets is set by the time providers read it.
 */
package com.obnomex.mobile.meow.di;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Named;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.goals.CupCakeGoal;
import com.obnomex.mobile.meow.goals.DonutGoal;
import com.obnomex.mobile.meow.goals.EclairGoal;
import com.obnomex.mobile.meow.goals.FrozenYogurtGoal;
import com.obnomex.mobile.meow.goals.GingerbreadGoal;
import com.obnomex.mobile.meow.goals.HoneycombGoal;
import com.obnomex.mobile.meow.goals.IceCreamSandwichGoal;
import com.obnomex.mobile.meow.model.candy.BigCandy;
import com.obnomex.mobile.meow.model.candy.SmallCandy;
import com.obnomex.mobile.meow.model.candy.factory.BigCandyPool;
import com.obnomex.mobile.meow.model.candy.factory.SmallCandyPool;
import com.obnomex.mobile.meow.model.cat.state.CatStateAwake;
import com.obnomex.mobile.meow.model.cat.state.CatStateAwaking;
import com.obnomex.mobile.meow.model.cat.state.CatStateFallRolling;
import com.obnomex.mobile.meow.model.cat.state.CatStateFalling;
import com.obnomex.mobile.meow.model.cat.state.CatStateFloating;
import com.obnomex.mobile.meow.model.cat.state.CatStateFloatingDown;
import com.obnomex.mobile.meow.model.cat.state.CatStateFloatingUp;
import com.obnomex.mobile.meow.model.cat.state.CatStateHitting;
import com.obnomex.mobile.meow.model.cat.state.CatStateJumpRolling;
import com.obnomex.mobile.meow.model.cat.state.CatStateJumping;
import com.obnomex.mobile.meow.model.cat.state.CatStateShouldBounce;
import com.obnomex.mobile.meow.model.cat.state.CatStateShouldBounceRoll;
import com.obnomex.mobile.meow.model.cat.state.CatStateShouldJump;
import com.obnomex.mobile.meow.model.cat.state.CatStateShouldJumpRoll;
import com.obnomex.mobile.meow.model.cat.state.CatStateSlideRolling;
import com.obnomex.mobile.meow.model.cat.state.CatStateSliding;
import com.obnomex.mobile.meow.model.cat.state.CatStateWalkRolling;
import com.obnomex.mobile.meow.model.cat.state.CatStateWalking;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.dreamland.level.DreamlandLevel;
import com.obnomex.mobile.meow.model.dreamland.level.DreamlandLevelConstants;
import com.obnomex.mobile.meow.model.enemy.DevilDog;
import com.obnomex.mobile.meow.model.enemy.RainyCloud;
import com.obnomex.mobile.meow.model.enemy.factory.DevilDogPool;
import com.obnomex.mobile.meow.model.enemy.factory.RainyCloudPool;
import com.obnomex.mobile.meow.model.platform.BasicPlatform;
import com.obnomex.mobile.meow.model.platform.BouncyPlatform;
import com.obnomex.mobile.meow.model.platform.FirstPlatform;
import com.obnomex.mobile.meow.model.platform.SlidingPlatform;
import com.obnomex.mobile.meow.model.platform.factory.BasicPlatformPool;
import com.obnomex.mobile.meow.model.platform.factory.BouncyPlatformPool;
import com.obnomex.mobile.meow.model.platform.factory.FirstPlatformPool;
import com.obnomex.mobile.meow.model.platform.factory.SlidingPlatformPool;
import com.obnomex.mobile.meow.model.powerup.Catnip;
import com.obnomex.mobile.meow.model.powerup.FloatingBalloon;
import com.obnomex.mobile.meow.model.powerup.SuperCandy;
import com.obnomex.mobile.meow.model.powerup.factory.CatnipPool;
import com.obnomex.mobile.meow.model.powerup.factory.FloatingBalloonPool;
import com.obnomex.mobile.meow.model.powerup.factory.SuperCandyPool;

import java.util.Random;

public class MeowInjectionModule extends AbstractModule {

	/**
	 * Assigned in configure() and read by every cat-state provider and by provideRunnerAssets; it
	 * stays null until configure() has run.
	 */
	private RunnerAssets runnerAssets;

	@Override
	protected void configure() {
		// Fetched once here so that every provider in this module hands out parts of the same
		// RunnerAssets instance.
		runnerAssets = RunnerAssets.getLoadedInstance();
		// The anonymous TypeLiteral subclass keeps the generic argument at runtime, so
		// Pool<FirstPlatform> and each other Pool<T> are separate binding keys; a raw Pool.class
		// key would merge them all into one binding.
		bind(new TypeLiteral<Pool<FirstPlatform>>() {
		}).to(FirstPlatformPool.class);
		
		bind(new TypeLiteral<Pool<BasicPlatform>>() {
		}).to(BasicPlatformPool.class);
		
		bind(new TypeLiteral<Pool<BouncyPlatform>>() {
		}).to(BouncyPlatformPool.class);
		
		bind(new TypeLiteral<Pool<SlidingPlatform>>() {
		}).to(SlidingPlatformPool.class);
		
		// Enemy pools follow; candy pools and power-up pools come after in the same pattern.
		bind(new TypeLiteral<Pool<DevilDog>>() {
		}).to(DevilDogPool.class);
		
		bind(new TypeLiteral<Pool<RainyCloud>>() {
		}).to(RainyCloudPool.class);

		bind(new TypeLiteral<Pool<SmallCandy>>() {
		}).to(SmallCandyPool.class);

		bind(new TypeLiteral<Pool<BigCandy>>() {
		}).to(BigCandyPool.class);

		bind(new TypeLiteral<Pool<FloatingBalloon>>() {
		}).to(FloatingBalloonPool.class);

		bind(new TypeLiteral<Pool<Catnip>>() {
		}).to(CatnipPool.class);
		
		bind(new TypeLiteral<Pool<SuperCandy>>() {
		}).to(SuperCandyPool.class);
	}
	
	@Provides 
	@Named("candyCountMap")
	IntMap<Integer> provideCandyCountMap () {
		return new IntMap<Integer>();
	}
	
	@Provides 
	@Named("powerUpCountMap")
	IntMap<Integer> providePowerUpCountMap () {
		return new IntMap<Integer>();
	}
	
	
	@Provides 
	@Named("enemyCountMap")
	IntMap<Integer> provideEnemyCountMap () {
		return new IntMap<Integer>();
	}

	/**
	 * Builds a new nine-element array on each injection, with index 0 holding LEVEL_1 and index 8
	 * holding LEVEL_9.
	 */
	@Provides
	DreamlandLevel[] provideDreamleandLevels() {
		return new DreamlandLevel[] {
				new DreamlandLevel(DreamlandLevelConstants.LEVEL_1), new DreamlandLevel(DreamlandLevelConstants.LEVEL_2),
				new DreamlandLevel(DreamlandLevelConstants.LEVEL_3), new DreamlandLevel(DreamlandLevelConstants.LEVEL_4),
				new DreamlandLevel(DreamlandLevelConstants.LEVEL_5), new DreamlandLevel(DreamlandLevelConstants.LEVEL_6),
				new DreamlandLevel(DreamlandLevelConstants.LEVEL_7), new DreamlandLevel(DreamlandLevelConstants.LEVEL_8),
				new DreamlandLevel(DreamlandLevelConstants.LEVEL_9) 
				};
	}

	/**
	 * Walking and walk-rolling pass null as their second argument, while sliding passes
	 * runnerAssets.slide in the same position.
	 */
	@Provides
	CatStateWalking provideCatStateWalking() {
		return new CatStateWalking(runnerAssets.catWalkingAnimation, null);
	}
	
	@Provides
	CatStateWalkRolling provideCatStateWalkRolling() {
		return new CatStateWalkRolling(runnerAssets.catRollingAnimation, null);
	}
	
	@Provides
	CatStateShouldJump provideCatStateShouldJump() {
		// Both "should jump" states reuse the jumping animation rather than having one of their
		// own.
		return new CatStateShouldJump(runnerAssets.catJumpingAnimation);
	}

	@Provides
	CatStateShouldJumpRoll provideCatStateShouldJumpRoll() {
		return new CatStateShouldJumpRoll(runnerAssets.catJumpingAnimation);
	}

	@Provides
	CatStateJumping provideCatStateJumping() {
		return new CatStateJumping(runnerAssets.catJumpingAnimation);
	}

	@Provides
	CatStateJumpRolling provideCatStateJumpRolling() {
		return new CatStateJumpRolling(runnerAssets.catRollingAnimation);
	}

	@Provides
	CatStateFloatingUp provideCatStateFloatingUp() {
		// All three floating states share catFloatingAnimation.
		return new CatStateFloatingUp(runnerAssets.catFloatingAnimation);
	}

	@Provides
	CatStateFloating provideCatStateFloating() {
		return new CatStateFloating(runnerAssets.catFloatingAnimation);
	}

	@Provides
	CatStateFloatingDown provideCatStateFloatingDown() {
		return new CatStateFloatingDown(runnerAssets.catFloatingAnimation);
	}

	@Provides
	CatStateHitting provideCatStateHitting() {
		return new CatStateHitting(runnerAssets.catHittingAnimation);
	}

	@Provides
	CatStateFalling provideCatStateFalling() {
		// Falling reuses the jumping animation, and fall-rolling uses the rolling animation.
		return new CatStateFalling(runnerAssets.catJumpingAnimation);
	}

	@Provides
	CatStateFallRolling provideCatStateFallRolling() {
		return new CatStateFallRolling(runnerAssets.catRollingAnimation);
	}

	@Provides
	CatStateAwaking provideCatStateAwaking() {
		return new CatStateAwaking(runnerAssets.catAwakingAnimation);
	}

	@Provides
	CatStateAwake provideCatStateAwake() {
		// Unlike the other states, Awake is built from the wakeup field instead of an animation
		// field.
		return new CatStateAwake(runnerAssets.wakeup);
	}

	@Provides
	CatStateSliding provideCatStateSliding() {
		// Sliding pairs the walking animation with the slide asset; slide-rolling pairs the
		// rolling animation with the same asset.
		return new CatStateSliding(runnerAssets.catWalkingAnimation,
				runnerAssets.slide);
	}

	@Provides
	CatStateSlideRolling provideCatStateSlideRolling() {
		return new CatStateSlideRolling(runnerAssets.catRollingAnimation,
				runnerAssets.slide);
	}

	@Provides
	CatStateShouldBounce provideCatStateShouldBounce() {
		// Both bounce states take the jumpintojelly asset, differing only in jumping versus
		// rolling animation.
		return new CatStateShouldBounce(runnerAssets.catJumpingAnimation,
				runnerAssets.jumpintojelly);
	}

	@Provides
	CatStateShouldBounceRoll provideCatStateShouldBounceRoll() {
		return new CatStateShouldBounceRoll(runnerAssets.catRollingAnimation,
				runnerAssets.jumpintojelly);
	}

	/**
	 * A single Box2D world is shared by everything injected with it, so bodies from every pool
	 * live in the same simulation.
	 */
	@Provides
	@Singleton
	World provideWorld() {
		// Gravity acts only on the y axis, with Dreamland.DEFAULT_GRAVITY as its value.
		Vector2 gravity = new Vector2(0, Dreamland.DEFAULT_GRAVITY);

		// The true flag lets Box2D put resting bodies to sleep.
		return new World(gravity, true);
	}

	@Provides
	@Singleton
	Random provideRandom() {
		// One generator is shared, seeded from the current time in milliseconds, so each run draws
		// a different sequence.
		return new Random(System.currentTimeMillis());
	}

	@Provides
	RunnerAssets provideRunnerAssets() {
		// Returns the instance cached in configure(), so it is shared in practice even though this
		// method has no @Singleton.
		return runnerAssets;
	}

	@Provides
	@Singleton
	CupCakeGoal provideCupCakeGoal() {
		return new CupCakeGoal();
	}
	
	@Provides
	@Singleton
	DonutGoal provideDonutGoal() {
		return new DonutGoal();
	}
	
	@Provides
	@Singleton
	EclairGoal provideEclairGoal() {
		return new EclairGoal();
	}
	
	@Provides
	@Singleton
	FrozenYogurtGoal provideFrozenYogurtGoal() {
		return new FrozenYogurtGoal();
	}
	
	@Provides
	@Singleton
	GingerbreadGoal provideGingerbreadGoalGoal() {
		return new GingerbreadGoal();
	}
	
	@Provides
	@Singleton
	HoneycombGoal provideHoneycombGoal() {
		return new HoneycombGoal();
	}
	
	@Provides
	@Singleton
	IceCreamSandwichGoal provideIceCreamSandwichGoal() {
		return new IceCreamSandwichGoal();
	}
	
}
