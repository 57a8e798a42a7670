/*
 * Shows one goal at a time as a dessert picture, drawn in full colour once the goal is complete
 * and as an outline otherwise, with a row of navigation markers and back, previous and next
 * buttons. Touch down or drag only highlights a button, and the action happens on release.
 * Previous and next start a slide that updateScreen advances each frame, and goalIndex moves only
 * when the slide ends. While a slide runs, the current and neighbouring desserts are drawn side by
 * side and all touch and back input is ignored. The screen opens on the last completed goal and
 * returns to the screen it was given.
 */
package com.obnomex.mobile.meow.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.framework.screen.ScreenTransitionDirection;
import com.obnomex.mobile.meow.CollisionDetector;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.goals.Goal;
import com.obnomex.mobile.meow.goals.GoalsController;

/**
 * This Screen displays a full view of a dessert
 */
public class InsideFridgeScreen extends Screen {
	
	// Constants
	private static final int NAV_BAR_POSITION_Y = 445;
	/**
	 * Pixels between navigation markers, used both for the total bar width and for each marker's
	 * advance, so the bar stays centred.
	 */
	private static final int NAV_BAR_GAP = 5;
	
	/**
	 * Values of transitionState; any value other than TRANSITION_STOPPED blocks input and makes
	 * the render draw two desserts.
	 */
	private static final int TRANSITION_STOPPED = 0;
	private static final int TRANSITION_PREVIOUS = 1;
	private static final int TRANSITION_NEXT = 2;
	
	/**
	 * Slide speed in pixels per second; for example, a slide across an 800-pixel viewport takes
	 * 800 / 800 = 1 second.
	 */
	private static final int DESSERT_TRANSITION_SPEED = 800;
	
	// Utils
	private Vector3 touchPoint = new Vector3();
	/**
	 * Reused for every title measurement; it holds the bounds of the most recently measured title.
	 */
	private BitmapFont.TextBounds textBounds;

	// Buttons with position
	private Rectangle backButtonPositionRegion = new Rectangle();
	/**
	 * Relative to the dessert's drawing origin, so the title slides together with its dessert.
	 */
	private Rectangle titlePositionRegion = new Rectangle();
	private Rectangle previousButtonPositionRegion = new Rectangle();
	private Rectangle nextButtonPositionRegion = new Rectangle();
	
	/**
	 * Keyed by goal id: drawDessert looks up goal.getId(), so only the ids G01 to G07 put in the
	 * constructor have images.
	 */
	private ObjectMap<String, TextureRegion> dessertsTextures = new ObjectMap<String, TextureRegion>();
	private ObjectMap<String, TextureRegion> dessertsContoursTextures = new ObjectMap<String, TextureRegion>();
	
	/**
	 * During a previous slide transitionBaseX rises from 0 to the viewport width and the current
	 * dessert is drawn at it. During a next slide it falls from the viewport width to 0 and the
	 * current dessert is drawn one width to its left.
	 */
	private int transitionState = TRANSITION_STOPPED;
	private float transitionBaseX = 0;
	
	// Buttons pressed
	private boolean backButtonPressed = false;
	private boolean previousButtonPressed = false;
	private boolean nextButtonPressed = false;
	
	// Assets
	private RunnerAssets assets = RunnerAssets.getLoadedInstance();
	
	/**
	 * Screen returned to by back; its resetState is called before each transition back.
	 */
	private Screen previousScreen;
	
	// Goals controller
	private GoalsController goalsController;
	/**
	 * Ordered list that goalIndex indexes; the arrows move through it one entry at a time.
	 */
	private Array<Goal> allGoals;
	
	// Goal currently selected
	private int goalIndex;

