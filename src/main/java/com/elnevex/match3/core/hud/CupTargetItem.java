/*
 * Extends the target item with a cup Spine actor whose fill animation follows collection progress.
 * bindViews picks up the layout's cup during construction. showTargetGroup swaps it for a freshly
 * skinned cup at the same stage position but parented to the level HUD, and hideTargetGroup
 * detaches it. setProgress maps the collected fraction to one of four fill animations, and
 * getOffset reports a point above the cup in stage coordinates.
 */
package com.elnevex.match3.core.hud;

import com.badlogic.gdx.math.Vector2;
import com.lorrolix.common.scene2d.ui.actors.Hamster;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;

/**
 * 存放收集目标的杯子
 */
public class CupTargetItem extends TargetItem {

    /** 表示收集物品动态效果的动画 */
    public Hamster cupActor;

	/**
     * 初始化
     */
    public CupTargetItem(final LevelHud levelPanel,String targetKey, Integer targetCount) {
        super(levelPanel, targetKey, targetCount);
    }
    
	@Override
    protected final void setProgress(int progress){
        // The parent stores the count and refreshes the remaining-count label before the cup
        // animation changes.
        super.setProgress(progress);
        String name= null;
        // The percentage is truncated toward zero: 2 of 6 gives 33, so "oneThird"; 4 of 6 gives
        // 66, so "twoThirds"; 6 of 6 gives 100, so "full".
        int per = (int)(collectedCount / (targetCount*1f)*100);
        if(per >= 100){
            name= "full";
        }else if(per > 50){
            name="twoThirds";
        }else if(per > 0){
            name="oneThird";
        }else{
            name="empty";
        }
        cupActor.setAnimation(name,true);
    }

	@Override
    protected final void bindViews(){
        // This runs from the TargetItem constructor, before this class's field initializers.
        // cupActor has no initializer, so the value assigned here is kept.
        super.bindViews();
        //显示杯子内物品动态效果的Spine动画
        cupActor = itemGroup.findActor("spineCup");
    }

	@Override
    public final void showTargetGroup(){
        super.showTargetGroup();
        Hamster newCup = new Hamster("cup",0.9f);
        // Keys contained in "ABCDEF", such as "C", get an element-specific skin. Keys matching no
        // branch keep the cup's default skin.
        if("ABCDEF".contains(targetKey)){
            newCup.setSkin("cupEle"+targetKey);
        }else if(ElementType.seedResult.getCode().equals(targetKey)){
            newCup.setSkin("cupPig");
        }else if(PassConditionType.clearTiles.getType().equals(targetKey)){
            newCup.setSkin("cupBear");
        }else if(PassConditionType.clearBarriers.getType().equals(targetKey)){
            newCup.setSkin("cupCat");
        }else if(PassConditionType.guideWaters.getType().equals(targetKey)){
            newCup.setSkin("cupMonkey");
        }
        newCup.setAnimation("empty",true);
        // The new cup is parented to the HUD rather than the item's layout, so the old cup's stage
        // position is converted into HUD-local coordinates to keep it visually in place.
        Vector2 pos = cupActor.localToStageCoordinates(new Vector2());
        Vector2 pos2 = levelPanel.stageToLocalCoordinates(pos);
        newCup.setPosition(pos2.x,pos2.y);
        levelPanel.addActor(newCup);
        cupActor.remove();
        cupActor = newCup;
    }

	@Override
    public final void hideTargetGroup(){
        super.hideTargetGroup();
        cupActor.remove();
    }

	@Override
	public final Vector2 getOffset(){
        // This reuses the inherited offset vector, so the returned point is overwritten by the
        // next call on this item; it lies 70 units above the cup's origin.
        return cupActor.localToStageCoordinates(offset.set(0, 70));
    }
}
