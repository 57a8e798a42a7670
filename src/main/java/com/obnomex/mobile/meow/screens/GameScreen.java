/*
 * Runs one play session of the dreamland runner. The constructor builds the world, camera,
 * renderers and pause popup through a Guice injector, and loads the stored best time. On each
 * frame, updateScreen advances a small state machine (fade-in, play, or frozen while paused),
 * recomputes the visible world corners and refreshes the latest achieved task. present then draws
 * the background, the world, the HUD and, when paused, the popup. When the cat wakes, or back is
 * pressed outside PAUSE, finishGame saves the results and passes the parallax background on to
 * AfterGameScreen.
 */
package com.obnomex.mobile.meow.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.meow.CollisionDetector;
import com.obnomex.mobile.meow.GameCamera;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.di.MeowInjectionModule;
import com.obnomex.mobile.meow.entities.BestTimeRule;
import com.obnomex.mobile.meow.entities.GameData;
import com.obnomex.mobile.meow.entities.HighScoreRule;
import com.obnomex.mobile.meow.entities.UpdateRule;
import com.obnomex.mobile.meow.goals.Goal;
import com.obnomex.mobile.meow.goals.GoalsController;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.model.GameResult;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.hud.HudRenderer;
import com.obnomex.mobile.meow.popup.PausePopup;
import com.obnomex.mobile.meow.renderer.DreamlandRenderer;
import com.obnomex.mobile.meow.renderer.ParallaxBackground;

public class GameScreen extends Screen {

	/**
	 * Top of the 0..255 colour channel range, used both for full white and as the cap on the
	 * fade-in alpha.
	 */
	private static final int MAX_COLOR_CHANNEL_VALUE = 255;
	/**
	 * Fade-in length in seconds; alpha rises by 255 per second, so it reaches full at 1.0.
	 */
	private static final float TIME_TO_APPEAR = 1.0f;
	private GameScreenState screenState = GameScreenState.APPEARING;
	/**
	 * Seconds since construction, summed in updateScreen; only the fade-in reads it.
	 */
	private float accumulatedTime = 0;
	private Vector3 touchPoint = new Vector3();
	/**
	 * Stays 0 when nothing is stored, and a zero value turns off the new-best banner.
	 */
	private float bestTime = 0;
	private boolean newBestTime = false;
	/**
	 * Keeps the new-best banner to a single showing per run.
	 */
	private boolean newBestTimeShowed = false;

	private RunnerAssets assets = RunnerAssets.getLoadedInstance();

	private Dreamland dreamland;
	private GoalsController goalsController;
	private Goal goal;
	private GameCamera gameCamera;
	/**
	 * The screen corners unprojected into world space; they are refreshed every update and passed
	 * to the dreamland.
	 */
	private Vector3 topLeftCorner;
	private Vector3 bottomRightCorner;

	private DreamlandRenderer dreamlandRenderer;
	private HudRenderer hudRenderer;
	private ParallaxBackground parallaxBackground;

	private PausePopup pausePopup;

	/**
	 * Cat seconds at the last task check, so the task is looked up again only when that count
	 * changes.
	 */
	private int lastSecTaskUpdate;
	private String taskId;

