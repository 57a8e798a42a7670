/*
 * Click handler for the ad banner view. A click on it opens the main menu directly in its shopping
 * state, hides the banner and records the offline-banner tracking event. Clicks on other views do
 * nothing.
 */
package com.obnomex.mobile.meow.advertisement;

import android.view.View;

import com.obnomex.mobile.meow.R;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.screens.MainMenuScreen;
import com.obnomex.mobile.meow.screens.MainMenuScreenState;

public class BannerClickListener implements View.OnClickListener {
	
	private RunnerApplication game;
	
	public BannerClickListener(RunnerApplication game) {
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();
		switch (v.getId()) {
			case R.id.adView:
				MainMenuScreen mainMenuScreen = new MainMenuScreen(game);
				// The state is set before setScreen, so the menu is already in shopping mode when
				// it becomes the current screen.
				mainMenuScreen.setScreenState(MainMenuScreenState.SHOPPING);
				game.setScreen(mainMenuScreen);
				
				integrationAdapter.hideBanner();
				integrationAdapter.trackEvent("category_shopping", "action_offline_banner", "label_screen_main_menu");
				
			default:
				break;
		}
	}
	
}
