/*
 * Shows a shop overlay over the main menu with a close button, a remove-ads purchase button and a
 * restore-purchase button, and turns touches on them into purchase requests. The constructor fixes
 * every button rectangle once, from texture sizes and the camera viewport. present draws the
 * buttons from those same rectangles, so what is drawn matches what is hit-tested. Touch down and
 * drag set one pressed flag, which present uses to pick the pressed texture; touch up clears the
 * flags and then acts. After successfulPurchase, the two purchase buttons are neither drawn nor
 * hit-tested, and a success message is drawn in their place.
 */
package com.obnomex.mobile.meow.screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.meow.CollisionDetector;
import com.obnomex.mobile.meow.assets.RunnerAssets;

public class ShoppingPopup {
	/**
	 * Used both to size and centre the layout and to unproject screen touches into the same
	 * coordinate space as the rectangles.
	 */
	private OrthographicCamera guiCam;
	
	/** Screen assets */
	private RunnerAssets assets;
	
	/**
	 * Receives the state change that dismisses the popup when the close button is released.
	 */
	private MainMenuScreen mainMenuScreen;
	
	/**
	 * Source of the integration adapter that carries out banner display, purchase and restore.
	 */
	private Game game;
	
	/** Popup background */
	private Rectangle shoppingPopupRegion = new Rectangle();
	
	/** Close button */
	private Rectangle closeButtonPositionRegion = new Rectangle();
	
	/** Remove Ads Button */
	private Rectangle removeAdsButtonPositionRegion = new Rectangle();
	
	/** Restore Purchase Button */
	private Rectangle restorePurchaseButtonPositionRegion = new Rectangle();

	/** Touch point to compare to the rectangle in the popup */
	private Vector3 touchPoint = new Vector3();

	/** Title text */
	private String titleText;

	/** Bounds for the text */
	private BitmapFont.TextBounds textBounds;
	
	/** Flag that indicates the the purchase was successful */
	private boolean purchaseSuccess = false;
	
	/** Restore purchase text */
	private String restorePurchaseText;
	
	/**
	 * At most one of these flags is true at a time: updateButtonPressed clears all three before
	 * setting one, and handleTouchUp clears them all.
	 */
	private boolean closeButtonPressed = false;
	private boolean removeAdsButtonPressed = false;
	private boolean restorepurchaseButtonPressed = false;
	
	/**
	 * Drawn to the left of the restore button while no purchase has succeeded.
	 */
	private String alreadyBoughtText;

	/**
	 * Multi-line message drawn in the message area once purchaseSuccess is set.
	 */
	private String successfulPurchaseText;
	
	public ShoppingPopup(OrthographicCamera guiCam, RunnerAssets assets, MainMenuScreen mainMenuScreen, Game game) {
		this.guiCam = guiCam;
		this.assets = assets;
		this.mainMenuScreen = mainMenuScreen;
		this.game = game;

		// The popup is centred in the viewport; for example, an 800-wide viewport and a 700-wide
		// background give x = 50. The close and restore buttons are placed by fixed offsets from
		// this origin.
		shoppingPopupRegion.width = assets.popupBigBackgroundRegion.getRegionWidth();
		shoppingPopupRegion.height = assets.popupBigBackgroundRegion.getRegionHeight();
		shoppingPopupRegion.x = (guiCam.viewportWidth - shoppingPopupRegion.width) / 2; 
		shoppingPopupRegion.y = (guiCam.viewportHeight - shoppingPopupRegion.height) / 2;
		
		//Close button
		closeButtonPositionRegion.width = assets.closeButtonRegion.getRegionWidth();
		closeButtonPositionRegion.height = assets.closeButtonRegion.getRegionHeight();
		closeButtonPositionRegion.x = shoppingPopupRegion.x + 639;
		closeButtonPositionRegion.y =  shoppingPopupRegion.y + 340;
		
		// Remove ads button
		removeAdsButtonPositionRegion.width = assets.removeAdsButtonRegion.getRegionWidth();
		removeAdsButtonPositionRegion.height = assets.removeAdsButtonRegion.getRegionHeight();
		// Centred on the viewport rather than offset from the popup; this lines up with the popup
		// only because the popup is itself centred.
		removeAdsButtonPositionRegion.x = (guiCam.viewportWidth - removeAdsButtonPositionRegion.width) / 2; 
		removeAdsButtonPositionRegion.y = shoppingPopupRegion.y + 78;
		
		// Restore purchase button
		float factorAjust = 0.7f;
		restorePurchaseButtonPositionRegion.width = assets.optionsButtonBackgroundRegion.getRegionWidth();
		// The restore button is 70% as tall as its texture. drawButton stretches the texture to
		// this rectangle, so a region 100 pixels high is drawn and hit-tested 70 pixels high.
		restorePurchaseButtonPositionRegion.height = assets.optionsButtonBackgroundRegion.getRegionHeight() * factorAjust;
		restorePurchaseButtonPositionRegion.x = shoppingPopupRegion.x +  365; 
		restorePurchaseButtonPositionRegion.y = shoppingPopupRegion.y + 27;
		
		// Texts for the popup
		this.titleText = assets.textsProperties.getProperty("shopping.title");
		this.restorePurchaseText = assets.textsProperties.getProperty("restore.purchase");
		this.alreadyBoughtText = assets.textsProperties.getProperty("already.bought");
		this.successfulPurchaseText = assets.textsProperties.getProperty("sucessful.purchase");
	}

