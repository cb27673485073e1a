/*
 * HUD for the guide water goal that shows the goal as up to three single-count items, backed by
 * one locked item that holds the whole count. Each shown item's key is its index as a string, and
 * itemIds keeps those keys in the order they were added. When an item's eat animation plays,
 * scheduleNext adds a replacement in that slot 0.4 s later, as long as the goal is not yet
 * covered. pollItem hands out the oldest key and advances that item's progress.
 */
package com.elnevex.match3.core.guide;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.hud.LevelHud;
import com.elnevex.match3.core.hud.TargetItem;

import java.util.ArrayList;
import java.util.List;

public final class GuideWaterPanel extends LevelHud {
    /**
     * The number of slots when the goal has three or more items. The counter shows how many items
     * lie beyond it, so a goal of 5 shows "2".
     */
    public static int visibleThreshold = 3;

    public GuideWaterPanel(PassConditionPanel passConditionPanel) {
        super(passConditionPanel);
    }

    Integer targetCount;
    /**
     * Every slot item ever added; nothing here removes from it, so its size gives the next index
     * and failAllTargets reaches polled items too.
     */
    List<TargetItem> waterItems;
    List<Vector2> slotPositions;
    List<String> itemIds;
    /** Replacements scheduled by scheduleNext and not added yet. */
    int pendingCount;

    @Override
    protected final TargetItem createTargetItem(String targetKey, Integer targetCount) {
        TargetItem item;
        if (targetKey.equals(PassConditionType.guideWaters.getType())) {
            item = super.createTargetItem(targetKey, targetCount);
            item.locked = true;
        } else {
            item = new GuideWaterItem(this, PassConditionType.guideWaters.getType(), targetCount);
        }
        return item;
    }

    /**
     * The key is the index as a string. The slot position is stored as the user object so a
     * replacement lands in the same slot.
     */
    public final void addItem(int index, Vector2 position, boolean delay) {
        String tk = String.valueOf(index);
        TargetItem targetItem = createTargetItem(tk, 1);
        targetItem.setUserObject(position);
        targetItem.targetKey = tk;
        targetItems.put(tk, targetItem);
        itemIds.add(tk);

        targetItem.setPosition(720 + position.x, position.y);
        targetsGroup.addActor(targetItem);
        waterItems.add(targetItem);
        // Only replacements pass true; the first items from createTargetItems appear without the
        // enter animation.
        if (delay) targetItem.playEnterAnimation();
    }

    public final void scheduleNext(final Vector2 position) {
        // Replacements still waiting for their delay count as queued, and the next index follows
        // every item added or pending. Example: total 5, collected 2, queued 2 gives 4 < 5, so one
        // more item is added 0.4 s later.
        int completedCount = scoreCounter.getCollectCount(PassConditionType.guideWaters.getType());
        int totalCount = passCondition.getTargetCount(PassConditionType.guideWaters.getType());
        if (completedCount + this.itemIds.size() + pendingCount < totalCount) {
            final int index = waterItems.size() + pendingCount++;
            this.addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                @Override
                public final void run() {
                    // The pending count drops just before addItem puts the key into itemIds, so
                    // the item is counted once in the check in scheduleNext.
                    pendingCount--;
                    addItem(index, position, true);
                    decrementSequence();
                }
            })));
        }
    }

    @Override
    protected final void enterTargets() {
        // targetCount is set by createTargetItems; if it were still null here, unboxing it would
        // throw.
        if (targetCount > visibleThreshold) {
            seqGroup.setVisible(true);
            seqLabel.setText(String.valueOf(targetCount - visibleThreshold));
        }
        super.enterTargets();
    }

    @Override
    protected final void createTargetItems() {
        targetCount = passCondition.getTargetCount(PassConditionType.guideWaters.getType());
        itemIds = new ArrayList<String>();

        TargetItem headItem = createTargetItem(PassConditionType.guideWaters.getType(), targetCount);
        targetItems.put(headItem.targetKey, headItem);

        slotPositions = new ArrayList<Vector2>();
        // One goal gets one slot and two goals get two; anything else gets three, including a goal
        // of 0, where the loop below adds no item.
        if (targetCount == 1) {
            slotPositions.add(new Vector2(150, 0));
        } else if (targetCount == 2) {
            slotPositions.add(new Vector2(50, 0));
            slotPositions.add(new Vector2(300, 0));
        } else {
            slotPositions.add(new Vector2(0, 0));
            slotPositions.add(new Vector2(180, 0));
            slotPositions.add(new Vector2(360, 0));
        }

        this.waterItems = new ArrayList<TargetItem>();
        for (int i = 0; i < targetCount; ++i) {
            // Beyond three goals only the first three are added here; scheduleNext brings in the
            // rest. With a goal of 5, items 0 to 2 appear at once.
            if (i >= this.slotPositions.size()) break;
            this.addItem(i, this.slotPositions.get(i), false);
        }
    }

    /**
     * Takes keys first in, first out and returns null when none are left; the item stays in
     * waterItems and targetItems.
     */
    public final TargetItem pollItem() {
        TargetItem item = null;
        if (!this.itemIds.isEmpty()) {
            String tk = this.itemIds.remove(0);
            item = this.targetItems.get(tk);
            item.increaseProgress();
        }
        return item;
    }

    @Override
    public final void failAllTargets() {
        // The locked count item never enters waterItems, so it plays no fail animation here.
        for (TargetItem targetItem : this.waterItems) {
            targetItem.playFailAnimation();
        }
    }
}
