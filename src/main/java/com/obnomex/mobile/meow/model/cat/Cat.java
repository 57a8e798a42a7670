/*
 * Models the player cat as a dynamic physics body. Its behaviour is delegated to a swappable
 * CatState taken from a shared CatStatePool: each action such as walk, jump or hit is forwarded to
 * the current state, which may call setState to move the cat on. Each frame, update advances the
 * dreaming timer, lets the state run its own logic and drains energy per elapsed second. Eating
 * candy, picking up power-ups and knocking out enemies add 1 to per-ID counters in three injected
 * maps, and candies and enemies also add to the base score, while the reason for waking up is kept
 * for later reading.
 */
package com.obnomex.mobile.meow.model.cat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.IntMap;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.PhysicalEntity;
import com.obnomex.mobile.meow.model.candy.Candy;
import com.obnomex.mobile.meow.model.cat.state.CatState;
import com.obnomex.mobile.meow.model.cat.state.CatStatePool;
import com.obnomex.mobile.meow.model.dreamland.DreamingTime;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.DevilDog;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.enemy.RainyCloud;
import com.obnomex.mobile.meow.model.platform.Platform;
import com.obnomex.mobile.meow.model.powerup.PowerUp;

public class Cat extends PhysicalEntity {

	/**
	 * Codes stored in causaAwakenis by addEnergy, hit and the falling state to record why the cat
	 * woke up.
	 */
	public static final int CAUSA_AWAKENIS_ENERGY = 0;
	public static final int CAUSA_AWAKENIS_DEVIL_DOG = 1;
	public static final int CAUSA_AWAKENIS_RAINY_CLOUD = 2;
	public static final int CAUSA_AWAKENIS_PLATFORM = 3;
	public static final int CAUSA_AWAKENIS_FALLING = 4;


	public static final float ANIMATION_FRAME_DURATION = 0.06f;
  public static final boolean ANIMATION_LOOPING =	true;

  private static final float DEFAULT_WIDTH = 0.5f;
  private static final float DEFAULT_HEIGHT = 0.5f;
  private static final float DEFAULT_WEIGHT = 10f;

  private static final float HORIZONTAL_SPEED_TO_INCREASE_BY_LEVEL = 0.1f;
  private static final int MAX_DIFFICULTY_LEVEL = 30;
  private static final float SECONDS_TO_CHANGE_DIFFICULTY_LEVEL = 10f;

  public static final int INITIAL_HORIZONTAL_SPEED = 2;
  public static final int INITIAL_VERTICAL_SPEED = 2;

  public static final float SCREEN_OFFSET = 0.6f;
  private static final int DREAMING_TIME_POINTS = 10;
  private static final int ENERGY_WARN_LIMIT = 10;

  public static final float FLOATING_BALLOON_WIDTH = 0.58f;
  public static final float FLOATING_BALLOON_HEIGHT = 0.81f;
  /**
   * Energy change per elapsed second: starting from 100, the cat reaches 0 after about 50 seconds
   * without candy.
   */
  private static final float ENERGY_SECONDS_FACTOR = -2;
	
	/**
	 * Injected by name; each map goes from an item ID to how many times that item was counted.
	 */
	private IntMap<Integer> candyCountMap;
	private IntMap<Integer> enemyCountMap;
	private CatState state;
	private CatStatePool statePool;
	
	/**
	 * Seconds built up since the last drain; updateEnergy takes one second off per drain.
	 */
	private float energyDeltaTime;
	/**
	 * Points from candies and enemies only; getScore adds the dreaming-time bonus on top.
	 */
	private long baseScore;

	private int energy;
	/**
	 * One of the CAUSA_AWAKENIS codes; hits from other entity types leave it unchanged.
	 */
	private int causaAwakenis;
	private RunnerAssets runnerAssets;
	private IntMap<Integer> powerUpCountMap;
	private DreamingTime dreamingTime;

	/**
	 * Starts at the origin with 100 energy in the pooled falling state.
	 */
	@Inject
	public Cat(World world, CatStatePool statePool, 
      @Named("candyCountMap") IntMap<Integer> candyCountMap,
      @Named("enemyCountMap") IntMap<Integer> enemyCountMap,
      @Named("powerUpCountMap") IntMap<Integer> powerUpCountMap,
			RunnerAssets runnerAssets) {

		super(world, BodyDef.BodyType.DynamicBody, 
				DEFAULT_WIDTH, DEFAULT_HEIGHT, DEFAULT_WEIGHT, null);

		dreamingTime = new DreamingTime();
		baseScore = 0;
		energy = 100;

		setPosition(0, 0);

		this.statePool = statePool;
		this.state = statePool.getFalling();

		this.candyCountMap = candyCountMap;
		this.enemyCountMap = enemyCountMap;
		this.powerUpCountMap = powerUpCountMap;
		
		this.runnerAssets = runnerAssets;
		baseScore = 0;
	}
	
