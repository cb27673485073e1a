/*
 * A fixed tile that, when removal finishes, builds a seedResult tile centred over itself on the
 * stage and flies it to a destination. It reports that tile as collected and itself as removed to
 * the board handler. In defeatBoss levels where the boss's life percent is above 0, the flight
 * goes to the boss and ends with the boss's attack animation. With no boss actor, both reports
 * happen at once without a flight. In every other case createMilk flies the tile to the seedResult
 * target item, or reports at once when no item exists.
 */
package com.elnevex.match3.core.element;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.actions.ArcMoveAction;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.MathHelper;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.element.render.SeedRenderer;
import com.elnevex.match3.core.modes.boss.BossActor;
import com.elnevex.match3.core.modes.boss.BossScene;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.hud.TargetItem;

public final class MilkTile extends GameElement {
    public MilkTile() {
    }

    public MilkTile(int col, int row, ElementType type, BoardStage context) {
        super(col, row, type, context);
    }

    @Override
    public GameElement copy() {
        MilkTile e = new MilkTile();
        e.col = col;
        e.row = row;
        e.type = type;
        // The copy shares the move handler reference with this tile.
        e.moveHandler = moveHandler;
        return e;
    }

    @Override
    public void createRenderer() {
        renderer = new SeedRenderer(this);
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

    /**
     * Hiding plays the renderer's work animation rather than making the tile invisible.
     */
    @Override
    protected void hideElement() {
        ((SeedRenderer) renderer).playWork();
    }

    @Override
    protected void onRemoveFinished() {
        PassConditionType conditionType = board.context.level.passCondition.getPassConditionType();
        if (conditionType == PassConditionType.defeatBoss) {
            // The title bar is cast to BossScene only in defeatBoss levels.
            BossActor boss = ((BossScene) board.context.titleBar).boss;
            // A missing boss counts as hp 1, so the branch is entered and falls through to the
            // immediate report below.
            int hp = boss == null ? 1 : boss.lifePercent;
            if (hp > 0) {
                SoundManager.playSound("sound.create.milk");
                final GameElement r1 = board.buildTile(col, row, ElementType.seedResult.code);
                Vector2 pos = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() / 2));
                r1.setPosition(pos.x, pos.y, Align.center);
                // The centred origin makes the later scaling grow around the tile's centre, which
                // Align.center placed on this tile's centre.
                ActorUtils.centerOrigin(r1);
                getStage().addActor(r1);
                // The tile starts hidden and becomes visible only through the delayed action in
                // its flight sequence.
                r1.setVisible(false);
                if (boss != null) {
                    Vector2 targetOffset = boss.getOffset();
                    // The travel time is clamped into 0.7 to 1.0 seconds: a computed 0.5 becomes
                    // 0.7.
                    float actionTime = MathHelper.travelTime(pos.x, pos.y, targetOffset.x, targetOffset.y, 600.0f);
                    if (actionTime < 0.7f) {
                        actionTime = 0.7f;
                    } else if (actionTime > 1.0f) {
                        actionTime = 1.0f;
                    }
                    // Half the tile size is subtracted so its centre lands on the boss offset.
                    ArcMoveAction moveAction = new ArcMoveAction(targetOffset.x - r1.getWidth() / 2, targetOffset.y - r1.getHeight() / 2, actionTime, 0.15f);
                    moveAction.setInterpolation(Interpolation.pow5In);
                    SoundManager.playSound("sound.flytopbar");

                    // The tile appears after 0.2 seconds, rises 60 while growing to 1.5x, and
                    // pauses 0.1 seconds. During the flight it scales to 2x over the first quarter
                    // and back to 1x over the rest; for example, actionTime 0.8 gives 0.2 and 0.6.
                    // The boss attack follows the arrival.
                    r1.addAction(Actions.sequence(
                            Actions.delay(0.2f, Actions.visible(true)),
                            Actions.parallel(
                                    Actions.moveBy(0, 60, 0.1f),
                                    Actions.scaleTo(1.5f, 1.5f, 0.2f)
                            ),
                            Actions.delay(0.1f),
                            Actions.parallel(
                                    moveAction,
                                    Actions.sequence(
                                            Actions.scaleTo(2f, 2f, actionTime / 4),
                                            Actions.scaleTo(1f, 1f, actionTime * 3 / 4)
                                    )
                            ),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    boss.playAttack();
                                }
                            }),
                            Actions.removeActor()
                    ));

                    // The reports come from this tile's own actions 0.4 seconds in, before the
                    // flight starts at 0.5 seconds, so the board goes on without waiting for the
                    // arrival.
                    addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            board.boardHandler.onElementCollected(r1);
                            board.boardHandler.onElementRemoved(MilkTile.this);
                        }
                    })));
                } else {
                    // With no boss actor, both reports are made at once and the built tile is
                    // never shown.
                    board.boardHandler.onElementCollected(r1);
                    board.boardHandler.onElementRemoved(this);
                }

            } else {
                createMilk();
            }
        } else {
            createMilk();
        }
    }

    /**
     * This is the same build and placement as the boss branch, but aimed at the title bar's target
     * item for the seedResult code.
     */
    private void createMilk() {
        SoundManager.playSound("sound.create.milk");
        final GameElement r1 = board.buildTile(col, row, ElementType.seedResult.code);
        Vector2 pos = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() / 2));
        r1.setPosition(pos.x, pos.y, Align.center);
        ActorUtils.centerOrigin(r1);
        getStage().addActor(r1);

        r1.setVisible(false);
        final TargetItem targetItem = board.context.titleBar.getTargetItem(ElementType.seedResult.code);
        // With no target item, both reports are made at once and the built tile is never shown.
        if (targetItem != null) {
            Vector2 targetOffset = targetItem.getOffset();
            float actionTime = MathHelper.travelTime(pos.x, pos.y, targetOffset.x, targetOffset.y, 600.0f);
            if (actionTime < 0.7f) {
                actionTime = 0.7f;
            } else if (actionTime > 1.0f) {
                actionTime = 1.0f;
            }
            ArcMoveAction moveAction = new ArcMoveAction(targetOffset.x - r1.getWidth() / 2, targetOffset.y - r1.getHeight() / 2, actionTime, 0.15f);
            moveAction.setInterpolation(Interpolation.exp5);

            RunnableAction activateAction = Actions.run(new Runnable() {
                @Override
                public void run() {
                    targetItem.markActive();
                }
            });

            // The opening matches the boss flight, but the scale rises to 3x and returns to 1x
            // over equal halves of actionTime.
            r1.addAction(Actions.sequence(
                    Actions.delay(0.2f, Actions.visible(true)),
                    Actions.parallel(
                            Actions.moveBy(0, 60, 0.1f, Interpolation.exp5),
                            Actions.scaleTo(1.5f, 1.5f, 0.2f, Interpolation.pow2In)
                    ),
                    Actions.delay(0.1f),
                    Actions.parallel(
                            moveAction,
                            Actions.sequence(
                                    Actions.scaleTo(3f, 3f, actionTime / 2, Interpolation.pow2In),
                                    Actions.scaleTo(1f, 1f, actionTime / 2, Interpolation.pow2In)
                            )
                    ),
                    activateAction,
                    Actions.removeActor()
            ));

            // The collect and remove reports fire at 0.4 seconds, before the flight begins; the
            // target is marked active only when the tile arrives.
            addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    board.boardHandler.onElementCollected(r1);
                    board.boardHandler.onElementRemoved(MilkTile.this);
                }
            })));
        } else {
            board.boardHandler.onElementCollected(r1);
            board.boardHandler.onElementRemoved(this);
        }
    }
}
