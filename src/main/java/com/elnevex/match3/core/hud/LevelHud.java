/*
 * Builds the top HUD of a level from the "topView" layout and keeps it in step with play. The
 * constructor reads the star thresholds, move limit and collection targets from the board held by
 * the pass-condition panel. It then creates one TargetItem per target and starts their entrance
 * slide. addScore forwards points to the level progress, flies in at most one newly earned star
 * per call and turns the energy gauge to match the score. Other methods pass animation requests to
 * every target still in the map, and removeCompletedTargets drops finished targets so later
 * requests skip them.
 */
package com.elnevex.match3.core.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.effects.EffectActor;
import com.lorrolix.common.scene2d.effects.EffectSpec;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 顶部的信息面板
 */
public class LevelHud extends Group {

    public PassConditionPanel context;
    public GameBoard session;
    public LevelDataDefinition levelData ;
    public LevelProgress scoreCounter;
    /**
     * Score thresholds for stars one to three, indexed 0 to 2. addScore reads exactly three
     * entries and interpolates between them, so they are expected in ascending order.
     */
    public int[] starScores;
    /**
     * Keyed by targetKey. Completed targets are removed, so lookups for a finished target return
     * null.
     */
    public Map<String,TargetItem> targetItems;
    public PassCondition passCondition;
    public Group scoreGroup;
    public Group targetsGroup;
    public Group numGroup ;
    public Group seqGroup ;
    public Label levelLabel;
    public Label numLabel;
    public Label descLabel;
    public Label scoreLabel;
    public Label seqLabel;
    public Actor star1Actor;
    public Actor star2Actor;
    public Actor star3Actor;
    public Actor energyActor;

    /**
     * Each flag is set when its star is awarded, so each star animation plays only once per level.
     */
    public boolean starOneEarned;
    public boolean starTwoEarned;
    public boolean starThreeEarned;

    /**
     * Gauge needle angle in degrees at zero score. The three arcs add up to 170 degrees, so a
     * score at or above the third threshold brings the needle to 0 degrees.
     */
    float baseAngle = -170;
    float firstArc = 70;//第一颗星在仪表盘上的刻度
    float secondArc = 50;//第二颗星在仪表盘上的刻度
    float thirdArc = 50;//第三颗星在仪表盘上的刻度

    /**
     * Scratch vector reused by getNumLabelCenter; every call returns this same instance.
     */
    public Vector2 tmpCoords = new Vector2();

    public LevelHud(final PassConditionPanel context){
        this.context = context;
        this.session = context.level;
        this.levelData = session.levelData;
        this.scoreCounter = session.levelProgress;
        this.starScores = levelData.getStarScores();
        this.targetItems = new HashMap<String, TargetItem>();
        this.passCondition = levelData.getPassCondition();

        //layout
        final Group group = UiLoader.load("topView");
        // The HUD takes the loaded layout's size, and the clipping in draw uses these bounds.
        this.setSize(group.getWidth(), group.getHeight());
        group.setPosition(0, 0);
        addActor(group);

        PassCondition passCondition = levelData.getPassCondition();

        this.scoreGroup = group.findActor("scoreGroup");
        this.targetsGroup = group.findActor("targetsGroup");
        this.numGroup = group.findActor("numGroup");
        this.seqGroup = group.findActor("seqGroup");
        this.levelLabel = group.findActor("levelLabel") ;
        this.numLabel = group.findActor("numLabel") ;
        this.descLabel = group.findActor("descLabel") ;
        this.scoreLabel = group.findActor("scoreLabel") ;
        this.seqLabel = group.findActor("seqLabel");
        this.star1Actor = group.findActor("star1") ;
        this.star2Actor = group.findActor("star2") ;
        this.star3Actor = group.findActor("star3") ;
        this.energyActor = group.findActor("energy") ;
        // The needle rotates about its centre; starting at baseAngle places it at the zero-score
        // position.
        ActorUtils.centerOrigin(energyActor);
        energyActor.setRotation(baseAngle);
        levelLabel.setText(session.levelId + "");
        ActorUtils.centerOrigin(levelLabel);
        numLabel.setText(passCondition.getMoveLimit() + "");
        ActorUtils.centerOrigin(numLabel);

        // Order matters: targets must exist before setupExtras, an empty hook subclasses can
        // override, and before enterTargets starts their slide-in.
        createTargetItems();
        setupExtras();
        enterTargets();
    }

    /**
     * Returns null for unknown keys and for targets already removed by removeCompletedTargets.
     */
    public TargetItem getTargetItem(String targetKey){
        return targetItems.get(targetKey);
    }

    /**
     * Clear-barriers targets get the cat variant, which only changes the eat sound; every other
     * key gets a cup item.
     */
    protected TargetItem createTargetItem(String targetKey,Integer targetNum){
        if(PassConditionType.clearBarriers.getType().equals(targetKey)){
            return new CatTargetItem(this,targetKey,targetNum);
        }else{
            return new CupTargetItem(this,targetKey,targetNum);
        }
    }