	/**
	 * Method to call from the shopping mode to show the popup
	 * 
	 * @param spriteBatch
	 */
	public void present(SpriteBatch spriteBatch) {
		// Draw background
		float backgroundPosX = 0;
		float backgroundPosY;
		// Tiles the backdrop over the whole viewport, column by column from the bottom-left
		// corner; the last row and column may extend past the viewport edge.
		while (backgroundPosX < guiCam.viewportWidth) {
			backgroundPosY = 0;
			while (backgroundPosY < guiCam.viewportHeight) {
				
				spriteBatch.draw(assets.popupBackgroundRegion, backgroundPosX, backgroundPosY);
				backgroundPosY += assets.popupBackgroundRegion.getRegionHeight();
			}
			backgroundPosX += assets.popupBackgroundRegion.getRegionWidth();
		}
		
		// Draw popup background
		spriteBatch.draw(assets.popupBigBackgroundRegion, shoppingPopupRegion.x, shoppingPopupRegion.y);
		
		// Draw popup title
		spriteBatch.draw(assets.titleMarkRegion, shoppingPopupRegion.x + 120 , shoppingPopupRegion.y + 380);
		
		textBounds = assets.titleFont.getBounds(titleText);
		// The title is centred horizontally on the viewport using its measured width, and placed
		// at a fixed height above the popup origin.
		assets.titleFont.draw(spriteBatch, titleText, (guiCam.viewportWidth - textBounds.width) / 2, shoppingPopupRegion.y + 421);
			
		// Draw close button
		drawButton(spriteBatch, closeButtonPressed, assets.closeButtonPressedRegion, assets.closeButtonRegion, closeButtonPositionRegion);
		
		// Draw the image for the promotion
		spriteBatch.draw(assets.meowSalesRegion, 
				(guiCam.viewportWidth - assets.meowSalesRegion.getRegionWidth()) /2 , shoppingPopupRegion.y + 90);
		
		// Only one of the two lower areas is drawn: the purchase buttons before a successful
		// purchase, the confirmation message after it.
		if (!purchaseSuccess){
			// Draw remove ads button
			drawButton(spriteBatch, removeAdsButtonPressed, assets.removeAdsButtonPressedRegion, 
					assets.removeAdsButtonRegion, removeAdsButtonPositionRegion);
			
			// Draw restore purchase button
			drawButton(spriteBatch, restorepurchaseButtonPressed, assets.optionsButtonBackgroundRegion, 
					assets.optionsButtonBackgroundRegion, restorePurchaseButtonPositionRegion);
			// Draw restore purchase text
			textBounds = assets.fontText.getBounds(restorePurchaseText);
			// The text is centred vertically by placing its top at y + (h + t)/2. A 70-high button
			// and 20-high text give a top at y + 45, so the text spans y + 25 to y + 45 around the
			// button middle at y + 35.
			assets.fontText.draw(spriteBatch, restorePurchaseText, 
					restorePurchaseButtonPositionRegion.x + (restorePurchaseButtonPositionRegion.width - textBounds.width)/2,
					restorePurchaseButtonPositionRegion.y + 
					(restorePurchaseButtonPositionRegion.height + textBounds.height)/ 2);
			
			textBounds = assets.fontText.getBounds(alreadyBoughtText);
			// Right-aligned to end 10 pixels left of the restore button, with the same vertical
			// centring as the button label.
			assets.fontText.draw(spriteBatch, alreadyBoughtText, 
					restorePurchaseButtonPositionRegion.x - textBounds.width - 10,
					restorePurchaseButtonPositionRegion.y + 
					(restorePurchaseButtonPositionRegion.height + textBounds.height)/ 2);
		} else {
			float messageAreaX = (guiCam.viewportWidth - assets.shopMessageAreaRegion.getRegionWidth()) / 2;
			float messageAreaY = shoppingPopupRegion.y + 32;
			
			// Draw the message area
			spriteBatch.draw(assets.shopMessageAreaRegion, messageAreaX, messageAreaY);
			
			// Draw the text
			textBounds = assets.fontText.getMultiLineBounds(successfulPurchaseText);
			// The wrap width equals the measured text width, so CENTER aligns each line within the
			// block, while the block itself is centred in the message area.
			assets.fontText.drawMultiLine(spriteBatch, successfulPurchaseText, 
					messageAreaX + (assets.shopMessageAreaRegion.getRegionWidth() - textBounds.width) / 2, 
					messageAreaY + (assets.shopMessageAreaRegion.getRegionHeight() + textBounds.height) / 2, 
					textBounds.width, BitmapFont.HAlignment.CENTER);
		}
	}
	
