/*
 * Shows the boss on a boss level as an animated target item, with a life bar and icons for the
 * match types that damage it. bindViews looks up three groups in the loaded "bossTargetItem"
 * layout. createSpineActor then fills progressGroup with a LifeProgressBar whose total is
 * targetCount and lays out one icon per match type in matchGroup. updateNumLabel turns the
 * remaining count into lifePercent, and playHurt reads that value after doBad or attack finishes
 * to pick the die, dying, hurt or idle animation. The dead flag makes the die sequence run only
 * once. When that sequence completes, the defeatBoss entry is dropped from the scene's targetItems
 * and scene.boss is detached.
 */
package com.elnevex.match3.core.modes.boss;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.lorrolix.common.scene2d.ui.actors.LifeProgressBar;
import com.lorrolix.common.scene2d.ui.actors.ProgressBar;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.hud.TargetItem;
import com.elnevex.match3.core.level.view.PassConditionItem;

import java.util.ArrayList;
import java.util.List;

//boss
public final class BossActor extends TargetItem {
    /**
     * progressGroup holds the life bar and matchGroup holds the match-type icons. lifeGroup and
     * matchGroup are the two groups that show/hideTargetGroup toggle. BossScene.setupExtras later
     * reparents both of them onto the HUD.
     */
    Group progressGroup;
    Group matchGroup;
    Group lifeGroup;
    //boss的血条
    public ProgressBar lifeProgress;
    //boss剩余血量的百分比
    public int lifePercent;
    /**
     * Set by the first playDie call. It blocks a second die sequence and stops playAttack from
     * starting an attack once dying has begun.
     */
    boolean dead;
    /**
     * The same object is handed to super, but it is kept here typed as BossScene so playDie can
     * reach targetItems and boss.
     */
    final BossScene scene;

    /**
     * scene is stored in the scene field; type and count go on to TargetItem.
     */
    public BossActor(BossScene scene, String type, Integer count) {
        super(scene, type, count);
        this.scene = scene;
    }

    /**
     * Only the first call plays the sound and the non-looping die animation. Its completion
     * callback removes the item keyed by defeatBoss and detaches scene.boss, which is this actor
     * when BossScene.createTargetItem made it.
     */
    private void playDie() {
        if (!dead) {
            SoundManager.playSound("sound.boss.die");
            dead = true;
            spineActor.setAnimation("die", false).setListener(new AnimationStateAdapter() {//spineactor播动画
                @Override
                public final void complete(TrackEntry entry) {
                    scene.targetItems.remove(PassConditionType.defeatBoss
                            .getType());
                    scene.boss.remove();
                }
            });
        }
    }

    //加载boss目标项的布局
    @Override
    protected final void loadItemGroup() {
        itemGroup = UiLoader.load("bossTargetItem");
    }

    @Override
    protected final void bindViews() {
        // super.bindViews runs first. The three groups are found by name in itemGroup, and
        // scene2d's findActor returns null for a name the layout lacks.
        super.bindViews();
        progressGroup = itemGroup.findActor("progressGroup");
        matchGroup = itemGroup.findActor("matchGroup");
        lifeGroup = itemGroup.findActor("lifeGroup");
    }

    @Override
    protected final void createSpineActor() {
        // Builds the life bar and the icons rather than any animation. It needs progressGroup and
        // matchGroup already bound by bindViews.
        TextureRegion textureRegion = ActorUtils
                .getRegion("game/lifeProgressBg");
        TextureRegion textureRegion2 = ActorUtils.getRegion("game/lifeProgress");
        // The bar's total is targetCount, which fits updateNumLabel feeding it collectedCount
        // rather than a percentage.
        lifeProgress = new LifeProgressBar(targetCount, textureRegion,
                textureRegion2);
        lifeProgress
                .setSize(progressGroup.getWidth(), progressGroup.getHeight());
        progressGroup.addActor(lifeProgress);
        List<Actor> list = new ArrayList<Actor>();
        List<String> macthTypes = levelPanel.passCondition
                .getMacthTypes();
        for (String type : macthTypes) {
            Image elementImage = PassConditionItem.elementImage(type);
            matchGroup.addActor(elementImage);
            list.add(elementImage);
        }
        // Sizes and positions are hand-tuned in matchGroup's local coordinates for one to four
        // types. With none, or five or more, the icons are added but not sized or moved here.
        if (list.size() == 1) {
            list.get(0).setSize(60, 60);
            list.get(0).setPosition(48, 18);
        } else if (list.size() == 2) {
            list.get(0).setSize(45, 45);
            list.get(0).setPosition(30, 25);
            list.get(1).setSize(45, 45);
            list.get(1).setPosition(70, 25);
        } else if (list.size() == 3) {
            list.get(0).setSize(40, 40);
            list.get(0).setPosition(36, 20);
            list.get(1).setSize(40, 40);
            list.get(1).setPosition(76, 20);
            list.get(2).setSize(40, 40);
            list.get(2).setPosition(54, 45);
        } else if (list.size() == 4) {
            list.get(0).setSize(40, 40);
            list.get(0).setPosition(36, 12);
            list.get(1).setSize(40, 40);
            list.get(1).setPosition(75, 12);
            list.get(2).setSize(40, 40);
            list.get(2).setPosition(36, 50);
            list.get(3).setSize(40, 40);
            list.get(3).setPosition(75, 50);
        }
    }