	@Override
	public TextureRegion getTextureRegion() {
		return state.getTextureRegion();
	}

	@Override
	public void drawItself(SpriteBatch spriteBatch) {
		float catWidth = getWidth();
		float catHeight = getHeight();
		Vector2 catPosition = getPosition();
		
    // The balloon is drawn before the cat, so the cat sprite covers it. With the default width
    // 0.5, its left edge sits at x + 0.125 - 0.29 = x - 0.165 and its bottom at half the cat's
    // height.
    if (state.isFloating()) {
    	RunnerAssets runnerAssets = RunnerAssets.getLoadedInstance();
      spriteBatch.draw(runnerAssets.floatingBalloon, 
      		catPosition.x + catWidth/4 - (FLOATING_BALLOON_WIDTH/2), 
      		catPosition.y + catHeight/2, 
      		FLOATING_BALLOON_WIDTH, 
      		FLOATING_BALLOON_HEIGHT);
      
    }
    super.drawItself(spriteBatch);
	}
	
	/**
	 * Switches state and plays the new state's sound only when equals says the state differs, so
	 * asking for the current state again is a silent no-op.
	 */
	public void setState(CatState state) {
		if (!this.state.equals(state)) {
			this.state = state;
			this.state.playSound(runnerAssets);
		}
	}
	
	public CatStatePool getStatePool() {
		return statePool;
	}
	
	/**
	 * Speed rises by 0.1 for each full 10 seconds of dreaming time, capped at level 30. For
	 * example, 125 seconds gives level 12 and a speed of 2 + 1.2 = 3.2, and from 300 seconds on
	 * the speed stays at 5.0.
	 */
	public float getBaseHorizontalSpeed() {
		int seconds = dreamingTime.getSeconds();
		int difficultyLevel = (int) (seconds / SECONDS_TO_CHANGE_DIFFICULTY_LEVEL);
		difficultyLevel = Math.min(difficultyLevel, MAX_DIFFICULTY_LEVEL);
		return INITIAL_HORIZONTAL_SPEED + (difficultyLevel * HORIZONTAL_SPEED_TO_INCREASE_BY_LEVEL);
	}

	public int getBaseVerticalSpeed() {
		return INITIAL_VERTICAL_SPEED;
	}

