/*
 * Builds the booster bar from the "boosterView" layout with five BoosterButtons placed 110 units
 * apart inside "boosterGroup", each seeded with its count from BoosterManager. At most one button
 * is selected at a time, held in selectedButton. While the board is idle, a tap toggles that
 * selection, or opens a BoosterBuyDialog when the booster has none left. Callers read
 * getSelectedButton, call useBooster to clear the selection and spend one, and call refreshCounts
 * to reload every count from BoosterManager.
 */
package com.elnevex.match3.core.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.dialog.BoosterBuyDialog;
import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.utils.BoosterManager;

import java.util.HashMap;
import java.util.Map;

public final class BoosterPanel extends Group {
    /**
     * BoosterButton also reads this, through panel.context.boardStage.boosterHandler, to highlight
     * addMoves.
     */
    PassConditionPanel context;
    GameBoard gameState;
    PassCondition passCondition;
    LevelProgress levelProgress;
    /**
     * HashMap iteration order is unspecified; the loops over it below treat every entry alike, so
     * order does not matter.
     */
    Map<BoosterType, BoosterButton> boosterButtons;

    public BoosterPanel(PassConditionPanel panel) {
        this.context = panel;
        this.gameState = panel.level;
        this.passCondition = gameState.passCondition;
        this.levelProgress = gameState.levelProgress;
        boosterButtons = new HashMap<>();

        Group boosterView = UiLoader.load("boosterView");
        boosterView.setPosition(0, 0);
        this.setSize(boosterView.getWidth(), boosterView.getHeight());
        // With transform off, children are drawn without this group's own scale or rotation, so
        // neither would apply to the buttons.
        this.setTransform(false);
        this.addActor(boosterView);
        
        Group boosterGroup = boosterView.findActor("boosterGroup");

        // Buttons sit at x = 0, 110, 220, 330 and 440 in this order.
        BoosterType addMoves = BoosterType.addMoves;
        int n = BoosterManager.getInstance().getBoosterCount(addMoves);
        BoosterButton item = new BoosterButton(this, addMoves, n);
        item.setPosition(0, 0);
        boosterButtons.put(addMoves, item);
        boosterGroup.addActor(item);

        BoosterType removeOne = BoosterType.removeOne;
        n = BoosterManager.getInstance().getBoosterCount(removeOne);
        item = new BoosterButton(this, removeOne, n);
        item.setPosition(110, 0);
        boosterButtons.put(removeOne, item);
        boosterGroup.addActor(item);

        BoosterType horizontal = BoosterType.horizontal;
        n = BoosterManager.getInstance().getBoosterCount(horizontal);
        item = new BoosterButton(this, horizontal, n);
        item.setPosition(220, 0);
        boosterButtons.put(horizontal, item);
        boosterGroup.addActor(item);

        BoosterType vertical = BoosterType.vertical;
        n = BoosterManager.getInstance().getBoosterCount(vertical);
        item = new BoosterButton(this, vertical, n);
        item.setPosition(330, 0);
        boosterButtons.put(vertical, item);
        boosterGroup.addActor(item);

        BoosterType bomb = BoosterType.bomb;
        n = BoosterManager.getInstance().getBoosterCount(bomb);
        item = new BoosterButton(this, bomb, n);
        item.setPosition(440, 0);
        boosterButtons.put(bomb, item);
        boosterGroup.addActor(item);

        addSelectListener(boosterButtons.get(addMoves));
        addSelectListener(boosterButtons.get(removeOne));
        addSelectListener(boosterButtons.get(horizontal));
        addSelectListener(boosterButtons.get(vertical));
        addSelectListener(boosterButtons.get(bomb));
    }

    /**
     * Null when nothing is selected; set only by a tap on a button whose count is above 0.
     */
    BoosterButton selectedButton;

    private void addSelectListener(BoosterButton boosterButton) {
        boosterButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Taps only act while gameState.idle is true and the booster is unlocked;
                // otherwise nothing changes.
                if (gameState.idle && BoosterManager.getInstance().isBoosterUnlocked(boosterButton.getType())) {
                    SoundManager.playSound("sound.button.click");
                    // A second tap on the selected button deselects it; a tap on another button
                    // first clears the old selection, so only one pulse runs.
                    if (selectedButton == boosterButton) {
                        clearSelection();
                    } else {
                        clearSelection();
                        if (boosterButton.count > 0) {
                            selectedButton = boosterButton;
                            boosterButton.select();
                        } else {
                            // With no stock, the tap opens the buy dialog on the stage and leaves
                            // nothing selected.
                            BoosterBuyDialog dialog = new BoosterBuyDialog(boosterButton.getType(), BoosterPanel.this);
                            getStage().addActor(dialog);
                        }
                    }
                }
                // InputListener.touchDown returns false by default, so this listener gets no
                // touchUp or drag events for the touch.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * 刷新道具的数量
     */
    public final void refreshCounts() {
        // Each setCount also writes back to BoosterManager, and buttons that were locked when
        // built skip the update.
        for (BoosterType key: boosterButtons.keySet()) {
            BoosterButton item = boosterButtons.get(key);
            item.setCount(BoosterManager.getInstance().getBoosterCount(key));
        }
    }

    public final void useBooster(BoosterType type) {
        // type must be one of the five types created in the constructor, or get returns null. At
        // count 0, consume leaves the count at 0.
        clearSelection();
        boosterButtons.get(type).consume();
    }

    public final BoosterButton getButton(BoosterType type) {
        return boosterButtons.get(type);
    }

    /**
     * Works on selectedImage directly rather than through highlight(false), so tint, badge and the
     * addMoves handler state are left as they are.
     */
    public final void clearSelection() {
        selectedButton = null;
        for (BoosterType key: boosterButtons.keySet()) {
            BoosterButton item = boosterButtons.get(key);
            item.selectedImage.setVisible(false);
            item.selectedImage.clearActions();
            item.selectedImage.setScale(1);
            // Resets scale to 1 and makes alpha fully opaque with zero duration, so the next pulse
            // starts from the image's rest state.
            item.selectedImage.addAction(Actions.alpha(1.0f,0.0f));
        }
    }

    public final BoosterButton getSelectedButton() {
        return selectedButton;
    }

}
