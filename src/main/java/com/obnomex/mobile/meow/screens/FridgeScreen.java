/*
 * Draws a fridge picture with a dessert for each completed goal, and beside it a missions panel
 * showing the current goal's name and its tasks with checkboxes. The constructor builds a
 * GoalsController and caches the current goal, all goals and that goal's task ids; rendering reads
 * only this cached state each frame. Touch down and drag highlight the home or back button. Touch
 * up clears the highlight and moves to the main menu, the previous screen, or an
 * InsideFridgeScreen that receives the same GoalsController and this screen. The back button
 * appears only when the two-argument constructor supplied a previous screen.
 */
package com.obnomex.mobile.meow.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.framework.screen.ScreenTransitionDirection;
import com.obnomex.mobile.meow.CollisionDetector;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.di.MeowInjectionModule;
import com.obnomex.mobile.meow.goals.Goal;
import com.obnomex.mobile.meow.goals.GoalsController;

public class FridgeScreen extends Screen {

	/**
	 * Task rows are stacked downward inside the missions panel, each 70 tall with a 7 gap, so row
	 * i starts at 340 - i*77 (row 2 is at 186).
	 */
	private static final int FIRST_TASK_REGION_Y = 340;
	private static final int TASK_REGION_X = 20;
	private static final int TASK_REGION_HEIGHT = 70;
	private static final int TASKS_REGIONS_DISTANCE = 7;
	
	/**
	 * Reused by every touch handler for unprojecting, so no new vector is made per event.
	 */
	private Vector3 touchPoint = new Vector3();
	
	private RunnerAssets assets;
	
	private Goal currentGoal;
	private Array<Goal> allGoals;
	
	private Rectangle fridgePositionRegion = new Rectangle();
	private Rectangle missionsBackgroundRegion = new Rectangle();
	private Rectangle checkboxRectangle = new Rectangle();
	private ObjectMap<String, TextureRegion> dessertsTextures = new ObjectMap<String, TextureRegion>();
	private ObjectMap<String, Integer> dessertsRelativeX = new ObjectMap<String, Integer>();
	private ObjectMap<String, Integer> dessertsRelativeY = new ObjectMap<String, Integer>();
	private GoalsController goalsController;
	private Array<String> tasks;
	/**
	 * Overwritten by each measurement in render and drawTask, so it holds only the latest text's
	 * bounds.
	 */
	private BitmapFont.TextBounds textBounds;
	
	private boolean backButtonPressed = false;
	private boolean isThereBackButton = false;
	
	private Screen previousScreen;
	private Rectangle backButtonRegion;
	
	boolean homeButtonPressed = false;
	private Rectangle homeButtonRegion;

