package com.elnevex.match3.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.scene2d.ui.actors.ProgressBar;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.PhaseResourceLoader;
import com.lorrolix.common.utils.ResourceManager;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.level.hud.LoadingBackdrop;

/**
 * In loading screen, we want show a progress.
 */
public final class LoadingScreen extends BaseScreen{

    private ProgressBar progressBar;
    private boolean done;

    /**
     * Each frame, mirrors the loader's progress on the bar and advances the phase loader. When
     * loading is done: shows an ad half the time if ads exist, goes to the level map if logged in,
     * otherwise to the menu, then disposes this screen. It still acts under the transition after
     * dispose, so done keeps the switch to once.
     */
    protected final void onAct(float delta){
        progressBar.setProgress(ResourceManager.getInstance().getAssetManager().getProgress());
        boolean loadingFinished = PhaseResourceLoader.getInstance().updateLoading();
        if(loadingFinished && !done){
            done = true;
            if(LorroLix.adManager != null &&MathUtils.randomBoolean()){
                LorroLix.adManager.showInterstitial();
            }
            MainGame game = (MainGame)GameHolder.getGame();
            if(SocializeSession.instance != null && SocializeSession.instance.isLoggedIn()){
                game.switchScreenWithPhase(game.levelScreen);
            }else{
                game.switchScreenWithPhase(game.menuScreen);
            }
            dispose();
        }
    }

    @Override
    protected final void createActors() {
        Group topRootGroup = UiLoader.load("ui/screen/loading.xml");
        stage.addActor(topRootGroup);

        Group progressBarGroup = topRootGroup.findActor("loadingGroup");

        TextureRegion bgRegion = ActorUtils.getRegion("menu/progressBg");
        TextureRegion barRegion = ActorUtils.getRegion("menu/progressBar");
        progressBar = new ProgressBar(bgRegion, barRegion);
        progressBar.setSize(progressBarGroup.getWidth() , progressBarGroup.getHeight());
        progressBar.setProgress(0);
        progressBarGroup.addActor(progressBar);

        Image gameName = topRootGroup.findActor("gameName");
        // Drifts 10 units right and back, four seconds per cycle, forever.
        gameName.addAction(Actions.forever(Actions.sequence(Actions.moveBy(10, 0, 2), Actions.moveBy(-10, 0, 2))));

        LoadingBackdrop backdrop = new LoadingBackdrop();
        stage.addActor(backdrop);
    }

    @Override
    protected void onShown() {
        SoundManager.playMusic("music.level.bg", 0.9f);
    }

    @Override
    protected void onPrepare() {
        PhaseResourceLoader.getInstance().loadPhase("loadingScreen");
    }
}
