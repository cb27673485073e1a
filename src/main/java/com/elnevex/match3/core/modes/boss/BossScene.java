/*
 * Runs the HUD for boss levels, whose only target item is a BossActor kept in boss. getTargetItem
 * sends the defeatBoss key and every match type of the pass condition to that single item stored
 * under defeatBoss. Any other type gets null. Once 1.6 seconds have passed, setupExtras moves the
 * boss's life and match groups onto this HUD while keeping them where they are on screen.
 */
package com.elnevex.match3.core.modes.boss;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.hud.LevelHud;
import com.elnevex.match3.core.hud.TargetItem;

//boss关卡的目标面板
public final class BossScene extends LevelHud {
    /**
     * Set by createTargetItem. setupExtras and BossActor.playDie both read it.
     */
    public BossActor boss;

    public BossScene(PassConditionPanel panel) {
        super(panel);
    }

    @Override
    public final TargetItem getTargetItem(String type) {
        //操作哪一种类型的目标项
        return !passCondition.getMacthTypes().contains(type)
                && !PassConditionType.defeatBoss.getType().equals(type) ? null : targetItems
                .get(PassConditionType.defeatBoss.getType());
    }

    @Override
    protected final TargetItem createTargetItem(String type, Integer count) {
        boss = new BossActor(this, type, count);
        return boss;
    }

    @Override
    protected final void setupExtras() {//延迟动画
        // Runs once, 1.6 s after setup, and needs boss to have been created by then.
        addAction(Actions.delay(1.6f, Actions.run(new Runnable() {
            @Override
            public final void run() {
                //把血条组和消除类型组从boss里移到本面板上，保持在舞台上的位置不变
                Group lifeGroup = boss.lifeGroup;
                // The stage position is read before remove(), while the group still has the boss
                // as parent to map through. It is then converted into this HUD's local
                // coordinates.
                Vector2 lifePos = lifeGroup.localToStageCoordinates(new Vector2());
                lifePos = stageToLocalCoordinates(lifePos);
                lifeGroup.remove();
                // The group's local origin maps to this point, so after addActor it sits at the
                // same stage spot it had inside the boss.
                lifeGroup.setPosition(lifePos.x, lifePos.y);
                addActor(lifeGroup);

                Group matchGroup = boss.matchGroup;
                Vector2 matchPos = matchGroup.localToStageCoordinates(new Vector2());
                matchPos = stageToLocalCoordinates(matchPos);
                matchGroup.remove();
                matchGroup.setPosition(matchPos.x, matchPos.y);
                addActor(matchGroup);
            }
        })));
    }
}
