/*
 * Runs the HUD for find-map levels: a single findMaps target item plus a queue of hamsters that
 * walk in from the right. createTargetItems creates the item, fixes five spawn spots and spawns
 * one hamster per spot up to targetCount. FindMapsController then takes hamsters with takeHamster,
 * checks hamsterCount and refills with addHamster. The hamsters list is only created inside
 * createTargetItems. That call must come before any of those methods or failAllTargets.
 */
package com.elnevex.match3.core.modes.findmaps;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.lorrolix.common.scene2d.ui.actors.Hamster;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.hud.LevelHud;
import com.elnevex.match3.core.hud.TargetItem;

import java.util.ArrayList;
import java.util.List;

//找地图关卡的targetitem和仓鼠出现位置
public final class HamsterScene extends LevelHud {
    /**
     * When targetCount exceeds this, enterTargets shows the surplus in seqLabel, e.g. 8 targets
     * show 3.
     */
    public static int maxVisible = 5;
    Integer targetCount;
    List<Hamster> hamsters;
    List<Vector2> spawnPositions;
    TargetItem findMapItem;


    /**
     * Replaces the list and spawns the smaller of targetCount and the number of spots, e.g. 3 for
     * a target of 3 and 5 for 8.
     */
    private void spawnHamsters() {
        hamsters = new ArrayList<Hamster>();
        for (int i = 0; i < targetCount && i < spawnPositions.size(); i++) {
            addHamster(spawnPositions.get(i));
        }
    }

    public HamsterScene(PassConditionPanel conditions) {
        super(conditions);
    }

    //创建目标物体
    @Override
    protected final TargetItem createTargetItem(String key, Integer count) {
        return new HamsterEatItem(this, key, count);
    }

    public final void addHamster(Vector2 pos) {
        Hamster hamster = new Hamster("hamsters");
        // The spawn point is kept as the user object, so a replacement can later be spawned at the
        // same spot.
        hamster.setUserObject(pos);
        hamster.setAnimation("enter", false);
        // idle loops after enter, starting 2 to 2.3 s in.
        hamster.addAnimation("idle", true, 2 + MathUtils.random(0.0f, 0.3f));

        // Starts 720 units right of its spot with random jitter of −20..20 in x and −20..10 in y.
        // The later moveBy(−720) lands it on the spot plus that jitter.
        hamster.setPosition(720 + pos.x + MathUtils.random(-20, 20), pos.y + MathUtils.random(-20, 10));
        //而且一样是加在targetGroup中
        targetsGroup.addActor(hamster);
        hamsters.add(hamster);
        //从右边移入
        hamster.addAction(Actions.sequence(Actions.delay(0.2f + MathUtils.random(0.0f, 0.3f)), Actions.moveBy(-720, 0, 2)));
    }

    @Override
    protected final void enterTargets() {
        if (targetCount > maxVisible) {
            seqGroup.setVisible(true);
            seqLabel.setText(String.valueOf(targetCount - maxVisible));
        }
        super.enterTargets();
    }

    //创建目标项和仓鼠
    @Override
    protected final void createTargetItems() {
        targetCount = passCondition.getTargetCount(PassConditionType.findMaps.getType());
        TargetItem targetItem = createTargetItem(PassConditionType.findMaps.getType(), targetCount);
        targetItems.put(targetItem.targetKey, targetItem);
        // The findMaps item sits at x 820 in targetsGroup, to the right of the five spawn spots.
        targetItem.setPosition(820, 0);
        targetsGroup.addActor(targetItem);
        findMapItem = targetItem;

        //仓鼠的出现位置
        spawnPositions = new ArrayList<Vector2>();
        spawnPositions.add(new Vector2(0,0));
        spawnPositions.add(new Vector2(100,0));
        spawnPositions.add(new Vector2(300,0));
        spawnPositions.add(new Vector2(400,0));
        spawnPositions.add(new Vector2(500,0));
        spawnHamsters();
    }

    /**
     * Returns null when no hamster is queued.
     */
    public final Hamster takeHamster() {
        Hamster removeHamster = null;
        if (hamsters.size() > 0) {
            int index = MathUtils.random(0, hamsters.size() - 1);
            removeHamster = hamsters.remove(index);
        }
        return removeHamster;
    }

    public final int hamsterCount() {
        return hamsters.size();
    }

    public final void makeHappy() {
        // Animates the findMaps item's own spine actor, not a queued hamster. happy plays once and
        // idle is queued when it completes.
        final Hamster hamster = findMapItem.spineActor;
        AnimationStateAdapter spineListener = new AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry entry) {
                // 添加一个站立的动画
                hamster.addAnimation("idle", true, 0);
                super.complete(entry);
            }
        };
        hamster.setAnimation("happy", false).setListener(spineListener);
    }

    @Override
    public final void failAllTargets() {
        super.failAllTargets();

        // Only hamsters still queued play fail. Those already taken by takeHamster are not in the
        // list.
        for (Hamster hamster : hamsters) {
            hamster.setAnimation("fail", false);
        }
    }
}
