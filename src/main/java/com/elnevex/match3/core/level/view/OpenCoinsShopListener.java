/*
 * Handler for the add-coins button: it delegates to TopBagPanel.openCoinsShop, which plays the
 * click sound itself, so no sound is played here.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OpenCoinsShopListener extends ClickListener {
    final TopBagPanel panel;

    OpenCoinsShopListener(TopBagPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        panel.openCoinsShop();
        super.clicked(event, x, y);
    }
}