	public GameScreen(Game game) {
		super(game, RunnerApplication.VIEWPORT_WIDTH, RunnerApplication.VIEWPORT_HEIGHT);
		assets.playMusic(assets.music, true);
		assets.stopMusic(assets.carousel);

		Injector injector = Guice.createInjector(new MeowInjectionModule());

		dreamland = injector.getInstance(Dreamland.class);
		goalsController = new GoalsController(assets, injector, game.getPersistenceAdapter());
		goal = goalsController.getUpdatedCurrentGoal();

		// visible area keeps the dreamland width and the screen's aspect ratio
		dreamland.visibleWidth = dreamland.getWidth();
		// Example: a dreamland width of 10 on an 800x480 screen gives 10*480/800 = 6.
		dreamland.visibleHeight = (dreamland.getWidth() * Gdx.graphics.getHeight()) / Gdx.graphics.getWidth();

		// camera setup
		gameCamera = injector.getInstance(GameCamera.class);
		gameCamera.setup(dreamland.visibleWidth, dreamland.visibleHeight);
		gameCamera.moveTo(dreamland.visibleWidth / 2, 0);
		gameCamera.update();
		topLeftCorner = new Vector3(0, 0, 0);
		// Screen (0,0) is the top-left corner, so after unprojecting, these two vectors bound the
		// area the camera shows.
		gameCamera.unproject(topLeftCorner);
		bottomRightCorner = new Vector3(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0);
		gameCamera.unproject(bottomRightCorner);

		// Candies and the power-up are placed between the corners, so the camera must be set up
		// before these calls.
		dreamland.initializePlatforms();
		dreamland.initializeCandies(topLeftCorner, bottomRightCorner);
		dreamland.initializePowerUp(topLeftCorner, bottomRightCorner);

		// The tint starts white with alpha 0, so nothing is visible until updateStateAppearing
		// raises the alpha.
		spriteBatch.setColor(Color.toFloatBits(MAX_COLOR_CHANNEL_VALUE, MAX_COLOR_CHANNEL_VALUE,
				MAX_COLOR_CHANNEL_VALUE, 0));

		// renderers
		dreamlandRenderer = new DreamlandRenderer(spriteBatch);
		hudRenderer = new HudRenderer(guiCam, assets);
		parallaxBackground = new ParallaxBackground(dreamland.parallaxLayers, guiCam.viewportWidth,
				guiCam.viewportHeight, new Vector2(50, 0));
		pausePopup = new PausePopup(guiCam, assets, this, game, goal, goalsController);

		game.getIntegrationAdapter().loadInterstitialAd();

		String bestTimeString = GameData.getInstance(game.getPersistenceAdapter()).get("bestTime");
		if (bestTimeString != null) {
			// Float.valueOf throws if the stored text is not a number.
			bestTime = Float.valueOf(bestTimeString);
		}
	}

	@Override
	public void updateScreen(float deltaTime) {
		accumulatedTime += deltaTime;

		// The camera moves between frames, so the corners are recomputed each update, reusing the
		// same vectors.
		topLeftCorner.set(0, 0, 0);
		gameCamera.unproject(topLeftCorner);
		bottomRightCorner.set(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0);
		gameCamera.unproject(bottomRightCorner);

		// PAUSE has no case, so while paused the world, the camera follow and the parallax stay
		// still, but the task check and the best-time flag below still run.
		switch (screenState.getSequential()) {
		case GameScreenState.APPEARING_SEQUENTIAL:
			updateStateAppearing();
			break;
		case GameScreenState.DEFAULT_SEQUENTIAL:
			updateStateDefault(deltaTime);
			parallaxBackground.update(deltaTime);
			break;
		}

		gameCamera.update();

		if (lastSecTaskUpdate != dreamland.cat.getSeconds()) {
			lastSecTaskUpdate = dreamland.cat.getSeconds();
			taskId = goal.getLastTaskAchieved(dreamland);
		}

		// Example: with bestTime 42, a dreaming time of 43 s sets the flag and 42 s does not.
		newBestTime = (bestTime > 0) && (dreamland.cat.getDreamingTime().getSeconds() > bestTime);
	}

	@Override
	protected void handleTouchDown(int x, int y, int pointer, int button) {
		// Touch events reach only the popup; during play the pause button is polled through
		// justTouched in updateStateDefault.
		if (screenState == GameScreenState.PAUSE) {
			pausePopup.handleTouchDown(x, y);
		}
	}

	@Override
	protected void handleTouchUp(int x, int y, int pointer, int button) {
		if (screenState == GameScreenState.PAUSE) {
			pausePopup.handleTouchUp(x, y);
		}
	}

	@Override
	protected void handleTouchDragged(int x, int y, int pointer) {
		if (screenState == GameScreenState.PAUSE) {
			pausePopup.handleTouchDragged(x, y);
		}
	}

	@Override
	public void present(float deltaTime) {

		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		guiCam.update();
		guiCam.apply(Gdx.gl10);

		// Draw order sets the layering: background, then world, then HUD, then the popup on top.
		gameCamera.prepare();

		parallaxBackground.render();
		dreamlandRenderer.render(dreamland, gameCamera);

		String shortTaskText = goalsController.getShortTaskText(taskId);
		boolean withoutCheckbox = false;

		// The banner text replaces the task text in this single call, and both flags flip so it is
		// not passed again.
		if (!newBestTimeShowed && newBestTime) {
			newBestTime = false;
			newBestTimeShowed = true;
			shortTaskText = assets.textsProperties.getProperty("dialog.new.best.time");
			withoutCheckbox = true;
		}
		hudRenderer.render(String.valueOf(dreamland.cat.getScore()), dreamland.cat.getFormattedDreamingTime(),
				dreamland.cat.getEnergy(), deltaTime, shortTaskText, withoutCheckbox);

		if (GameScreenState.PAUSE == screenState) {
			pausePopup.present();
		}
	}

