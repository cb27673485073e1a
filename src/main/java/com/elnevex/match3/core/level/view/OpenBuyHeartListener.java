/*
 * Handler for the add-lives button of TopBagPanel: it plays the click sound and opens a new
 * BuyHeartDialog linked back to the panel.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.dialog.BuyHeartDialog;

final class OpenBuyHeartListener extends ClickListener {
    final TopBagPanel panel;

    OpenBuyHeartListener(TopBagPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("sound.button.click");
        BuyHeartDialog buyHeartDialog = new BuyHeartDialog();
        buyHeartDialog.setParentPanel(this.panel);
        // The dialog goes into the panel's parent, so the panel must already be attached; each
        // click adds another dialog.
        this.panel.getParent().addActor(buyHeartDialog);
        super.clicked(event, x, y);
    }
}
