/*
 * Runnable that detaches its label from its parent, used as the last step of a fade.
 */
package com.elnevex.match3.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

final class RemoveLabelTask implements Runnable {
    private final Label label;

    RemoveLabelTask(MenuScreen parent, Label label) {

        this.label = label;
    }

    public final void run (){
        label.remove();
    }
}