	@Override
	public void pause() {
		// A system pause leaves the run in PAUSE, so play does not restart by itself when the app
		// resumes.
		screenState = GameScreenState.PAUSE;
		assets.stopMusic(assets.music);
	}

	@Override
	public void resume() {
		// pause() stopped the music, so it plays again; the run itself waits in PAUSE.
		assets.playMusic(assets.music, true);
	}

	@Override
	public void dispose() {
		dreamland.dispose();
		dreamlandRenderer.dispose();
		hudRenderer.dipose();
		parallaxBackground.dispose();
		pausePopup.dispose();
	}

	@Override
	public void renderAtPosition(SpriteBatch spriteBatch, float posX, float posY) {
	}

	@Override
	public void handleBackPressed() {
		// Back closes the pause popup; in any other state, the fade-in included, it ends the run.
		if (GameScreenState.PAUSE == screenState) {
			screenState = GameScreenState.DEFAULT;
		} else {
			finishGame();
		}
	}

	private void updateStateAppearing() {
		// Example: 0.5 s gives alpha 127, and 1.2 s gives 306, which is capped to 255.
		int alpha = (int) (accumulatedTime * MAX_COLOR_CHANNEL_VALUE);
		alpha = alpha > MAX_COLOR_CHANNEL_VALUE ? MAX_COLOR_CHANNEL_VALUE : alpha;
		spriteBatch.setColor(Color.toFloatBits(MAX_COLOR_CHANNEL_VALUE, MAX_COLOR_CHANNEL_VALUE,
				MAX_COLOR_CHANNEL_VALUE, alpha));
		// At one second or more, play starts at full opacity.
		if (accumulatedTime >= TIME_TO_APPEAR) {
			screenState = GameScreenState.DEFAULT;
			spriteBatch.setColor(Color.toFloatBits(MAX_COLOR_CHANNEL_VALUE, MAX_COLOR_CHANNEL_VALUE,
					MAX_COLOR_CHANNEL_VALUE, MAX_COLOR_CHANNEL_VALUE));
		}
	}

	private void updateStateDefault(float deltaTime) {
		if (Gdx.input.justTouched()) {

			IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();

			// The pause button region is in HUD coordinates, so the touch is unprojected with
			// guiCam, not the game camera.
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (CollisionDetector.isPointInsideRectangle(touchPoint, hudRenderer.getPauseButtonRegion())) {
				integrationAdapter.trackEvent("category_dreamland_screen", "action_pause_game", null);
				integrationAdapter.trackPageView(PausePopup.class.getSimpleName());
				assets.playSound(assets.pressbuttons);
				screenState = GameScreenState.PAUSE;
			}
		}

		// The world still updates on the frame the pause button is hit; the pause takes effect on
		// the next frame.
		dreamland.update(deltaTime, topLeftCorner, bottomRightCorner);

		if (dreamland.cat.isAwake()) {
			finishGame();
		}

		gameCamera.updateCameraPosition(deltaTime, dreamland);
	}

	public void finishGame() {
		// Results are saved before the screen switch, while the cat still holds the final score
		// and time.
		saveGame();
		// The background goes on to AfterGameScreen, but the pause popup is done with.
		pausePopup.dispose();
		GameResult gameResult = new GameResult(dreamland.cat, goal);
		game.setScreen(new AfterGameScreen(game, parallaxBackground, gameResult));
	}

	private void saveGame() {

		GameData gameData = GameData.getInstance(game.getPersistenceAdapter());

		// Each put gets a rule built from the new value and the current stored map, and the rule
		// governs the update.
		UpdateRule highScoreRule = new HighScoreRule(dreamland.cat.getScore(), gameData.getGameDataMap());
		gameData.put("highScore", String.valueOf(dreamland.cat.getScore()), highScoreRule);

		// Stored as whole seconds in text form, then read back by the constructor with
		// Float.valueOf.
		int secondsDreaming = dreamland.cat.getDreamingTime().getSeconds();
		UpdateRule bestTimeRule = new BestTimeRule(secondsDreaming, gameData.getGameDataMap());
		gameData.put("bestTime", String.valueOf(secondsDreaming), bestTimeRule);
	}

	public void setScreenState(GameScreenState screenState) {
		// No checks are made; setting APPEARING after a second has passed returns to DEFAULT on
		// the next update.
		this.screenState = screenState;
	}
}