    /**
     * Uses already-loaded assets and creates its own Guice injector for the GoalsController. The
     * task id list is fetched once here, while completion state is read from currentGoal on every
     * frame.
     */
    public FridgeScreen(Game game) {
		super(game, RunnerApplication.VIEWPORT_WIDTH, RunnerApplication.VIEWPORT_HEIGHT);
		
		assets = RunnerAssets.getLoadedInstance();
		
		Injector injector = Guice.createInjector(new MeowInjectionModule());
		goalsController = new GoalsController(assets, injector, game.getPersistenceAdapter());
		currentGoal = goalsController.getUpdatedCurrentGoal();
		allGoals = goalsController.getAllGoals();
		
		homeButtonRegion = 
			new Rectangle(9, 6, assets.homeButtonRegion.getRegionWidth(), assets.homeButtonRegion.getRegionHeight());
		fridgePositionRegion.width = assets.fridgeRegion.getRegionWidth();
		fridgePositionRegion.height = assets.fridgeRegion.getRegionHeight();
		fridgePositionRegion.x = 40;
		fridgePositionRegion.y = 45;
		missionsBackgroundRegion.width = assets.fridgeMissionsRegion.getRegionWidth();
		missionsBackgroundRegion.height = assets.fridgeMissionsRegion.getRegionHeight();
		missionsBackgroundRegion.x = 365;
		missionsBackgroundRegion.y = 0;
		// Checkboxes are drawn at 77% of the checked texture's size, and the unchecked one is
		// scaled to match.
		checkboxRectangle.width = assets.optionsCheckboxCheckedRegion.getRegionWidth() * 0.77f;
		checkboxRectangle.height = assets.optionsCheckboxCheckedRegion.getRegionHeight() * 0.77f;
		tasks = currentGoal.getTasks();
		// Only goal ids G01 to G07 have a dessert texture and an offset in these maps.
		// drawDesserts looks each completed goal up by its id.
		dessertsTextures.put("G01", assets.fridgeDessertCupcakeRegion);
		dessertsTextures.put("G02", assets.fridgeDessertDonutRegion);
		dessertsTextures.put("G03", assets.fridgeDessertEclairRegion);
		dessertsTextures.put("G04", assets.fridgeDessertFroyoRegion);
		dessertsTextures.put("G05", assets.fridgeDessertGingerbreadRegion);
		dessertsTextures.put("G06", assets.fridgeDessertHoneycombRegion);
		dessertsTextures.put("G07", assets.fridgeDessertIcecreamSandwichRegion);
		
		// Offsets are relative to the fridge's origin (40, 45): G02 at render origin 0,0 lands at
		// (149, 282).
		dessertsRelativeX.put("G01", 163);
		dessertsRelativeX.put("G02", 109);
		dessertsRelativeX.put("G03", 119);
		dessertsRelativeX.put("G04", 93);
		dessertsRelativeX.put("G05", 182);
		dessertsRelativeX.put("G06", 138);
		dessertsRelativeX.put("G07", 161);
		
		dessertsRelativeY.put("G01", 87);
		dessertsRelativeY.put("G02", 237);
		dessertsRelativeY.put("G03", 80);
		dessertsRelativeY.put("G04", 150);
		dessertsRelativeY.put("G05", 158);
		dessertsRelativeY.put("G06", 156);
		dessertsRelativeY.put("G07", 240);
    }
    
    /**
     * Runs the main constructor first, so assets are loaded before the back button is sized from
     * its texture.
     */
    public FridgeScreen(Game game, Screen previousScreen) {    	
    	this(game);
    	
    	isThereBackButton = true;
    	this.previousScreen = previousScreen;
    	
    	// The back button sits top-left at y=407, and the home button bottom-left at y=6.
    	backButtonRegion = new Rectangle(9, 407, assets.backButtonRegion.getRegionWidth(), assets.backButtonRegion.getRegionHeight());
    }

	@Override
	public void updateScreen(float deltaTime) {
	}


