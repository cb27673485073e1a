/*
 * Runs the main menu's login and play flow. createActors hides both buttons and the spinner,
 * onLoaded plays their entrance actions, and onEnter attaches the two click listeners. Connecting
 * goes through startConnect, which disables the buttons and asks the shared session to log in;
 * resetState makes this screen the session's result callback. onAct turns a stored result into a
 * phase switch to the level screen or a fading red message. Every frame it syncs the spinner and
 * connect button with the connecting flag.
 */
package com.elnevex.match3.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.LocalizationManager;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.dialog.SimpleDialog;
import com.elnevex.match3.core.level.hud.ExitPrompt;
import com.elnevex.match3.core.level.hud.GameIcons;
import com.elnevex.match3.core.level.hud.MenuBanner;
import com.elnevex.match3.core.utils.UiEffects;

/**
 * onResult only records a login result; onAct acts on it once, on the next frame.
 */
public final class MenuScreen extends BaseScreen implements ResultCallback{

    Button connectButton;
    Button playButton;

    /**
     * Set by onResult and cleared by onAct once it has handled the result.
     */
    boolean resultReady;
    /**
     * Set from a login request until a result arrives or back is pressed; both listeners ignore
     * clicks while it is set.
     */
    boolean connecting;

    Image loadingIcon;

    AdResult pendingResult;
    boolean loginSucceeded = false;
    /**
     * Text shown in red after a failed login; each result replaces it.
     */
    String resultMessage = "error";

    /**
     * One-shot request consumed by the next show.
     */
    boolean loginOnShow = false;

    @Override
    protected void onEnter() {
        connectButton.addListener(new ConnectClickListener(this));

        playButton.addListener(new PlayClickListener(this));
    }

    /**
     * Without a session this does nothing, leaving buttons and spinner as they were.
     */
    final void startConnect(){
        if(SocializeSession.instance != null){
            loadingIcon.setVisible(true);
            connectButton.setDisabled(true);
            playButton.setDisabled(true);
            SocializeSession.instance.login();
            connecting = true;
        }
    }

    /**
     * Clearing connecting here makes the next onAct re-enable the connect button and hide the
     * spinner.
     */
    @Override
    public final void onResult(AdResult result){
        this.resultReady = true;
        this.connecting = false;
        pendingResult = result;
        this.loginSucceeded = result.success;
        this.resultMessage = result.message;
    }

    /**
     * Clears any pending result and registers this screen as the session's static result callback,
     * so login results reach onResult.
     */
    @Override
    protected void resetState() {
        this.resultReady = false;
        this.connecting = false;
        SocializeSession.resultCallback = this;
    }

    @Override
    protected void onAct(float dt) {
        if(resultReady){
            resultReady = false;
            if(loginSucceeded){
                MainGame game = (MainGame)GameHolder.getGame();
                game.switchScreenWithPhase(game.levelScreen);
            }else{
                Label label = ActorUtils.createLabel("size40", this.resultMessage, Color.RED);
                // Centers the label: on a 720-wide stage, a 200-wide label gets x = 360 - 100 =
                // 260.
                float x = this.stage.getWidth() / 2 - label.getWidth() / 2;
                float y = this.stage.getHeight() / 2 - label.getHeight() / 2;
                label.setPosition(x,y);
                this.stage.addActor(label);
                // The message stays for 1 s, fades over 1 s, then is detached.
                label.addAction(Actions.sequence(Actions.delay(1), Actions.alpha(0,1), Actions.run(new RemoveLabelTask(this, label))));
            }
        }

        // Runs every frame, so the connect button and spinner always follow connecting, whatever
        // changed it.
        if(connecting){
            connectButton.setDisabled(true);
            loadingIcon.setVisible(true);
        }else{
            loadingIcon.setVisible(false);
            connectButton.setDisabled(false);
        }
    }

    @Override
    protected void createActors() {
        Group rootGroup = UiLoader.load("ui/screen/menu.xml");
        stage.addActor(rootGroup);

        connectButton = rootGroup.findActor("connect");
        playButton = rootGroup.findActor("play");
        // Both buttons start hidden; onLoaded brings them in.
        connectButton.setVisible(false);
        playButton.setVisible(false);

        //prepare loading icon action
        loadingIcon = rootGroup.findActor("loading");
        // Pivot at the centre so the spinner turns in place, one full clockwise turn per second.
        loadingIcon.setOrigin(loadingIcon.getWidth() /2, loadingIcon.getHeight() / 2);
        loadingIcon.addAction(Actions.forever(Actions.rotateBy(-360,1)));
        loadingIcon.setVisible(false);

        // Found through the stage root because the loaded layout is already on the stage; the
        // icons are centred in it.
        Group iconsGroup = stage.getRoot().findActor("iconsGroup");
        GameIcons gameIcons = new GameIcons();
        gameIcons.setPosition(iconsGroup.getWidth() / 2 - gameIcons.getWidth() / 2, iconsGroup.getHeight() / 2 - gameIcons.getHeight() / 2);
        iconsGroup.addActor(gameIcons);

        MenuBanner banner = new MenuBanner();
        stage.addActor(banner);
    }

    /**
     * Back action. While connecting, it only drops the waiting state; otherwise it asks before
     * quitting. A late login result can still arrive via onResult.
     */
    protected final void onBack(){
        SoundManager.playSound("sound.button.click");
        playButton.setDisabled(false);
        connectButton.setDisabled(false);
        loadingIcon.setVisible(false);
        if(connecting){
             connecting = false;
        }else{
            ExitPrompt exitPrompt = new ExitPrompt("commons/quitImage");
            stage.addActor(exitPrompt);
            exitPrompt.setOnConfirm(new ExitGameTask(this));
        }
    }

    @Override
    protected void onLoaded() {
        // A logged-in player gets only the play button; otherwise the connect button comes in too.
        if(SocializeSession.instance != null && SocializeSession.instance.isLoggedIn()){
            UiEffects.playButtonAction(playButton, "playOut");
        }else{
            UiEffects.playButtonAction(connectButton, "connectOut");
            UiEffects.playButtonAction(playButton, "playOut");
        }
    }

    /**
     * Shows the localized pleaseConnectNetwork text in a dialog centred on the stage.
     */
    protected final void showNetworkError(){
        String errorMessage = LocalizationManager.getInstance().getString("pleaseConnectNetwork");
        SimpleDialog dialog = new SimpleDialog("Info", errorMessage);
        dialog.setPosition(stage.getWidth() / 2 - dialog.getWidth() / 2
                ,stage.getHeight() / 2 - dialog.getHeight() / 2);
        stage.addActor(dialog);
    }

    @Override
    public void show() {
        super.show();
        // Runs after the base show; the flag is cleared first, so each request triggers one login
        // attempt.
        if(loginOnShow){
            loginOnShow = false;
            startConnect();
        }
    }

    /**
     * Lets another screen ask for an automatic login the next time this menu is shown.
     */
    public final void requestLoginOnShow(){
        this.loginOnShow = true;
    }
}
