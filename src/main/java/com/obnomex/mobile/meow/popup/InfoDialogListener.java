/*
 * Handles the info dialog's buttons: it closes the dialog and, for the second button, opens the
 * terms-and-conditions link read from the texts properties.
 */
package com.obnomex.mobile.meow.popup;

import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;

public class InfoDialogListener implements DialogClickListener {

    private static final int MORE_INFO_BUTTON_INDEX = 1;
    
    private OptionsPopup optionsPopup;
    private RunnerAssets assets;
    private IntegrationAdapter integrationAdapter;

    public InfoDialogListener(OptionsPopup optionsPopup,
            IntegrationAdapter integrationAdapter, RunnerAssets assets) {
        this.assets = assets;
        this.optionsPopup = optionsPopup;
        this.integrationAdapter = integrationAdapter;
    }
    
    @Override
    public void onClick(int buttonIndex) {
        // The dialog closes before any index is acted on. Only index 1 opens the URL; every other
        // index just dismisses the dialog.
        optionsPopup.closeDialog();
        switch (buttonIndex) {
        case MORE_INFO_BUTTON_INDEX:
            integrationAdapter.openURL(assets.textsProperties
                    .getProperty("obnomex.terms.and.conditions.link"));
            break;
        default:
            // Do nothing.
            break;
        }
    }

}
