/*
 * Base for game screens, built around fixed lifecycle hooks. show runs resetState, onPrepare,
 * creates or clears the stage, then createActors, onEnter, onLoaded, setupInput and onShown.
 * render clears to white and calls step, which runs onUpdate, draws and updates the stage, then
 * onAct. The stage is created on the first show and reused afterward.
 */
package com.elnevex.match3.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorrolix.common.utils.SharedServices;

/**
 * 游戏屏幕基类
 */
public class BaseScreen extends ScreenAdapter{
    /**
     * Created on the first show with a 720x1280 stretched viewport and kept until dispose; hide
     * and later shows only clear its actors.
     */
    protected Stage stage;
    protected InputProcessor inputProcessor;

    protected SharedServices services = SharedServices.getInstance();

    /**
     * 重置内部状态，在show开始时被调用
     */
    protected void resetState() {

    }

    /**
     * 在resetState之后、舞台初始化之前被调用
     */
    protected void onPrepare() {

    }

    /**
     * 在onPrepare()方法之后调用，此时应该为舞台初始化好了，可以在这里创建Actor
     */
    protected void createActors() {

    }

    /**
     * 在onEnter之后被调用
     */
    protected void onLoaded() {

    }

    /**
     * 在创建完成Actor之后被调用，请初始化动画参数或播放进入动画
     */
    protected void onEnter() {

    }

    /**
     * 重写该方法，进行逻辑步进，该方法最先被调用
     */
    protected void onUpdate(float delta) {

    }

    /**
     * 重写该方法进行行为的设定，该函数在step方法中舞台绘制和更新之后被调用
     */
    protected void onAct(float delta) {

    }
    /**
     * 该无参方法在show方法的末尾被调用
     */
    protected void onShown() {

    }
    public final void step(float delta) {
        onUpdate(delta);
        // The stage draws before it acts, and act() uses the stage's own frame delta rather than
        // the delta passed in.
        stage.draw();
        stage.act();
        onAct(delta);
    }
    @Override
    public void dispose() {
        // The stage is created lazily in show, so it is still null if the screen was never shown.
        // It does not own the batch it was given, so that is disposed too.
        if(stage!=null){
            stage.dispose();
            stage.getBatch().dispose();
        }
    }

    protected void onBack() {
        Gdx.app.exit();
    }

    /**
     * 捕获后退按钮
     */
    protected void setupInput() {
        InputMultiplexer im = new InputMultiplexer();
        // This inner multiplexer holds no processors, so super.keyDown returns false. BACK or
        // ESCAPE therefore triggers onBack and still reaches the stage.
        im.addProcessor(new InputMultiplexer(){
            public final boolean keyDown(int keycode) {
                if(keycode == Keys.BACK || keycode == Keys.ESCAPE){
                    onBack();
                }
                return super.keyDown(keycode);
            };
        });
        im.addProcessor(stage);
        Gdx.input.setInputProcessor(im);
        //捕获后退按钮
        Gdx.input.setCatchBackKey(true);
        inputProcessor = im;
    }

    public void hide() {
        if(stage!=null){
            stage.clear();
        }
    }

    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        step(delta);
    }

    public void show(){
        resetState();
        onPrepare();
        if(stage == null){
            stage = new Stage(
                    new StretchViewport(720f, 1280f),
                    new PolygonSpriteBatch());
            // The true argument re-centres the camera on the 720x1280 world after fitting it to
            // the window size.
            stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        } else {
            //需要清理Stage
            stage.clear();
            stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        }
        createActors();
        onEnter();
        onLoaded();
        setupInput();
        this.onShown();
    }
}
