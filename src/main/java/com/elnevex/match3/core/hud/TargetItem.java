/*
 * One collection goal in the level HUD: a Group built from the "targetItem" layout that holds an
 * animal Spine actor, an icon and a remaining-count label. The constructor loads the layout, binds
 * its children, swaps in an animal chosen by targetKey and fills the label. It calls overridable
 * hooks along the way so subclasses can bind extra views. Progress comes in through
 * increaseProgress, which updates the label and the level's progress. The animation methods drive
 * the animal through enter, idle, wait, worry, eat and fail, and all of them except
 * checkIdleTimeout return at once while locked.
 */
package com.elnevex.match3.core.hud;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.lorrolix.common.scene2d.ui.actors.Hamster;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.level.view.PassConditionItem;

/**
 * LevelHud中的某一个收集目标
 */
public class TargetItem extends Group{

    /** 收集条件,如需要收集水果的id */
    public String targetKey;

    /** 收集数量 */
    public int targetCount;

    /** 当前收集数目 */
    public int collectedCount;

    /** 游戏进展状态 */
    public GameBoard session;

    public Group targetGroup;
    /** 动物 动画 */
    public Hamster spineActor;
    public Image displayImage;
    public Label numLabel;
    public Group itemGroup;

    /** 用于计算当前的位置 */
    public Vector2 offset = new Vector2();
    /**
     * Wall-clock milliseconds of the last markActive call, or of construction; checkIdleTimeout
     * measures idleness from it.
     */
    public long lastActiveTime;

    /** 目标物品是否被锁定，当被锁定时，所有动态效果都被禁用 */
    public boolean locked;

    /**
     * The owning HUD; increaseProgress reports each collection to its level progress.
     */
    protected final LevelHud levelPanel;

	/**
     * 初始化
     */
    public TargetItem(final LevelHud levelPanel,String targetKey,Integer targetCount){
        this.levelPanel = levelPanel;
        this.targetKey = targetKey;
        this.targetCount = targetCount;
        collectedCount = 0;
        session = null;
        lastActiveTime = System.currentTimeMillis();

        // The hooks run in this order, before any subclass field initializers. loadItemGroup must
        // set itemGroup, and bindViews reads from it. createSpineActor needs displayImage and
        // spineActor, and updateNumLabel needs numLabel.
        loadItemGroup();
        itemGroup.setPosition(0, 0);
        this.setSize(itemGroup.getWidth(), itemGroup.getHeight());
        this.addActor(itemGroup);

        bindViews();
        createSpineActor();
        updateNumLabel();
    }	

    protected void loadItemGroup(){
        itemGroup = UiLoader.load("targetItem");
        this.setSize(itemGroup.getWidth(), itemGroup.getHeight());
    }

    /**
     * Replaces the count rather than adding to it; subclasses override this to react to the new
     * value.
     */
    protected void setProgress(int progress){
        this.collectedCount = progress;
        updateNumLabel();
    }

    protected void bindViews(){
        targetGroup = itemGroup.findActor("targetGroup");
        spineActor = itemGroup.findActor("spineActor");
        displayImage = itemGroup.findActor("displayActor");
        numLabel = itemGroup.findActor("numLabel");
    }

    protected void createSpineActor(){
        //设置displayImage
        Image elementImage = PassConditionItem.elementImage(targetKey);
        displayImage.setDrawable(elementImage.getDrawable());
        Hamster newActor = null;
        // Picks the animal skeleton by key. Element letters also set a per-letter skin, and any
        // unmatched key falls back to the "ele" skeleton with its default skin.
        if("ABCDEF".contains(targetKey)){
            newActor = new Hamster("ele");

            newActor.setSkin(targetKey);
        }else if(ElementType.seedResult.getCode().equals(targetKey)){
            newActor = new Hamster("pig");
        }else if(PassConditionType.clearTiles.getType().equals(targetKey)){
            newActor = new Hamster("bear");
        }else if(PassConditionType.clearBarriers.getType().equals(targetKey)){
            newActor = new Hamster("cat");
        }else if(PassConditionType.findMaps.getType().equals(targetKey)){
            newActor = new Hamster("hamstersMother");
        }else if(PassConditionType.guideWaters.getType().equals(targetKey)){
            newActor = new Hamster("monkey");
        }else if(ElementType.goal.getCode().equals(targetKey)){
            newActor = new Hamster("ele");
        }else{
            newActor = new Hamster("ele");
        }
        // The replacement takes the placeholder's position and parent, and the placeholder is
        // removed. Code must therefore use the spineActor field rather than a reference taken
        // earlier.
        newActor.setPosition(spineActor.getX(), spineActor.getY());
        spineActor.getParent().addActor(newActor);
        spineActor.remove();
        spineActor = newActor;
    }