	public InsideFridgeScreen(Game game, GoalsController goalsController, Screen previousScreen) {
		super(game, RunnerApplication.VIEWPORT_WIDTH, RunnerApplication.VIEWPORT_HEIGHT);
		// PreviousScreen
		this.previousScreen = previousScreen;
		// All desserts
		this.goalsController = goalsController;
		this.allGoals = goalsController.getAllGoals();
		// Starts on the last completed goal, or on index 0 when none is complete.
		changeGoal(getLastGoalCompleteIndex(allGoals));
		// Back Button
		backButtonPositionRegion.x = 10;
		// The y values are written as 480 minus a top-down offset; for example, 480 - 72 = 408 for
		// the back button.
		backButtonPositionRegion.y = 480-72;
		backButtonPositionRegion.width = assets.backButtonRegion.getRegionWidth();
		backButtonPositionRegion.height = assets.backButtonRegion.getRegionHeight();
		// Title Background
		titlePositionRegion.x = 230;
		titlePositionRegion.y = 0;
		titlePositionRegion.width = assets.insideFridgeTitleBackgroundRegion.getRegionWidth();
		titlePositionRegion.height = assets.insideFridgeTitleBackgroundRegion.getRegionHeight();
		// Previous Button
		previousButtonPositionRegion.x = 8;
		previousButtonPositionRegion.y = 480-291;
		previousButtonPositionRegion.width = assets.insideFridgePreviousButtonRegion.getRegionWidth();
		previousButtonPositionRegion.height = assets.insideFridgePreviousButtonRegion.getRegionHeight();
		// Next Button
		nextButtonPositionRegion.x = 692;
		nextButtonPositionRegion.y = 480-291;
		nextButtonPositionRegion.width = assets.insideFridgeNextButtonRegion.getRegionWidth();
		nextButtonPositionRegion.height = assets.insideFridgeNextButtonRegion.getRegionHeight();
		
		// Desserts region
		dessertsTextures.put("G01", assets.insideFridgeDessertCupcakeRegion);
		dessertsTextures.put("G02", assets.insideFridgeDessertDonutRegion);
		dessertsTextures.put("G03", assets.insideFridgeDessertEclairRegion);
		dessertsTextures.put("G04", assets.insideFridgeDessertFroyoRegion);
		dessertsTextures.put("G05", assets.insideFridgeDessertGingerbreadRegion);
		dessertsTextures.put("G06", assets.insideFridgeDessertHoneycombRegion);
		dessertsTextures.put("G07", assets.insideFridgeDessertIcecreamSandwichRegion);
		// Dessert contours Regions
		dessertsContoursTextures.put("G01", assets.insideFridgeDessertCupcakeContourRegion);
		dessertsContoursTextures.put("G02", assets.insideFridgeDessertDonutContourRegion);
		dessertsContoursTextures.put("G03", assets.insideFridgeDessertEclairContourRegion);
		dessertsContoursTextures.put("G04", assets.insideFridgeDessertFroyoContourRegion);
		dessertsContoursTextures.put("G05", assets.insideFridgeDessertGingerbreadContourRegion);
		dessertsContoursTextures.put("G06", assets.insideFridgeDessertHoneycombContourRegion);
		dessertsContoursTextures.put("G07", assets.insideFridgeDessertIcecreamSandwichContourRegion);
	}

	@Override
	public void updateScreen(float deltaTime) {
		if (transitionState == TRANSITION_PREVIOUS) {
			// For example, a 0.02 s frame moves the slide 0.02 * 800 = 16 pixels.
			transitionBaseX += deltaTime * DESSERT_TRANSITION_SPEED;
			// goalIndex changes only here, after the slide covers a full width, so throughout the
			// slide the render can use goalIndex and goalIndex - 1.
			if (transitionBaseX >= guiCam.viewportWidth) {
				transitionState = TRANSITION_STOPPED;
				changeGoal(goalIndex-1);
			}
		} else if (transitionState == TRANSITION_NEXT) {
			transitionBaseX -= deltaTime * DESSERT_TRANSITION_SPEED;
			// Mirror of the previous case: the slide ends at 0 and only then advances goalIndex.
			if (transitionBaseX <= 0) {
				transitionState = TRANSITION_STOPPED;
				changeGoal(goalIndex+1);
			}
		}
	}