    protected void setupExtras(){

    }

	/**
	 * This is synchronized on the HUD, so two callers cannot both award the same star. The else-if
	 * chain awards at most one star per call. With thresholds 100, 200 and 300, a jump from 50 to
	 * 250 awards star one now and star two on the next call, even a call that adds 0.
	 */
	public final synchronized void addScore(int n){
        scoreCounter.addScore(n);
        int score = scoreCounter.getCurrScore();
        if(score>=starScores[0]&&!starOneEarned){
            // The star starts 600 units below its slot with the slot's rotation. It pops to double
            // size, spins twice while easing into the slot, then plays the star sound and a light
            // effect centred on the slot.
            final Actor star = UiLoader.load("star");
            star.setPosition(star1Actor.getX(), star1Actor.getY()-600);
            star.setOrigin(star.getWidth()/2,star.getHeight()/2);
            star.setRotation(star1Actor.getRotation());
            star1Actor.getParent().addActor(star);
            starOneEarned = true;
            star.addAction(Actions.sequence(
                    Actions.scaleTo(2,2,0.2f, Interpolation.swingOut),
                    Actions.delay(0.1f),
                    Actions.scaleTo(1,1,0.2f,Interpolation.swingIn),
                    Actions.parallel(
                            Actions.rotateBy(720,1),
                            Actions.moveTo(star1Actor.getX(), star1Actor.getY(), 1, Interpolation.exp5),
                            Actions.scaleTo(1.5f,1.5f,1, Interpolation.swingOut)
                    ),
                    Actions.scaleTo(1,1,0.2f,Interpolation.swingIn),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            SoundManager.playSound("sound.get.star1");
                            EffectActor effect = new EffectActor(new EffectSpec("succLight",0.6f));
                            effect.setPosition(star1Actor.getX(1),star1Actor.getY(1),Align.center);
                            star1Actor.getParent().addActor(effect);
                        }
                    })
            ));
        }else if(score>=starScores[1]&&!starTwoEarned){
            // Same flight as star one, aimed at the second slot and using the second star sound.
            final Actor star = UiLoader.load("star");
            star.setPosition(star2Actor.getX(), star2Actor.getY()-600);
            star.setOrigin(star.getWidth()/2,star.getHeight()/2);
            star.setRotation(star2Actor.getRotation());
            star2Actor.getParent().addActor(star);
            starTwoEarned = true;
            star.addAction(Actions.sequence(
                    Actions.scaleTo(2,2,0.2f, Interpolation.swingOut),
                    Actions.delay(0.1f),
                    Actions.scaleTo(1,1,0.2f,Interpolation.swingIn),
                    Actions.parallel(
                            Actions.rotateBy(720,1),
                            Actions.moveTo(star2Actor.getX(), star2Actor.getY(), 1, Interpolation.exp5),
                            Actions.scaleTo(1.5f,1.5f,1, Interpolation.swingOut)
                    ),
                    Actions.scaleTo(1,1,0.2f,Interpolation.swingIn),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            SoundManager.playSound("sound.get.star2");
                            EffectActor effect = new EffectActor(new EffectSpec("succLight",0.6f));
                            effect.setPosition(star2Actor.getX(1),star2Actor.getY(1),Align.center);
                            star2Actor.getParent().addActor(effect);
                        }
                    })
            ));
        } else if(score>=starScores[2]&&!starThreeEarned){
            // Same flight again for the third slot.
            final Actor star = UiLoader.load("star");
            star.setPosition(star3Actor.getX(), star3Actor.getY()-600);
            star.setOrigin(star.getWidth()/2,star.getHeight()/2);
            star.setRotation(star3Actor.getRotation());
            star3Actor.getParent().addActor(star);
            starThreeEarned = true;
            star.addAction(Actions.sequence(
                    Actions.scaleTo(2,2,0.2f, Interpolation.swingOut),
                    Actions.delay(0.1f),
                    Actions.scaleTo(1,1,0.2f,Interpolation.swingIn),
                    Actions.parallel(
                            Actions.rotateBy(720,1),
                            Actions.moveTo(star3Actor.getX(), star3Actor.getY(), 1, Interpolation.exp5),
                            Actions.scaleTo(1.5f,1.5f,1, Interpolation.swingOut)
                    ),
                    Actions.scaleTo(1,1,0.2f,Interpolation.swingIn),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            SoundManager.playSound("sound.get.star3");
                            EffectActor effect = new EffectActor(new EffectSpec("succLight",0.6f));
                            effect.setPosition(star3Actor.getX(1),star3Actor.getY(1),Align.center);
                            star3Actor.getParent().addActor(effect);
                        }
                    })
            ));
        }
        // The label and the gauge are refreshed on every call, whether or not a star was awarded.
        scoreLabel.setText(score+"");
        ActorUtils.centerOrigin(scoreLabel);
        // Maps the score piecewise onto the gauge: 70 degrees up to the first threshold, 50 more
        // to the second, 50 more to the third, and 170 at or beyond it. With thresholds 1000, 2000
        // and 3000, a score of 1500 gives 70 + 0.5 * 50 = 95, so the needle sits at -75 degrees.
        double rotation = 0;
        if(score<starScores[0]){
            rotation = (score*1.0/starScores[0])*firstArc;
        }else if(score>=starScores[0]&&score<starScores[1]){
            rotation = firstArc+((score - starScores[0])*1.0/(starScores[1]-starScores[0]))*secondArc;
        }else if(score>=starScores[1]&&score<starScores[2]){
            rotation = firstArc+secondArc+((score - starScores[1])*1.0/(starScores[2] - starScores[1]))*thirdArc;
        }else{
            rotation = 170;
        }
        energyActor.setRotation((float) (rotation + baseAngle));
  }

    /**
     * 播放进入目标动画
     */
    protected void enterTargets(){
        // Each item slides 720 units left; createTargetItems places it 720 units right of its slot
        // so the slide ends in the slot.
        for(TargetItem targetItem : targetItems.values()){
            targetItem.playEnterAnimation();
        }
    }

  
    /**
     * 创建所有收集目标
     */
    protected void createTargetItems(){
        Map<String,Integer> map = passCondition.getTargetMap();
        List<String> keys = new ArrayList<String>(map.keySet());
        // Sorting the keys makes the left-to-right order independent of the map's iteration order.
        Collections.sort(keys);
        int targetNum = keys.size();

        List<TargetItem> itemList = new ArrayList<TargetItem>();
        Group group = new Group();

        for(int i = 0;i<targetNum;i++){
            String key = keys.get(i);
            TargetItem targetItem = createTargetItem(key,map.get(key));
            targetItems.put(targetItem.targetKey,targetItem);
            // Items are spaced 170 apart and start 720 to the right, so after the entrance slide
            // item i rests at x = i * 170.
            targetItem.setPosition(720+i*170, 0);
            group.addActor(targetItem);
            itemList.add(targetItem);
        }
        // The width runs from the first slot to the end of the last item: three items of width 150
        // give 2 * 170 + 150 = 490. The first item supplies the size, so at least one target is
        // required.
        group.setSize((targetNum-1)*170+itemList.get(0).getWidth(),itemList.get(0).getHeight());
        targetsGroup.addActor(group);
        ActorUtils.centerInParent(group);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Pending sprites are flushed before clipping so earlier draws are not cut by the scissor.
        // They are flushed again before clipEnd so this group's sprites are clipped, which hides
        // items while they are still outside the HUD bounds.
        batch.flush();
        boolean clip = clipBegin();
        super.draw(batch, parentAlpha);
        if(clip){
            batch.flush();
            clipEnd();
        }
    }

    /**
     * 关卡失败时，播放所有目标的失败动画
     */
    public void failAllTargets(){
        for(TargetItem t :targetItems.values()){
            t.playFailAnimation();
        }
    }

	public final Map<String,TargetItem> getTargetItems(){
        return targetItems;
    }

	public final Label getNumLabel(){
        return numLabel;
    }

	public final Vector2 getNumLabelCenter(){
        // Centre of the label's text in stage coordinates, using its preferred size rather than
        // the actor size. It returns the shared tmpCoords.
        return numLabel.localToStageCoordinates(tmpCoords.set(numLabel.getPrefWidth()/2, numLabel.getPrefHeight()/2));
    }
  
	public final  void decrementSequence() {
        // The label must already hold an integer, or parseInt throws NumberFormatException. The
        // count stops at 0 instead of going negative.
        int seq = Integer.parseInt(seqLabel.getText().toString());
        seq--;
        if (seq < 0){
            seq = 0;
        }
        seqLabel.setText(String.valueOf(seq));
    }

	/**
     * 播发所有动物表示疲惫没有工作的的动画
     */
  public final void worryAllTargets(){
      for(TargetItem t :targetItems.values()){
          t.playWorryAnimation();
      }
  }

	/**
     * 让所有动物播放空闲动画
     */
  public final void idleAllTargets(){
      for(TargetItem t : targetItems.values()){
          t.playIdleAnimation();
      }
  }

	/**
     * 刷新目标物品
     * @return 在一次刷新过程中，是否有被吃掉的物品
     */
	public final boolean removeCompletedTargets(){
        // Finished items are collected first and removed after the loop, because removing from the
        // HashMap while iterating its values would throw ConcurrentModificationException.
        boolean rc = false;
        List<TargetItem> removedItems = new ArrayList<TargetItem>();
        for(TargetItem ti : targetItems.values()){
            // Over-collection also counts as finished. A locked item skips its eat animation but
            // is still removed, and the method still returns true.
            if(ti.targetCount-ti.collectedCount<=0){
                //播发吃动画
                ti.playEatAnimation();
                //删除
                removedItems.add(ti);
                rc=true;
            }
        }
        for(TargetItem ti : removedItems){
            targetItems.remove(ti.targetKey);
        }
        return rc;
    }
}
