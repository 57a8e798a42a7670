/*
 * Handles a button click on the rate-the-app dialog. Index 0 tracks the choice and starts rating,
 * and index 1 tracks it and stores a flag that turns the dialog off. Any other index is tracked as
 * a later choice. Every branch ends by asking the game-over screen to close its dialog.
 */
package com.obnomex.mobile.meow.popup;

import com.badlogic.gdx.Preferences;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.screens.GameOverScreen;

public class RateDialogClickListener implements DialogClickListener {

  private static final int YES_OPTION_INDEX = 0;
  private static final int NO_OPTION_INDEX = 1;

  private GameOverScreen gameOverScreen;
  private Preferences preferences;
  private IntegrationAdapter integrationAdapter;

  public RateDialogClickListener(GameOverScreen gameOverScreen, Preferences preferences,
      IntegrationAdapter integrationAdapter) {
    this.gameOverScreen = gameOverScreen;
    this.preferences = preferences;
    this.integrationAdapter = integrationAdapter;
  }

  @Override
  public void onClick(int buttonIndex) {
    // Any index besides 0 or 1, such as 2 or -1, lands in the default branch.
    switch (buttonIndex) {
      case YES_OPTION_INDEX:
        integrationAdapter.trackEvent("category_rate_application_dialog", "action_rate", null);
        integrationAdapter.rateApplication();
        break;
      case NO_OPTION_INDEX:
        integrationAdapter.trackEvent("category_rate_application_dialog", "action_rate_never", null);
        // Stops future rate prompts, written out at once.
        preferences.putBoolean("show_rate_dialog", false);
        preferences.flush();
        break;
      default:
        integrationAdapter.trackEvent("category_rate_application_dialog", "action_rate_later", null);
        break;
    }
    // This runs after every branch, so no click leaves the dialog open.
    gameOverScreen.closeDialogPopup();
  }
}
