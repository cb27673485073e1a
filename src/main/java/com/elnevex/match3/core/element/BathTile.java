/*
 * A fixed tile that cannot be moved, fall or be swapped. When its removal finishes, it plays a
 * sound and takes the next target slot from the water panel in the title bar. It then flies a goal
 * image from its own stage position to that slot. The board removal and the board handler report
 * happen partway through the image's sequence, after the wobble. The slot is marked active only
 * when the image arrives, after which the image removes itself from the stage.
 */
package com.elnevex.match3.core.element;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.scene2d.actions.ArcMoveAction;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.MathHelper;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.element.render.BathRenderer;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.guide.GuideWaterPanel;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.hud.TargetItem;
import com.elnevex.match3.core.level.view.PassConditionItem;

public final class BathTile extends GameElement {

    public BathTile() {
    }

    public BathTile(int col, int row, ElementType type, BoardStage context) {
        super(col, row, type, context);
    }

    @Override
    public GameElement copy() {
        // The copy sets only column, row and type; every other field keeps what the no-arg
        // constructor gives it.
        BathTile e = new BathTile();
        e.col = col;
        e.row = row;
        e.type = type;
        return e;
    }

    @Override
    public void createRenderer() {
        renderer = new BathRenderer(this);
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    public boolean canFall() {
        return false;
    }

    @Override
    public boolean canSwap() {
        return false;
    }

    @Override
    public boolean isStable() {
        return false;
    }

    @Override
    protected void hideElement() {
        // The tile itself is hidden at once, so during removal only the separate flying image is
        // seen.
        setVisible(false);
    }

    @Override
    protected void onRemoveFinished() {
        SoundManager.playSound("sound.bath.collected");
        // The cast requires this level's target panel to be a GuideWaterPanel; any other panel
        // type throws ClassCastException here.
        // pollItem is called once per removal, so each bath claims its own target slot.
        TargetItem targetItem = ((GuideWaterPanel) board.context.titleBar).pollItem();

        Image img = PassConditionItem.goalElementImage(PassConditionType.guideWaters.getType());
        // The image is sized to this tile and placed at the tile's stage-space origin, so the
        // flight starts exactly over the tile.
        Vector2 pos = localToStageCoordinates(new Vector2());
        img.setSize(getWidth(), getHeight());
        ActorUtils.centerOrigin(img);
        img.setPosition(pos.x, pos.y);
        getStage().addActor(img);

        Vector2 targetOffset = targetItem.getOffset();
        // The travel time is clamped into 0.6 to 0.9 seconds: a computed 0.4 becomes 0.6, and 1.2
        // becomes 0.9.
        float actionTime = MathHelper.travelTime(pos.x, pos.y, targetOffset.x, targetOffset.y, 1200.0f);

        if (actionTime < 0.6f) {
            actionTime = 0.6f;
        } else if (actionTime > 0.9f) {
            actionTime = 0.9f;
        }
        // Half the image size is subtracted so the image's centre, not its lower-left corner, ends
        // on the target offset.
        ArcMoveAction moveAction = new ArcMoveAction(targetOffset.x - img.getWidth() / 2, targetOffset.y - img.getHeight() / 2, actionTime, 0.15f);
        moveAction.setInterpolation(Interpolation.exp5);
        // This runs after the pop and wobble, which take 0.1 + 0.05 + 0.1 + 0.05 + 0.1 = 0.4
        // seconds, so the board forgets the tile before the flight begins.
        RunnableAction removeAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                removeFromBoard();
                board.boardHandler.onElementRemoved(BathTile.this);
            }
        });
        RunnableAction activateAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                targetItem.markActive();
            }
        });
        // The 5x then 1.5x scale pulse splits actionTime into two equal halves, so it ends
        // together with the move; activateAction runs only after both finish.
        img.addAction(Actions.sequence(
                Actions.scaleTo(2f, 2f, 0.1f, Interpolation.pow2In),
                Actions.rotateBy(20f, 0.05f),
                Actions.rotateBy(-40f, 0.1f),
                Actions.rotateBy(20f, 0.05f),
                Actions.delay(0.1f),
                removeAction,
                Actions.parallel(
                        moveAction,
                        Actions.sequence(
                                Actions.scaleTo(5f, 5f, actionTime / 2, Interpolation.pow2In),
                                Actions.scaleTo(1.5f, 1.5f, actionTime / 2, Interpolation.pow2In)
                        )
                ),
                activateAction,
                Actions.removeActor()
        ));
    }
}