    @Override
    public final void showTargetGroup() {
        lifeGroup.setVisible(true);
        matchGroup.setVisible(true);
    }

    @Override
    public final void hideTargetGroup() {
        lifeGroup.setVisible(false);
        matchGroup.setVisible(false);
    }

    @Override
    protected final void updateNumLabel() {
        // 需消除的剩余数量
        int count =  targetCount - collectedCount;

        // Remaining count is clamped at zero, then turned into a truncated percentage. Example:
        // targetCount 50 and collectedCount 20 give 30/50 → 60 → "60%". Collecting 55 gives -5 → 0
        // → "0%", and 1/3 left shows 33.
        lifePercent = (int) ((1.0F
                * ((count < 0 ? 0 : count) / (targetCount * 1.0F)) * 100));
        numLabel.setText(lifePercent + "%");
        // The bar takes the collected count, not the percentage, because its total was set to
        // targetCount.
        lifeProgress.setProgress(collectedCount);

    }

    @Override
    public final Vector2 getOffset() {
        // Returns the stage point 150 units above the spine actor's origin. The point is written
        // into the inherited offset vector, so every call returns that same instance.
        return spineActor.localToStageCoordinates(offset.set(0.0F, 150.0F));
    }

    @Override
    public final void playEatAnimation() {
        hideTargetGroup();
        playDie();
    }

    /**
     * Plays doBad once. On completion it clears all tracks and lets playHurt choose what follows
     * from the current lifePercent.
     */
    public final void playBad() {
        spineActor.setAnimation("doBad", false).setListener(new AnimationStateAdapter() {
            @Override
            public final void complete(TrackEntry entry) {
                spineActor.clearTracks();
                playHurt();
            }
        });
    }

    final void playHurt() {
        // Picks the follow-up from lifePercent. Examples: 0 dies, 15 loops dying, 45 loops hurt,
        // and 80 returns to idle.
        if (lifePercent <= 0) {
            playDie();
        } else if (lifePercent <= 20) {
            spineActor.addAnimation("dying", true, 0f);
        } else if (lifePercent <= 60) {
            spineActor.addAnimation("hurt", true, 0f);
        } else {
            super.playIdleAnimation();
        }
    }

    @Override
    public final void playWorryAnimation() {
        // Skips the restart when badSmile2 is already current, so repeated calls don't reset the
        // looping animation.
        if (!"badSmile2".equals(spineActor.getCurrentAnimation())) {
            spineActor.clearTracks();
            spineActor.setAnimation("badSmile2", true);
        }
    }

    public final void playAttack() {
        // The hit sound plays on every call. The attack animation is skipped if the boss is dead
        // or an attack is already current.
        SoundManager.playSound("sound.boss.hit");
        if (!dead && !"attack".equals(spineActor.getCurrentAnimation())) {
            spineActor.setAnimation("attack", false).setListener(new AnimationStateAdapter() {
                @Override
                public final void complete(TrackEntry entry) {
                    spineActor.clearTracks();
                    playHurt();
                }
            });
        }
    }

    @Override
    public final void playFailAnimation() {
        // Unlike playWorryAnimation, this sets the badSmile2 loop without checking the current
        // animation or clearing tracks.
        spineActor.setAnimation("badSmile2", true);
    }
}