	@Override
	public void renderAtPosition(SpriteBatch spriteBatch, float x, float y) {
		// Tiles the background horizontally by its own texture width until the viewport width is
		// covered, so the last tile may extend past the edge.
		for(float r=0; r<guiCam.viewportWidth; r+=assets.screenBackgroundRegion.getRegionWidth()){
			spriteBatch.draw(assets.screenBackgroundRegion, x+r, y);
		}
        
		spriteBatch.draw(assets.fridgeRegion, x + fridgePositionRegion.x, y + fridgePositionRegion.y);
		
		if (isThereBackButton)
			drawButton(spriteBatch, backButtonPressed, assets.backButtonPressedRegion, assets.backButtonRegion, backButtonRegion, x, y);
		
		drawButton(spriteBatch, homeButtonPressed, assets.homeButtonPressedRegion, assets.homeButtonRegion, homeButtonRegion, x, y);
		
		// Ready to draw the other items
		spriteBatch.draw(assets.fridgeMissionsRegion, x + missionsBackgroundRegion.x, y + missionsBackgroundRegion.y);
		spriteBatch.draw(assets.fridgeTitleMarkRegion, x + missionsBackgroundRegion.x + 38, y + missionsBackgroundRegion.y + 420);
		
		// The goal title is centered across the panel width: x = 365 + (panel width - text
		// width)/2, raised by the text height above 425.
		String goalName = goalsController.getGoalText(currentGoal.getId());
		textBounds = assets.titleFont.getBounds(goalName);
		assets.titleFont.draw(spriteBatch, goalName,
				x + missionsBackgroundRegion.x + (missionsBackgroundRegion.width - textBounds.width)/2,
				y + missionsBackgroundRegion.y + 425 + textBounds.height);
		// Desserts are drawn after the fridge, so they appear on top of it.
		drawDesserts(spriteBatch, x, y);
		
		spriteBatch.draw(assets.fridgeHintRegion, x + 262, y + 50);
		for (int i = 0; i < tasks.size; i++) {
			String taskID = tasks.get(i); 
			String task = goalsController.getShortTaskText(taskID);
			boolean isTaskComplete = currentGoal.isTaskComplete(taskID);
			
			float baseX = x + missionsBackgroundRegion.x + TASK_REGION_X;
			float baseY = y + missionsBackgroundRegion.y + FIRST_TASK_REGION_Y - i*(TASK_REGION_HEIGHT+TASKS_REGIONS_DISTANCE);
			
			drawTask(spriteBatch, task, isTaskComplete, baseX, baseY);
		}
	}
	
	/**
	 * Skips incomplete goals and draws each completed goal's dessert at its fixed offset from the
	 * fridge.
	 */
	private void drawDesserts(SpriteBatch spriteBatch, float x, float y) {
		Goal goal;
		TextureRegion texture;
		
		for (int i = 0; i < allGoals.size; i++) {
			goal = allGoals.get(i);
			if (!goal.isComplete()) {
				continue;
			}
			
			texture = dessertsTextures.get(goal.getId());
			
			float baseX = x + fridgePositionRegion.x + dessertsRelativeX.get(goal.getId());
			float baseY = y + fridgePositionRegion.y;
			spriteBatch.draw(texture, baseX, baseY+dessertsRelativeY.get(goal.getId()));
		}
	}
	
	/**
	 * The checkbox is placed 9 in from the row's left and centered vertically in the 70-high row.
	 * The text starts 72 in, and its top is set at (text height + 70)/2 so the block is centered.
	 * For example, a 30-high text gets its top at y+50 and spans down to y+20.
	 */
	private void drawTask(SpriteBatch spriteBatch, String task, boolean isTaskComplete, float x, float y) {		
		checkboxRectangle.x = x + 9;
		checkboxRectangle.y = y + (TASK_REGION_HEIGHT - checkboxRectangle.height)/2;

		if (isTaskComplete) {
			spriteBatch.draw(assets.optionsCheckboxCheckedRegion, 
					checkboxRectangle.x, checkboxRectangle.y, checkboxRectangle.width, checkboxRectangle.height);
		} else {
			spriteBatch.draw(assets.optionsCheckboxUncheckedRegion, 
					checkboxRectangle.x, checkboxRectangle.y, checkboxRectangle.width, checkboxRectangle.height);
		}
		
		textBounds = assets.fontText.getMultiLineBounds(task);
		float taskX = x + 72;
		float taskY = y+(textBounds.height+TASK_REGION_HEIGHT)/2;
		
		assets.fontText.drawMultiLine(spriteBatch, task,
				taskX,
				taskY);
	}

	@Override
	public void pause() {
		// do nothing

	}

	@Override
	public void resume() {
		// do nothing

	}

	/**
	 * Matches the on-screen back button when one exists, resetting the previous screen before
	 * returning to it. Otherwise it opens a new main menu.
	 */
	@Override
	public void handleBackPressed() {
		Screen nextScreen;
		if (isThereBackButton) {
			nextScreen = previousScreen;
			previousScreen.resetState();
		} else {
			nextScreen = new MainMenuScreen(game);
		}
		
		transition(nextScreen, ScreenTransitionDirection.LEFT);
	}

