/*
 * Shows the logo while the logoScreen resource phase loads, then hands over to the loading screen.
 * onPrepare starts the phase, createActors adds the logo at a fixed 720 by 1280, and onAct polls
 * the loader each frame.
 */
package com.elnevex.match3.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.PhaseResourceLoader;
import com.elnevex.match3.MainGame;

public final class LogoScreen extends BaseScreen{
    Texture logoTexture;
    @Override
    protected void onAct(float delta) {
        // Once loading finishes, it switches with setScreen directly and disposes this screen,
        // which also frees the logo texture.
        if(PhaseResourceLoader.getInstance().updateLoading()){
            MainGame game = (MainGame)GameHolder.getGame();
            game.setScreen(game.loadingScreen);
            dispose();
        }
    }

    @Override
    protected void createActors() {
        logoTexture = ActorUtils.loadTexture("imageCommon/logo.png");
        Image logoImage = new Image(logoTexture);
        logoImage.setSize(720,1280);
        stage.addActor(logoImage);
    }

    @Override
    public void dispose(){
        super.dispose();
        logoTexture.dispose();
    }

    @Override
    protected void onPrepare() {
        PhaseResourceLoader.getInstance().loadPhase("logoScreen");
    }
}
