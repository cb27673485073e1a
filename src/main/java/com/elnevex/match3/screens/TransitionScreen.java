/*
 * Overlay screen shown while phase resources load. It plays the "enter" animation and waits until
 * loading reports done and at least delay seconds have passed. It then installs nextScreen,
 * unloads phase resources and plays "out"; when that animation completes, the overlay is hidden.
 */
package com.elnevex.match3.screens;

import com.badlogic.gdx.Screen;
import com.esotericsoftware.spine.AnimationState;
import com.lorrolix.common.scene2d.ui.actors.Hamster;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.PhaseResourceLoader;
import com.elnevex.match3.MainGame;

/**
 * 场景转换屏幕
 */
public final class TransitionScreen extends BaseScreen{
    Hamster transitionActor;
    Screen nextScreen;
    boolean transitionStarted = false;     //是否已经开始转场动画
    /**
     * Minimum seconds before the swap. It is static, so it is shared by every instance.
     */
    public static float delay = 1;
    float elapsed = 0;
    public final void setNextScreen(Screen nextScreen) {
        this.nextScreen = nextScreen;
    }
    protected final void resetState() {
        transitionStarted = false;
        // Called at the start of each show, so a reused instance restarts its timing.
        elapsed = 0;
    }
    protected final void onAct(float delta) {
        elapsed += delta;
        if(PhaseResourceLoader.getInstance().updateLoading()){
            // transitionStarted makes the swap happen once. If loading finishes at 0.4s with delay
            // 1, the swap waits until elapsed reaches 1. A null nextScreen keeps the overlay
            // waiting.
            if(!transitionStarted && elapsed >= delay && nextScreen!=null){
                PhaseResourceLoader.getInstance().unloadPhase(nextScreen.getClass().getName());
                transitionStarted = true;
                MainGame game = (MainGame) GameHolder.getGame();
                game.setOverlayScreen(nextScreen, false);
                game.unloadPhaseResources();
                transitionActor.setAnimation("out", false).setListener(new AnimationState.AnimationStateAdapter(){
                    public final void complete(AnimationState.TrackEntry entry) {
                        ((MainGame) GameHolder.getGame()).hideOverlayScreen();
                    };
                });
            }
        }
    }
    protected final void createActors() {
        transitionActor = new Hamster("transitions");
        transitionActor.setPosition(stage.getWidth()/2f, stage.getHeight()/2f);
        //播放入场动画
        transitionActor.setAnimation("enter",false);
        stage.addActor(transitionActor);
    }

    /**
     * The override leaves whatever input processor was already installed, so this screen adds no
     * back-key handling.
     */
    protected final void setupInput() {
        //转场期间不设置输入处理器
    }
}