	@Override
	public void dispose() {
		super.dispose();
	}
	
	/**
	 * Highlights any button under the finger, then plays the press sound for the home button or
	 * the fridge. A press on the back button plays no sound here.
	 */
	@Override
	protected void handleTouchDown(int screenX, int screenY, int pointer, int button) {
		updateButtonPressed(screenX, screenY);
		
		guiCam.unproject(touchPoint.set(screenX, screenY, 0));
		if (CollisionDetector.isPointInsideRectangle(touchPoint, homeButtonRegion)) {
			assets.playSound(assets.pressbuttons);
		}
		else if( CollisionDetector.isPointInsideRectangle(touchPoint, fridgePositionRegion) ) {
			assets.playSound(assets.pressbuttons);
		}
	}
	
	@Override
	protected void handleTouchUp(int screenX, int screenY, int pointer, int button) {
		// Highlights are cleared first, so releasing anywhere un-presses the buttons even when no
		// transition follows.
		turnButtonsPressedOff();
		
		guiCam.unproject(touchPoint.set(screenX, screenY, 0));
				
		Screen newScreen;
		// Hit areas are tested in order home, back, fridge, and only the first match acts.
		if (CollisionDetector.isPointInsideRectangle(touchPoint, homeButtonRegion)) {
			newScreen = new MainMenuScreen(game);
			transition(newScreen, ScreenTransitionDirection.LEFT);
		} else if (isThereBackButton && CollisionDetector.isPointInsideRectangle(touchPoint, backButtonRegion)) {
			previousScreen.resetState();
			newScreen = previousScreen;
			transition(newScreen, ScreenTransitionDirection.LEFT);
		} else if( CollisionDetector.isPointInsideRectangle(touchPoint, fridgePositionRegion) ) {
			// Logs an analytics event, then opens the inside view with the shared GoalsController
			// and this screen to come back to.
			game.getIntegrationAdapter().trackEvent("category_refrigerator_screen", "action_enter_the_refrigerator", null);
			newScreen = new InsideFridgeScreen(game, goalsController, this);
			transition(newScreen, ScreenTransitionDirection.FADE_IN);
		}
	}
	
	@Override
	protected void handleTouchDragged(int screenX, int screenY, int pointer) {
		// Re-tests on every drag, so the highlight follows the finger and drops when it leaves a
		// button.
		updateButtonPressed(screenX, screenY);		
	}
	
	/**
	 * Leaves at most one button flagged, preferring home when both regions contain the point.
	 */
	private void updateButtonPressed(int screenX, int screenY) {
        turnButtonsPressedOff();

        guiCam.unproject(touchPoint.set(screenX, screenY, 0));
        if (CollisionDetector.isPointInsideRectangle(touchPoint, homeButtonRegion)) {
        	homeButtonPressed = true;
        } else if (isThereBackButton && CollisionDetector.isPointInsideRectangle(touchPoint, backButtonRegion)) {
			backButtonPressed = true;
		}
	}

	private void turnButtonsPressedOff() {
		homeButtonPressed = false;
		backButtonPressed = false;
	}
	
	/**
	 * Picks the pressed or normal texture by the flag and stretches it to the region size, so both
	 * textures are drawn at the region's dimensions.
	 */
	private void drawButton(SpriteBatch spriteBatch, boolean pressed, TextureRegion pressedButtonTexture,
			TextureRegion buttonTexture, Rectangle buttonRegion, float x, float y) {
		
		if (pressed) {
			spriteBatch.draw(pressedButtonTexture, x + buttonRegion.x, y + buttonRegion.y, buttonRegion.width, buttonRegion.height);
		} else {
			spriteBatch.draw(buttonTexture, x + buttonRegion.x, y + buttonRegion.y, buttonRegion.width, buttonRegion.height);
		}
	}
}