	/**
	 * Touch down callback for the popup
	 * 
	 * @param x
	 * @param y
	 */
	public void handleTouchDown(int x, int y) {
		// Sets the highlighted button first. The unproject below repeats the same conversion
		// because touchPoint is overwritten by each call.
		updateButtonPressed(x, y);
		
		// Update the popup
		guiCam.unproject(touchPoint.set(x, y, 0));
		// Plays the press sound for the same button that updateButtonPressed just highlighted. The
		// else-if order gives the close button priority where rectangles overlap, and the purchase
		// buttons are skipped after a successful purchase.
		if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
			assets.playSound(assets.pressbuttons);
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, removeAdsButtonPositionRegion) && !purchaseSuccess) {
			assets.playSound(assets.pressbuttons);
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, restorePurchaseButtonPositionRegion) && !purchaseSuccess) {
			assets.playSound(assets.pressbuttons);
		}
	}
	
	/**
	 * Touch up callback for the popup
	 * 
	 * @param x
	 * @param y
	 */
	public void handleTouchUp(int x, int y) {
		// Flags are cleared before acting, so no button stays drawn pressed after release, even
		// when the release lands outside every button.
		turnButtonsPressedOff();
		
		// Update the popup
		guiCam.unproject(touchPoint.set(x, y, 0));
		if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
			// Closing returns the main menu to its default state and asks the adapter to show the
			// banner.
			mainMenuScreen.setScreenState(MainMenuScreenState.DEFAULT);
			game.getIntegrationAdapter().displayBanner();
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, removeAdsButtonPositionRegion) && !purchaseSuccess) {
			// The purchase is carried out by the adapter. The popup switches to the success
			// message only when successfulPurchase is called.
			game.getIntegrationAdapter().buyRemoveAds();
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, restorePurchaseButtonPositionRegion) && !purchaseSuccess) {
			game.getIntegrationAdapter().restoreRemoveAds();
		} 
	}

	/**
	 * Handles touch dragged part of the popup
	 * 
	 * @param x
	 * @param y
	 */
	public void handleTouchDragged(int x, int y) {
		// Re-evaluates the highlight as the finger moves, so sliding off a button un-presses it
		// and sliding onto another presses that one instead.
		updateButtonPressed(x, y);
	}

	/**
	 * Method to check what part was touched to show the respective changes
	 * 
	 * @param x
	 *          x position of the point of touch
	 * @param y
	 *          y position of the point of touch
	 */
	private void updateButtonPressed(int x, int y) {
		// Screen coordinates have y growing downward; unproject maps them into camera coordinates
		// so they can be compared with the rectangles.
		turnButtonsPressedOff();
		
		// Update the popup
		guiCam.unproject(touchPoint.set(x, y, 0));
		if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
			closeButtonPressed = true;
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, removeAdsButtonPositionRegion) && !purchaseSuccess) {
			removeAdsButtonPressed = true;
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, restorePurchaseButtonPositionRegion) && !purchaseSuccess) {
			restorepurchaseButtonPressed = true;
		}
	}

	private void turnButtonsPressedOff() {
		closeButtonPressed = false;
		removeAdsButtonPressed = false;
		restorepurchaseButtonPressed = false;
	}

	private void drawButton(SpriteBatch spriteBatch, boolean pressed, TextureRegion textureRegionPressed, TextureRegion textureRegion,
			Rectangle positionRegion) {
		// Both branches stretch the texture to the rectangle's size, which is what makes the 0.7
		// height factor on the restore button take effect.
		if (pressed) {
			spriteBatch.draw(textureRegionPressed, positionRegion.x, positionRegion.y, positionRegion.width, positionRegion.height);
		} else {
			spriteBatch.draw(textureRegion, positionRegion.x, positionRegion.y, positionRegion.width, positionRegion.height);
		}
	}

	public void successfulPurchase() {
		// Nothing in this class resets the flag, so once it is set the purchase buttons stay
		// hidden and inert for the life of this popup instance.
		purchaseSuccess = true;
	}

	
}
