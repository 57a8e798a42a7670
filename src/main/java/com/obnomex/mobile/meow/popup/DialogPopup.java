/*
 * Lays out and draws a modal dialog: a multi-line title above a vertical stack of identical
 * buttons, one per option. The constructor computes every region once from the dialog and button
 * image sizes and the camera viewport. present only draws those regions. click converts the touch
 * point and passes the index of the first button hit to the DialogClickListener, which decides
 * what happens next.
 */
package com.obnomex.mobile.meow.popup;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.CollisionDetector;
import com.obnomex.mobile.meow.assets.RunnerAssets;

public class DialogPopup {

    /**
     * Space in between the buttons
     */
    private static final int BUTTONS_VERTICAL_SPACE = 14;
    /**
     * The space between the first button and the bottom of the dialog.
     */
    private static final int FIRST_BUTTON_Y = 42;
    private RunnerAssets assets;
    private DialogClickListener dialogClickListener;
    private String title;
    private String[] options;
    /**
     * One rectangle per option at the same index. Index 0 is the lowest button.
     */
    private Rectangle[] buttonsRegions;
    private BitmapFont.TextBounds textBounds;
    private Camera guiCam;
    private Rectangle dialogRegion = new Rectangle();
    private Rectangle titleRegion = new Rectangle();
    private Vector3 touchPoint = new Vector3();

    public DialogPopup(Camera guiCam, RunnerAssets assets, String title,
            String[] options, DialogClickListener dialogClickListener) {
        this.guiCam = guiCam;
        this.assets = assets;
        this.title = title;
        this.options = options;
        this.dialogClickListener = dialogClickListener;

        // options must hold at least one entry; otherwise the title layout below reads index -1
        // and throws.
        buttonsRegions = new Rectangle[options.length];

        dialogRegion.width = assets.dialogBackgroundRegion.getRegionWidth();
        dialogRegion.height = assets.dialogBackgroundRegion.getRegionHeight();
        dialogRegion.x = (guiCam.viewportWidth - dialogRegion.width) / 2;
        dialogRegion.y = (guiCam.viewportHeight - dialogRegion.height) / 2;

        for (int i = 0; i < options.length; i++) {
            buttonsRegions[i] = new Rectangle();
            buttonsRegions[i].width = assets.dialogButtonRegion.getRegionWidth();
            buttonsRegions[i].height = assets.dialogButtonRegion
                    .getRegionHeight();
            buttonsRegions[i].x = dialogRegion.x
                    + (dialogRegion.width - assets.dialogButtonRegion
                            .getRegionWidth()) / 2;
            // Buttons stack upward from 42 units above the dialog bottom, each step being the
            // button height plus 14. With 60-high buttons, index 0 sits at 42, index 1 at 116 and
            // index 2 at 190.
            buttonsRegions[i].y = dialogRegion.y
                    + FIRST_BUTTON_Y
                    + (assets.dialogButtonRegion.getRegionHeight() + BUTTONS_VERTICAL_SPACE)
                    * i;
        }
        float titleLimitUp = buttonsRegions[buttonsRegions.length - 1].y
                + assets.dialogButtonRegion.getRegionHeight();
        float titleLimitDown = dialogRegion.y + dialogRegion.height - 35;
        float titleSpaceV = titleLimitDown - titleLimitUp;
        textBounds = assets.fontText.getMultiLineBounds(title);
        titleRegion.width = textBounds.width;
        titleRegion.height = textBounds.height;
        titleRegion.x = dialogRegion.x + (dialogRegion.width - textBounds.width) / 2;
        titleRegion.y = (textBounds.height + titleSpaceV) / 2 + titleLimitUp;
    }

    public void present(SpriteBatch spriteBatch) {
        spriteBatch.draw(assets.dialogBackgroundRegion, dialogRegion.x,
                dialogRegion.y);
        assets.fontText.drawMultiLine(spriteBatch, title, titleRegion.x,
                titleRegion.y, titleRegion.width, BitmapFont.HAlignment.CENTER);
        for (int i = 0; i < options.length; i++) {
            spriteBatch.draw(assets.dialogButtonRegion, buttonsRegions[i].x,
                    buttonsRegions[i].y);
            textBounds = assets.fontText.getBounds(options[i]);
            // Centres each label in its button. The y value adds half the text height because the
            // font draws downward from y.
            assets.fontText.draw(spriteBatch, options[i], buttonsRegions[i].x
                    + ((buttonsRegions[i].width - textBounds.width) / 2),
                    buttonsRegions[i].y + ((buttonsRegions[i].height + textBounds.height) / 2));
        }
    }

    public void click(int screenX, int screenY) {
        touchPoint.set(screenX, screenY, 0);
        guiCam.unproject(touchPoint);
        // The first button hit wins. A touch outside all buttons makes no callback, so the dialog
        // stays open.
        for (int i = 0; i < buttonsRegions.length; i++) {
            if (CollisionDetector.isPointInsideRectangle(touchPoint,
                    buttonsRegions[i])) {
                this.dialogClickListener.onClick(i);
                break;
            }
        }
    }
}