	@Override
	public void renderAtPosition(SpriteBatch spriteBatch, float x, float y) {
		// Background
		spriteBatch.draw(assets.insideFridgeBackgroundRegion, x, y);
		// Navigation bar
		drawNavigationBar(spriteBatch, x, y);
		
		// Desserts
		if (transitionState == TRANSITION_STOPPED) {
			// When stopped, the dessert follows the screen offset used by screen transitions.
			drawDessert(spriteBatch, x, y, allGoals.get(goalIndex));
		} else if (transitionState == TRANSITION_PREVIOUS) {			
			// The current dessert moves right off screen while the previous one follows one
			// viewport width behind it.
			drawDessert(spriteBatch, transitionBaseX, 0, allGoals.get(goalIndex));
			drawDessert(spriteBatch, transitionBaseX - guiCam.viewportWidth, 0, allGoals.get(goalIndex-1));
		} else if (transitionState == TRANSITION_NEXT) {
			// The current dessert moves left off screen while the next one enters from the right
			// edge.
			drawDessert(spriteBatch, transitionBaseX - guiCam.viewportWidth, 0, allGoals.get(goalIndex));
			drawDessert(spriteBatch, transitionBaseX, 0, allGoals.get(goalIndex+1));
		}
		
		// Buttons
		drawButtons(spriteBatch, x, y);
	}

	/**
	 * Draws the title background, the centred short goal text and the dessert image, all offset by
	 * x and y so they move as one unit during a slide.
	 */
	private void drawDessert(SpriteBatch spriteBatch, float x, float y, Goal goal) {
		// Title Background
		spriteBatch.draw(assets.insideFridgeTitleBackgroundRegion,
				titlePositionRegion.x + x, titlePositionRegion.y + y);
		// Title Text
		String goalName = goalsController.getShortGoalText(goal.getId());
		// Measured on every call because the title text depends on which goal is drawn.
		textBounds = assets.titleFont.getMultiLineBounds(goalName);
		// Copies the batch alpha into the font so the title fades together with the rest of the
		// screen; the alpha is set back to 1 afterwards so later text drawn with this font is not
		// faded.
		assets.titleFont.setColor(
				assets.titleFont.getColor().r,
				assets.titleFont.getColor().g,
				assets.titleFont.getColor().b, 
				spriteBatch.getColor().a);
		// Calculate center
		assets.titleFont.drawMultiLine(spriteBatch,
				goalName,
				titlePositionRegion.x + x + (titlePositionRegion.width - textBounds.width)/2f,
				titlePositionRegion.y + y + (titlePositionRegion.height + textBounds.height)/2f,
				textBounds.width, BitmapFont.HAlignment.CENTER);
		// Reset title font alpha
		assets.titleFont.setColor(
				assets.titleFont.getColor().r,
				assets.titleFont.getColor().g,
				assets.titleFont.getColor().b,
				1f);
		// Dessert
		if (goal.isComplete()) {
			// For x = 0 and y = 0 the dessert sits at (239, 480 - 359 = 121).
			spriteBatch.draw(dessertsTextures.get(goal.getId()), x + 239, y + 480-359);
		} else {
			spriteBatch.draw(dessertsContoursTextures.get(goal.getId()), x + 239, y + 480 - 359);
		}
	}

	@Override
	public void handleBackPressed() {
		// Back is ignored mid-slide, so the screen can only leave while stopped.
		if (transitionState == TRANSITION_STOPPED) {
			previousScreen.resetState();
			transition(previousScreen, ScreenTransitionDirection.FADE_OUT);
		}
	}

	@Override
	public void pause() {
		// Nothing
	}

	@Override
	public void resume() {
		// Nothing
	}
	
