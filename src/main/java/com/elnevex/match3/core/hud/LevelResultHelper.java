/*
 * Shows end-of-level UI on the panel's stage. One part is an action menu whose callbacks either
 * return to level selection or resume through the level screen. The other is a success or failure
 * dialog, with an optional interstitial ad first. The no-moves runnables in this package reach the
 * panel through the context field.
 */
package com.elnevex.match3.core.hud;

import com.badlogic.gdx.math.MathUtils;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.dialog.FailureDialog;
import com.elnevex.match3.core.dialog.SuccessDialog;
import com.elnevex.match3.core.ActionMenu;

/**
 * 关卡结束时显示结果，以及显示菜单
 */
public final class LevelResultHelper{

    PassConditionPanel context;

    /**
     * 初始化
     */
    public LevelResultHelper(PassConditionPanel context) {
        this.context = context;
    }

	/**
     * 显示关卡选择按钮
     */
    public final void showMenuButton(){
        ActionMenu actions = new ActionMenu();
        actions.setLevelsCallback(new Runnable(){
            @Override
            public void run() {
                // The music stops before the switch. The level screen is told which level to
                // select, so it opens on the level just played.
                SoundManager.playSound("sound.button.click");
                SoundManager.stopMusic();
                MainGame game = (MainGame)GameHolder.getGame();
                game.levelScreen.setSelectedLevel(context.level.levelId);
                game.switchScreenWithPhase(game.levelScreen);
            }
        });
        actions.setResumeCallback(new Runnable() {
            @Override
            public void run() {
                SoundManager.playSound("sound.button.click");
                // Resuming only plays the click and hands control to the level screen's onDone.
                context.level.screen.onDone();
            }
        });
        context.stage.addActor(actions);
    }

	/**
     * 在过关时显示结果的图片信息
     *
     * @param success
     */
    public final void showResult(boolean success) {
        if (success) {
            // On success, an interstitial is offered only past level 3 and only half the time. The
            // null check skips ads entirely when no ad manager is configured.
            if(context.level.levelId>3&&LorroLix.adManager!=null){
                if(MathUtils.randomBoolean()){
                    LorroLix.adManager.showInterstitial();
                }
            }
            SoundManager.playSound("sound.game.success");

            SuccessDialog successDialog = new SuccessDialog(context);
            context.stage.addActor(successDialog);
            successDialog.show();
        } else {

            // On failure, an interstitial is shown every time an ad manager is present.
            if(LorroLix.adManager!=null){
                LorroLix.adManager.showInterstitial();
            }
            SoundManager.playSound("sound.game.failed");
            FailureDialog failureDialog = new FailureDialog(context);
            context.stage.addActor(failureDialog);
            failureDialog.show();
        }
    }

}
