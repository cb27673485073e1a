/*
 * A scene2d widget for one booster slot, built from the "boosterItem" layout, that shows either a
 * lock icon or the booster picture with a count badge or an add icon. BoosterPanel creates one per
 * booster type and drives it through select, highlight, consume and setCount. setCount writes each
 * new count back to BoosterManager, so the badge and the stored count change together. For the
 * addMoves type, highlighting is passed to the board stage's booster handler, reached through the
 * panel's context, instead of the pulse animation.
 */
package com.elnevex.match3.core.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.utils.BoosterManager;

/**
 * 道具按钮
 */
public final class BoosterButton extends Group {
    int extraMoves;
    final BoosterPanel panel;
    BoosterType type;
    int count;
    boolean pending;
    /**
     * Read once from BoosterManager when the button is built; setCount checks this copy, not the
     * manager.
     */
    boolean unlocked;
    Image selectedImage;
    ImageButton boosterImage;
    Label numLabel;
    Image numBg;
    Actor lockedIcon;
    Image addIcon;
    public BoosterButton(BoosterPanel panel, BoosterType type, int count) {
        super();
        this.panel = panel;
        this.type = type;
        this.count = count;
        this.pending = false;
        this.unlocked = BoosterManager.getInstance().isBoosterUnlocked(type);

        // The child lookups below rely on the layout naming its actors boosterSelected,
        // boosterImg, numLabel, numBg, boosterLocked and boosterAdd; a missing name leaves a null
        // field and the later calls on it fail.
        Group boosterItem = UiLoader.load("boosterItem");
        boosterItem.setPosition(0, 0);
        addActor(boosterItem);
        this.setSize(boosterItem.getWidth(), boosterItem.getHeight());

        selectedImage = boosterItem.findActor("boosterSelected");
        boosterImage = boosterItem.findActor("boosterImg");
        numLabel = boosterItem.findActor("numLabel");
        numBg = boosterItem.findActor("numBg");
        lockedIcon = boosterItem.findActor("boosterLocked");
        addIcon = boosterItem.findActor("boosterAdd");

        numLabel.setText(count + "");
        ActorUtils.adjust(numLabel);

        // Puts this booster's picture into the button style's up state.
        boosterImage.getStyle().imageUp = ActorUtils.getDrawable(type.getImage());

        // A locked slot shows only the lock icon; an unlocked one shows the picture plus the badge
        // when count is 3, or the add icon instead when count is 0.
        if (unlocked) {
            boosterImage.setVisible(true);
            lockedIcon.setVisible(false);

            if (count <= 0) {
                addIcon.setVisible(true);
                numBg.setVisible(false);
                numLabel.setVisible(false);
            } else {
                addIcon.setVisible(false);
                numBg.setVisible(true);
                numLabel.setVisible(true);
            }
        }else{
            boosterImage.setVisible(false);
            lockedIcon.setVisible(true);

            addIcon.setVisible(false);
            numLabel.setVisible(false);
            numBg.setVisible(false);
        }
    }

    private void playHighlight(boolean play) {
        // addMoves is highlighted through the moves hint on the background; the other types pulse
        // selectedImage, or hide it when play is false.
        if (type == BoosterType.addMoves) {
            panel.context.boardStage.boosterHandler.onStateToggled(this, play);
        } else if (!play) {
            selectedImage.setVisible(false);
            selectedImage.clearActions();
        } else {
            selectedImage.setVisible(true);
            selectedImage.clearActions();
            selectedImage.setOrigin(selectedImage.getWidth()/2, selectedImage.getHeight()/2);
            selectedImage.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.scaleTo(1.8f, 1.8f, 1.0f), Actions.alpha(0.0f, 1.0f)),
                    Actions.parallel(Actions.scaleTo(1, 1, 0.0f), Actions.alpha(1.0f, 0.0f)))));
        }
        // After either highlight state, the tint and badge are rebuilt from count: count 2 gives a
        // white picture with a badge, count 0 gives a gray picture with the add icon.
        if (count > 0) {
            boosterImage.setColor(Color.WHITE);
            addIcon.setVisible(false);
            numLabel.setVisible(true);
            numBg.setVisible(true);
        } else {
            boosterImage.setColor(Color.GRAY);
            addIcon.setVisible(true);
            numLabel.setVisible(false);
            numBg.setVisible(false);

        }
    }

    public final void select() {
        highlight(true);
    }

    public final void setExtraMoves(int i) {
        this.extraMoves = i;
    }

    /**
     * Switching on needs stock, so a zero-count booster never pulses; switching off always runs,
     * which also refreshes tint and badge.
     */
    public final void highlight(boolean highlight) {
        if (highlight) {
            if (count > 0) {
                playHighlight(true);
            }
        } else {
            playHighlight(false);
        }
    }

    public final int getExtraMoves() {
        return extraMoves;
    }

    /**
     * Negative input is clamped to 0, so consume at count 0 stores 0, not -1. The label is
     * recentred in its parent using its preferred width, because the width changes with the number
     * of digits.
     */
    public final void setCount(int n) {
        if (unlocked) {
            if (n < 0){
                n = 0;
            }
            count = n;
            numLabel.setText(n+"");
            numLabel.setX(numLabel.getParent().getWidth() / 2 - numLabel.getPrefWidth() / 2);

            if (n > 0) {
                boosterImage.setColor(Color.WHITE);
                addIcon.setVisible(false);
                numLabel.setVisible(true);
                numBg.setVisible(true);
            } else {
                boosterImage.setColor(Color.GRAY);
                addIcon.setVisible(true);
                numLabel.setVisible(false);
                numBg.setVisible(false);
            }

            BoosterManager.getInstance().setBoosterCount(type, count);
        }
    }

    public final BoosterType getType() {
        return type;
    }

    /**
     * Goes through setCount, so the clamping, the display update and the BoosterManager write all
     * apply.
     */
    public final void consume() {
        setCount(count - 1);
    }

}