	/**
     * 显示目标组
     */
    public void showTargetGroup(){
        targetGroup.setVisible(true);
    }

	/**
     * 隐藏目标组
     */
    public void hideTargetGroup(){
        targetGroup.setVisible(false);
    }

    /**
     * 更新收集物品的数量
     */
    protected void updateNumLabel(){
        // Shows what is still needed, never below zero: a target of 10 with 12 collected shows 0.
        int remain = targetCount - collectedCount;
        if(remain<0) remain = 0;
        numLabel.setText(""+remain);
        ActorUtils.centerOrigin(numLabel);
    }

    /**
     * 动物偏移量
     */
    public Vector2 getOffset(){
        // The base returns the offset field unchanged, a zero vector unless a caller set it. The
        // cup subclass overrides this with a stage position.
        return offset;
    }

	/**
     * 播放吃动画
     */
    public void playEatAnimation(){
        if(locked){
            return;
        }
        playEatSound();
        hideTargetGroup();
        // "leave" is queued after "eat", and the listener is attached to the eat entry only. When
        // eat completes, the whole item waits 0.4 s and then slides 720 units left over 2 s.
        TrackEntry entry = spineActor.setAnimation("eat",false);
        spineActor.addAnimation("leave",false,0);
        entry.setListener(new AnimationStateAdapter(){
            @Override
            public void complete(TrackEntry entry) {
                addAction(Actions.delay(0.4f, Actions.moveBy(-720, 0, 2f)));
                super.complete(entry);
            }
        });
    }

	/**
     * 播放疲惫动画
     */
    public void playWorryAnimation(){
        if(locked){
            return;
        }
        // Worry is restarted only when it is not already playing, so repeated calls do not reset
        // the loop.
        if(!"worry".equals(spineActor.getCurrentAnimation())){
            spineActor.clearTracks();
            spineActor.setAnimation("worry",true);
        }
    }

	/**
     * 播放失败时动画
     */
    public void playFailAnimation(){
        if(locked){
            return;
        }
        spineActor.setAnimation("fail",false);
    }

	/**
     * 更新收集数量加一
     */
    public final synchronized void increaseProgress(){
        // Synchronized on the item, so the increment, the label update and the level progress
        // report happen together for each collection.
        this.collectedCount++;
        this.setProgress(this.collectedCount);
        levelPanel.scoreCounter.collectElement(targetKey);
    }
  
    protected void playEatSound(){
        SoundManager.playSound("sound.dog.eat");
    }

	/**
     * 该目标现在处于活跃状态
     */
    public final void markActive(){
        if(locked){
            return;
        }
        lastActiveTime = System.currentTimeMillis();
        // Activity cancels only the wait animation; worry and other animations keep playing.
        if("wait".equals(spineActor.getCurrentAnimation())){
            spineActor.setAnimation("idle",true);
        }
    }

	/**
     * 如果超过20秒没有活动，就播放等待动画
     */
    public final boolean checkIdleTimeout(){
        boolean rc = false;
        long now = System.currentTimeMillis();
        // True on every check once more than 20000 ms have passed since the last activity. The
        // animation switches to wait only when neither wait nor worry is playing, so worry takes
        // priority.
        if(now - lastActiveTime>20000){
            String animationName = spineActor.getCurrentAnimation();
            if(!"wait".equals(animationName)&&!"worry".equals(animationName)){
                spineActor.clearTracks();
                spineActor.setAnimation("wait",true);
            }
            rc = true;
        }
        return rc;
    }

	/**
     * 播放进入的动画,相当于引入初始化
     */
    public final void playEnterAnimation(){
        if(locked){
            return;
        }
        // Enter plays once and then idle loops. The target group appears only when enter
        // completes, while the item slides 720 units left over 1.6 s at the same time.
        TrackEntry entry = spineActor.setAnimation("enter",false);
        spineActor.addAnimation("idle",true,0);
        entry.setListener(new AnimationStateAdapter(){
            @Override
            public void complete(TrackEntry entry) {
                showTargetGroup();
                super.complete(entry);
            }
        });
        this.addAction(Actions.moveBy(-720, 0, 1.6f));
    }

	/**
     * 停止之前的疲惫动画
     */
    public final void stopWorryAnimation(){
        if(locked){
            return;
        }
        // Only a playing worry is replaced; any other current animation is left alone.
        if("worry".equals(spineActor.getCurrentAnimation())){
            spineActor.clearTracks();
            spineActor.setAnimation("idle",true);
        }
    }

	/**
     * 播放空闲动画
     */
    public final void playIdleAnimation(){
        if(locked){
            return;
        }
        // Unlike stopWorryAnimation, this replaces whatever is playing without clearing tracks
        // first.
        spineActor.setAnimation("idle",true);
    }
}
