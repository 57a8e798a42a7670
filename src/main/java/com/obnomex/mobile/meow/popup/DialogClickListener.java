package com.obnomex.mobile.meow.popup;

/**
 * Called only for clicks that land on a button. The index matches the options array.
 */
public interface DialogClickListener {

    /**
     * @param buttonIndex
     *          Index representing which button corresponds to the given dialog.
     *          Zero based, as the others.
     */
    void onClick(int buttonIndex);

}