	@Override
	protected void handleTouchDown(int x, int y, int pointer, int button) {
		// Touches during a slide are ignored entirely, so no button highlights and no sound plays.
		if (transitionState == TRANSITION_STOPPED) {
			// The hit tests below repeat the same order as updateButtonPressed. A disabled
			// arrow plays no sound.
			updateButtonPressed(x, y);
			
			// unproject turns window coordinates into camera coordinates, which have y pointing up
			// as the rectangles expect.
			guiCam.unproject(touchPoint.set(x, y, 0));
			if (CollisionDetector.isPointInsideRectangle(touchPoint, backButtonPositionRegion)) {
				assets.playSound(assets.pressbuttons);
			} else if (CollisionDetector.isPointInsideRectangle(touchPoint, previousButtonPositionRegion)
					&& isPreviousButtonEnabled()) {
				assets.playSound(assets.pressbuttons);
			} else if (CollisionDetector.isPointInsideRectangle(touchPoint, nextButtonPositionRegion)
					&& isNextButtonEnabled()) {
				assets.playSound(assets.pressbuttons);
			}
		}
	}

	@Override
	protected void handleTouchUp(int x, int y, int pointer, int button) {
		// Pressed flags are cleared first, so a highlight never outlives the release even if the
		// finger ends outside every button.
		if (transitionState == TRANSITION_STOPPED) {
			// Turn buttons off
			turnButtonsPressedOff();
			
			guiCam.unproject(touchPoint.set(x, y, 0));
			// The hit order back, previous, next matches updateButtonPressed, so the button that
			// acts is the one that was highlighted.
			if (CollisionDetector.isPointInsideRectangle(touchPoint, backButtonPositionRegion)) {
				previousScreen.resetState();
				transition(previousScreen, ScreenTransitionDirection.FADE_OUT);
			} else if (CollisionDetector.isPointInsideRectangle(touchPoint, previousButtonPositionRegion)
					&& isPreviousButtonEnabled()) {
				transitionState = TRANSITION_PREVIOUS;
				// The previous slide starts with the current dessert at its normal position and
				// pushes it right.
				transitionBaseX = 0;
			} else if (CollisionDetector.isPointInsideRectangle(touchPoint, nextButtonPositionRegion)
					&& isNextButtonEnabled()) {
				transitionState = TRANSITION_NEXT;
				// The next slide starts with the next dessert one full width to the right and
				// pulls it in.
				transitionBaseX = guiCam.viewportWidth;
			}
		}
	}

	@Override
	protected void handleTouchDragged(int x, int y, int pointer) {
		if (transitionState == TRANSITION_STOPPED) {
			// Dragging re-runs the hit test, so sliding a finger off a button removes its
			// highlight.
			updateButtonPressed(x, y);
		}
	}

	/**
	 * Returns the highest index of a completed goal, not the first one; for example, the flags
	 * [true, false, true, false] give 2, and a list with no completed goal gives 0.
	 */
	private int getLastGoalCompleteIndex(Array<Goal> allGoals) {
		int lastGoalCompletedIndex = 0;
		for (int i = 0; i < allGoals.size; i++) {
			Goal goal = allGoals.get(i);
			if (goal.isComplete()) {
				lastGoalCompletedIndex = i;
			}
		}
		return lastGoalCompletedIndex;
	}

	private void drawNavigationBar(SpriteBatch spriteBatch, float x, float y) {
		// Calculate bar width
		float barWidth = allGoals.size * assets.insideFridgeNavActiveRegion.getRegionWidth() + (allGoals.size-1) * NAV_BAR_GAP;
		float barInitPos = (guiCam.viewportWidth - barWidth)/2f;
		
		// Draw all previous goals
		for (int i = 0; i < goalIndex; i++) {
			spriteBatch.draw(assets.insideFridgeNavEnabledRegion, x + barInitPos, y + NAV_BAR_POSITION_Y);
			barInitPos += assets.insideFridgeNavEnabledRegion.getRegionWidth() + NAV_BAR_GAP;
		}
		
		// Draw current one
		spriteBatch.draw(assets.insideFridgeNavActiveRegion, x + barInitPos, y + NAV_BAR_POSITION_Y);
		barInitPos += assets.insideFridgeNavActiveRegion.getRegionWidth() + NAV_BAR_GAP;
		
		// Draw all next goals
		for (int i = goalIndex+1; i < allGoals.size; i++) {
			spriteBatch.draw(assets.insideFridgeNavEnabledRegion, x + barInitPos, y + NAV_BAR_POSITION_Y);
			barInitPos += assets.insideFridgeNavEnabledRegion.getRegionWidth() + NAV_BAR_GAP;
		}
	}