	@Override
	public void update(float deltaTime, Dreamland dreamland,
			Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
	
		// Sampling the flag before and after the timer update finds the one frame where the
		// power-up effect ends, so swapToDefaultMode runs once per expiry.
		boolean wasPowerUpEffectUp = this.dreamingTime.isPowerUpEffectUp();
		this.dreamingTime.update(deltaTime);
		boolean isPowerUpEffectUp = this.dreamingTime.isPowerUpEffectUp();
		
		if (wasPowerUpEffectUp && !isPowerUpEffectUp) {
			dreamland.swapToDefaultMode();
		}
		
		// Time is added before updateEnergy so the drain check counts this frame.
		energyDeltaTime += deltaTime;
		updateState(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
		updateEnergy();
	
    // Runs on every frame while the power-up is finishing, not only once.
    if (dreamingTime.isPowerUpFinishing()) {
      dreamland.swapToDefaultParalax();
    }
	}
	
	public void updateState(float deltaTime, Dreamland dreamland,
			Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		state.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
	}

	/**
	 * Drains at most once per update, even when more than a second has built up. The remainder
	 * carries over, so a long frame is caught up over the following frames.
	 */
	private void updateEnergy() {
		if (energyDeltaTime > 1) {
			addEnergy(ENERGY_SECONDS_FACTOR);
			energyDeltaTime -= 1;
		}
	}

  private void addEnergy(float energyFactor) {
		// The level is checked before the change, so the warning sound plays on each drain or
		// refill that starts below 10.
		if (energy < ENERGY_WARN_LIMIT) {
			if (runnerAssets.preferences.getBoolean("sound_enabled", true)) {
				runnerAssets.playSound(runnerAssets.energyend);
			}
		}

		energy = (int) (energy + energyFactor);

		// Reaching zero records the energy cause and asks the state to wake the cat. The clamping
		// afterwards keeps energy within 0..100, so a refill past 100 is cut off and a drain below
		// 0 stops at 0.
		if (energy <= 0) {
			causaAwakenis = CAUSA_AWAKENIS_ENERGY;
			state.awake(this); 
		}
		
		energy = Math.min(energy, 100);
		energy = Math.max(energy, 0);
	}

  public int getEnergy() {
    return energy;
  }

	public boolean isContactEnabled() {
		return state.isContactEnabled();
	}

	public boolean isInvincible() {
		return state.isInvincible();
	}

	public boolean isFloating() {
		return state.isFloating();
	}

	public boolean isRolling() {
		return state.isRolling();
	}

	public boolean isJumping() {
		return state.isJumping();
	}

	public boolean isAwake() {
		return state.isAwake();
	}

	public boolean isAwaking() {
		return state.isAwaking();
	}

	public void walk() {
		state.walk(this);
	}
	
	public void roll() {
		state.roll(this);
	}

	public void jump() {
		state.jump(this);
	}

	public void shouldFloat() {
		state.shouldFloat(this);
	}

	public void shouldLand(Platform platform) {
		state.shouldLand(this, platform);
	}

	/**
	 * Chooses the sound and the wake cause by entity type and stops the music on every hit, then
	 * lets the state pick the transition; the falling state, for example, moves to hitting.
	 */
	public void hit(PhysicalEntity physicalEntity) {
		if (physicalEntity instanceof RainyCloud) {
			runnerAssets.playSound(runnerAssets.hitcloud);
			causaAwakenis = CAUSA_AWAKENIS_RAINY_CLOUD;
		} else if (physicalEntity instanceof DevilDog) {
			runnerAssets.playSound(runnerAssets.hitdog);
			causaAwakenis = CAUSA_AWAKENIS_DEVIL_DOG;
		} else if (physicalEntity instanceof Platform) {
			runnerAssets.playSound(runnerAssets.hitplatform);
			causaAwakenis = CAUSA_AWAKENIS_PLATFORM;
		}
		
		runnerAssets.music.stop();
		state.hit(this);
	}

	public void awake() {
		state.awake(this);
	}

	public void bounce() {
		state.bounce(this);
	}

	public void slide() {
		state.slide(this);
	}
	
	public void eat(Candy candy) {

		if (runnerAssets.preferences.getBoolean("sound_enabled", true)) {
			// The caramel sound is played directly at half volume, and only when the sound
			// preference is on.
			runnerAssets.getcaramel.setVolume(0.5f);
			runnerAssets.getcaramel.setLooping(false);
			runnerAssets.getcaramel.play();
		}

		int candyID = candy.getID();

		// The first candy of an ID stores 1; each later one adds 1 to the stored count.
		if (candyCountMap.containsKey(candyID)) {
			int candyCount = candyCountMap.get(candyID);
			candyCountMap.put(candyID, candyCount + 1);
		} else {
			candyCountMap.put(candyID, 1);
		}

		// The refill goes through addEnergy, so it is clamped to 100 and may trigger the
		// low-energy warning.
		addEnergy(candy.getEnergyRefill());
		baseScore += candy.getScorePoints();
	}

	/**
	 * Only counts the pickup; energy and score are not touched here.
	 */
	public void eatPowerUp(PowerUp powerUp) {
		int powerUpId = powerUp.getID();

		if (powerUpCountMap.containsKey(powerUpId)) {
			int powerUpCount = powerUpCountMap.get(powerUpId);
			powerUpCountMap.put(powerUpId, powerUpCount + 1);
		} else {
			powerUpCountMap.put(powerUpId, 1);
		}
	}

	public void knockOut(Enemy enemy) {
		int enemyID = enemy.getID();
		// Vibrates for 400 milliseconds on every knock-out, whatever the sound setting.
		Gdx.input.vibrate(400);

		if (runnerAssets.preferences.getBoolean("sound_enabled", true)) {
			runnerAssets.playSound(runnerAssets.enemyknock);
		}

		if (enemyCountMap.containsKey(enemyID)) {
			int enemyCount = enemyCountMap.get(enemyID);
			enemyCountMap.put(enemyID, enemyCount + 1);
		} else {
			enemyCountMap.put(enemyID, 1);
		}

		baseScore += enemy.getScorePoints();
	}
	
	public DreamingTime getDreamingTime() {
		return dreamingTime;
	}

	public int getSeconds() {
		return dreamingTime.getSeconds();
	}

	public String getFormattedDreamingTime() {
		return dreamingTime.getFormattedSeconds();
	}

	/**
	 * Adds 10 points per dreaming second: 50 base points after 30 seconds give 350.
	 */
	public long getScore() {
		return baseScore + dreamingTime.getSeconds() * DREAMING_TIME_POINTS;
	}
	
	public IntMap<Integer> getCandyCountMap() {
		return candyCountMap;
	}
	
	public IntMap<Integer> getPowerUpCountMap() {
	  return powerUpCountMap;
	}
	
	public IntMap<Integer> getEnemyCountMap() {
		return enemyCountMap;
	}

	public int getCausaAwakenis() {
		return causaAwakenis;
	}
	
	public void setCausaAwakenis(int causaAwakenis) {
		this.causaAwakenis = causaAwakenis;
	}

}
