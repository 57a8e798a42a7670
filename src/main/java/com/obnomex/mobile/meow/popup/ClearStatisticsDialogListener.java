/*
 * Handles the answer to the reset-statistics confirmation dialog that the options popup shows.
 */
package com.obnomex.mobile.meow.popup;

import com.obnomex.mobile.meow.entities.GameData;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;

public class ClearStatisticsDialogListener implements DialogClickListener {

    private static final int YES_BUTTON_INDEX = 0;
    
    private OptionsPopup optionsPopup;
    private GameData gameData;
    private IntegrationAdapter integrationAdapter;

    public ClearStatisticsDialogListener(OptionsPopup optionsPopup, GameData gameData, 
            IntegrationAdapter integrationAdapter) {
        this.optionsPopup = optionsPopup;
        this.gameData = gameData;
        this.integrationAdapter = integrationAdapter;
    }
    
    @Override
    public void onClick(int buttonIndex) {
        // The dialog closes for every button index. Only index 0 clears the stored game data and
        // sends the reset analytics event; any other index just dismisses the dialog.
        optionsPopup.closeDialog();
        if (buttonIndex == YES_BUTTON_INDEX) {
            gameData.clear();
            integrationAdapter.trackEvent("category_options_screen",
                    "action_reset_statistics", null);
        }
    }

}