	/**
	 * Clears all flags and then sets at most one; the back, previous, next order decides overlaps,
	 * and a disabled arrow is never highlighted.
	 */
	private void updateButtonPressed(int x, int y) {
		turnButtonsPressedOff();
		
		guiCam.unproject(touchPoint.set(x, y, 0));
		if (CollisionDetector.isPointInsideRectangle(touchPoint, backButtonPositionRegion)) {
			backButtonPressed = true;
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, previousButtonPositionRegion)
				&& isPreviousButtonEnabled()) {
			previousButtonPressed = true;
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, nextButtonPositionRegion)
				&& isNextButtonEnabled()) {
			nextButtonPressed = true;
		}
	}

	private void turnButtonsPressedOff() {
		backButtonPressed = false;
		previousButtonPressed = false;
		nextButtonPressed = false;
	}

	private void drawButtons(SpriteBatch spriteBatch, float x, float y) {
		// Back Button
		drawButton(spriteBatch, backButtonPressed, assets.backButtonPressedRegion, assets.backButtonRegion, backButtonPositionRegion, x, y);
		// Previous Button
		drawNavigationButton(spriteBatch,
				previousButtonPressed,
				isPreviousButtonEnabled(),
				assets.insideFridgePreviousButtonRegion,
				assets.insideFridgePreviousButtonPressedRegion,
				assets.insideFridgePreviousButtonDisabledRegion,
				previousButtonPositionRegion, x, y);
		// Next Button
		drawNavigationButton(spriteBatch,
				nextButtonPressed,
				isNextButtonEnabled(),
				assets.insideFridgeNextButtonRegion,
				assets.insideFridgeNextButtonPressedRegion,
				assets.insideFridgeNextButtonDisabledRegion,
				nextButtonPositionRegion, x, y);
	}

	private void drawButton(SpriteBatch spriteBatch, boolean pressed, TextureRegion textureRegionPressed, TextureRegion textureRegion,
			Rectangle positionRegion, float x, float y) {
		if (pressed) {
			// Drawn stretched to the rectangle, whose size comes from the normal region, so
			// pressed art of a different size is scaled to match.
			spriteBatch.draw(textureRegionPressed, x+positionRegion.x, y+positionRegion.y, positionRegion.width, positionRegion.height);
		} else {
			spriteBatch.draw(textureRegion, x+positionRegion.x, y+positionRegion.y, positionRegion.width, positionRegion.height);
		}
	}
	
	private void drawNavigationButton(SpriteBatch spriteBatch, boolean pressed, boolean enabled, TextureRegion textureRegion,
			TextureRegion textureRegionPressed, TextureRegion textureDisabledRegion, Rectangle positionRegion, float x, float y) {
		// Disabled takes precedence over pressed, so an arrow at either end of the list always
		// shows its disabled image.
		if (!enabled) {
			spriteBatch.draw(textureDisabledRegion, x+positionRegion.x, y+positionRegion.y, positionRegion.width, positionRegion.height);
		} else if (pressed) {
			spriteBatch.draw(textureRegionPressed, x+positionRegion.x, y+positionRegion.y, positionRegion.width, positionRegion.height);	
		} else {
			spriteBatch.draw(textureRegion, x+positionRegion.x, y+positionRegion.y, positionRegion.width, positionRegion.height);
		}
	}

	private void changeGoal(int goalIndex) {
		// Out-of-range indices are ignored, which keeps goalIndex valid for allGoals.get; the
		// slide code relies on this when it calls with goalIndex ± 1.
		if (goalIndex >= 0 && goalIndex < allGoals.size) {
			this.goalIndex = goalIndex;
		}
	}

	private boolean isNextButtonEnabled() {
		// False on the last goal, and also when the list has a single entry.
		return goalIndex < (allGoals.size-1);
	}
	
	private boolean isPreviousButtonEnabled() {
		// False on the first goal.
		return goalIndex > 0;
	}
}
