/*
 * A swappable goal tile. When its removal finishes, it finds the title bar's target item for the
 * goal code and flies a goal image from its stage position to that item. The tile stays visible
 * during hiding. Its board removal and handler report run partway through the image's sequence,
 * after an opening delay and wobble, and the target item is marked active when the image arrives.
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
import com.elnevex.match3.core.element.render.GoalRenderer;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.hud.TargetItem;
import com.elnevex.match3.core.level.view.PassConditionItem;

public final class GoalTile extends GameElement {

    public GoalTile() {
    }

    public GoalTile(int col, int row, ElementType type, BoardStage context) {
        super(col, row, type, context);
    }

    @Override
    public GameElement copy() {
        GoalTile e = new GoalTile();
        e.col = col;
        e.row = row;
        e.type = type;
        return e;
    }

    @Override
    public void createRenderer() {
        renderer = new GoalRenderer(this);
    }

    @Override
    public boolean canSwap() {
        // Swapping is allowed here; isMovable and canFall are not overridden, so they keep
        // GameElement's behaviour.
        return true;
    }

    @Override
    public boolean isStable() {
        return false;
    }

    @Override
    protected void hideElement() {
        // Hiding keeps the tile shown, so it stays on the board until removeAction runs.
        setVisible(true);
    }

    @Override
    protected void onRemoveFinished() {
        final TargetItem targetItem = board.context.titleBar.getTargetItem(ElementType.goal.code);

        // 摧毁自己，产生一个新的小图标，飞到target面板
        final Image img = PassConditionItem.goalElementImage(ElementType.goal.code);
        Vector2 pos = localToStageCoordinates(new Vector2());
        img.setSize(getWidth(), getHeight());
        ActorUtils.centerOrigin(img);
        img.setPosition(pos.x, pos.y);
        getStage().addActor(img);

        Vector2 targetOffset = targetItem.getOffset();
        // The travel time is clamped into 0.7 to 1.0 seconds: a computed 0.5 becomes 0.7, and 1.4
        // becomes 1.0.
        float actionTime = MathHelper.travelTime(pos.x, pos.y, targetOffset.x, targetOffset.y, 600.0f);
        if (actionTime < 0.7f) {
            actionTime = 0.7f;
        } else if (actionTime > 1.0f) {
            actionTime = 1.0f;
        }
        // Half the image size is subtracted so the image's centre lands on the target offset.
        ArcMoveAction moveAction = new ArcMoveAction(targetOffset.x - img.getWidth() / 2, targetOffset.y - img.getHeight() / 2, actionTime, 0.25f);
        moveAction.setInterpolation(Interpolation.pow3In);
        // This runs after 0.2 + 0.1 + 0.1 + 0.2 + 0.1 + 0.2 = 0.9 seconds of delay and wobble, so
        // the tile holds its cell that long after removal finishes.
        RunnableAction removeAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                removeFromBoard();
                board.boardHandler.onElementRemoved(GoalTile.this);
            }
        });
        RunnableAction activateAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                targetItem.markActive();
            }
        });
        // The sound plays when the sequence is queued, 0.9 seconds before the flight itself
        // starts.
        SoundManager.playSound("sound.flytopbar");
        // During the flight the scale rises to 5x over the first half of actionTime and settles to
        // 0.8x over the second half, ending with the move.
        img.addAction(Actions.sequence(
                Actions.delay(0.2f),
                Actions.scaleTo(2f, 2f, 0.1f, Interpolation.pow2In),
                Actions.rotateBy(20f, 0.1f),
                Actions.rotateBy(-40f, 0.2f),
                Actions.rotateBy(20f, 0.1f),
                Actions.delay(0.2f),
                removeAction,
                Actions.parallel(
                        moveAction,
                        Actions.sequence(
                                Actions.scaleTo(5f, 5f, actionTime / 2, Interpolation.pow2In),
                                Actions.scaleTo(0.8f, 0.8f, actionTime / 2, Interpolation.pow2In)
                        )
                ),
                activateAction,
                Actions.removeActor()
        ));
    }
}
