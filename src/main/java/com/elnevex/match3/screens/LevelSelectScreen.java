/*
 * Builds and runs the scrolling level map. createActors loads the layout and wraps the map and
 * level groups in a vertical scroll pane, with the button overlay above it. It replaces each level
 * placeholder with a badge whose state comes from stored level data and lastPassedLevel, and sets
 * a bobbing marker on the next level. Badge clicks open a pass-condition dialog that slides the
 * overlay panels out, and back in when it closes. Each frame hides map and level actors that are
 * off the stage. selectedLevel and animateNextLevel, set before a build, choose where the map
 * scrolls and whether the marker glides in and opens the level itself.
 */
package com.elnevex.match3.screens;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.CommonConfig;
import com.lorrolix.common.socialize.OnlineUser;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.actors.HeadGroup;
import com.elnevex.match3.core.actors.LevelBadge;
import com.elnevex.match3.core.actors.LotteryReminder;
import com.elnevex.match3.core.dialog.PassConditionDialog;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.LevelState;
import com.elnevex.match3.core.level.hud.LevelDecor;
import com.elnevex.match3.core.level.view.LevelSettingsPanel;
import com.elnevex.match3.core.level.view.TopBagPanel;
import com.elnevex.match3.core.utils.BoosterManager;
import com.elnevex.match3.core.utils.LevelDataReaderAgent;
import com.elnevex.match3.core.utils.OnlineGamePreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LevelSelectScreen extends BaseScreen{

    /**
     * Layout root loaded from XML; its groups are moved into the scroll pane and onto the stage,
     * and the root itself is never added to the stage.
     */
    Group rootGroup;
    /**
     * Overlay drawn above the map; it holds the top bag, settings panel, decor and any open
     * pass-condition dialog.
     */
    Group buttonGroup;

    /**存储地图和关卡的容器*/
    Group scrollGroup;

    /**存储地图的容器*/
    Group mapGroup;

    /**存储关卡的容器*/
    Group levelGroup;

    /**当前关卡*/
    Group currentMarker;

    Group lotteryGroup;
    Actor leaderboard;
    LevelSettingsPanel settingsPanel;
    OnlineUser onlineSession;
    TopBagPanel topBag;

    /**存储地图上方的关卡的picture*/
    List<Actor> levelActors;
    /**存储关卡的坐标*/
    Map<Integer,Vector2> levelPositions;
    ScrollPane mapScrollPane;

    /**
     * Last result of isOffScreen's conversion; it is the same object as tmpVector, so it changes
     * on every check.
     */
    Vector2 showPosition;

    /**
     * Scratch vector reused by every isOffScreen call, so the per-frame visibility pass allocates
     * nothing.
     */
    Vector2 tmpVector = new Vector2();

    /**
     * True when the box from the actor's local origin in stage coordinates, with its unscaled
     * width and height, lies wholly outside the stage. Example: x -100 with width 80 ends at -20,
     * so it is off; width 120 would end at 20 and stay visible.
     */
    private boolean isOffScreen(Actor actor){
        showPosition = actor.localToStageCoordinates(tmpVector.set(0, 0));
        return (showPosition.x + actor.getWidth()< 0
                || showPosition.x > stage.getWidth()
            || showPosition.y > stage.getHeight()
            || showPosition.y + actor.getHeight() < 0);
    }

    /**
     * Turns off transform on both groups and on their direct child groups, so they draw without
     * applying scale or rotation; called last in createActors so the new badges and marker are
     * included.
     */
    private void disableTransforms(){
        levelGroup.setTransform(false);
        mapGroup.setTransform(false);
        for(Actor a : mapGroup.getChildren()){
            if(a instanceof Group){
                ((Group)a).setTransform(false);
            }
        }
        for(Actor a: levelGroup.getChildren()){
            if(a instanceof Group){
                ((Group)a).setTransform(false);
            }
        }
    }

    @Override
    protected void onEnter() {
        leaderboard.addListener(new ClickListener(){
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                SoundManager.playSound("sound.button.click");
                MainGame game = (MainGame)GameHolder.getGame();
                game.switchScreenWithPhase(game.leaderboardScreen);
                super.clicked(event, x, y);
            };
        });
    }

    /**
     * Per-frame culling that tests only direct children of the two groups, hiding each one while
     * it is outside the stage and showing it again once scrolled back in.
     */
    @Override
    protected void onUpdate(float dt){
        super.onUpdate(dt);

        for(com.badlogic.gdx.scenes.scene2d.Actor actor : mapGroup.getChildren()){
            actor.setVisible(!isOffScreen(actor));
        }

        for(com.badlogic.gdx.scenes.scene2d.Actor actor : levelGroup.getChildren()){
            actor.setVisible(!isOffScreen(actor));
        }
    }

    /**
     * Reads the level's pass condition and adds the dialog to the overlay, above the map. If
     * reading or building throws, the stack trace is printed and no dialog appears.
     */
    protected final void openLevel(int level){
        try {
            PassCondition passCondition = LevelDataReaderAgent.getLevelData(level).getPassCondition();

            SlideOutTask slideOutTask = new SlideOutTask(this);
            SlideInTask slideInTask = new SlideInTask(this);

            PassConditionDialog dialog = new PassConditionDialog(level, passCondition, slideOutTask);
            dialog.setCloseCallback(slideInTask);

            buttonGroup.addActor(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives each build empty badge and position stores and a fresh lastPassedLevel; createActors
     * needs both stores to be non-null.
     */
    @Override
    protected void resetState() {
        levelActors = new ArrayList<Actor>();
        lastPassedLevel = BoosterManager.getInstance().getLastPassedLevel();
        levelPositions = new HashMap<Integer,Vector2>();
        // onlineSession changes only while logged in; otherwise it keeps its earlier value.
        if(SocializeSession.instance != null && SocializeSession.instance.isLoggedIn()){
            onlineSession = OnlineGamePreferencesHelper.getInstance().getOnlineUser();
        }
    }

    /**
     * Level to focus on; 0 or less means the next playable level is used instead.
     */
    int selectedLevel;

    private int lastPassedLevel;

    public final void setSelectedLevel(int level){
        this.selectedLevel = level;
    }

    /**
     * Order matters: the scroll pane goes on the stage before the overlay, so the overlay draws on
     * top and gets touches first.
     */
    @Override
    protected final void createActors() {
        rootGroup = UiLoader.load("ui/screen/level.xml");

        scrollGroup = rootGroup.findActor("scrollGroup");
        mapGroup = rootGroup.findActor("mapGroup");
        levelGroup = rootGroup.findActor("levelGroup");
        buttonGroup = rootGroup.findActor("buttonGroup");
        // With zero size the overlay catches no touches itself, only through its children, so taps
        // elsewhere reach the scroll pane.
        buttonGroup.setSize(0, 0);
        leaderboard = rootGroup.findActor("leaderboard");
        lotteryGroup = rootGroup.findActor("lotteryGroup");
        topBag = new TopBagPanel();
        // Starts just above the top edge, then after 0.1 s slides down by its own height in 0.2 s.
        topBag.setPosition(0, stage.getHeight());
        buttonGroup.addActor(topBag);
        topBag.addAction(Actions.sequence(Actions.delay(0.1f), Actions.moveBy(0, -topBag.getHeight(), 0.2f, Interpolation.exp5)));

        mapScrollPane = new ScrollPane(scrollGroup);
        mapScrollPane.setScrollingDisabled(true, false);
        mapScrollPane.setSize(stage.getWidth(),stage.getHeight());
        mapScrollPane.setSmoothScrolling(false);
        stage.addActor(mapScrollPane);

        stage.addActor(buttonGroup);

        settingsPanel = new LevelSettingsPanel();
        settingsPanel.setExitCallback(new ReturnToMenuTask(this));
        settingsPanel.setProfileCallback(new ShowProfileTask(this));
        settingsPanel.setPosition(0, 0);
        buttonGroup.addActor(settingsPanel);

        LotteryReminder lotteryReminder = new LotteryReminder(buttonGroup);
        lotteryReminder.setListener(topBag);
        lotteryGroup.addActor(lotteryReminder);

        LevelDecor levelDecor = new LevelDecor();
        buttonGroup.addActor(levelDecor);

        // Removes badges still recorded from an earlier build before new ones are made.
        for(Actor a : levelActors){
            a.remove();
        }
        levelActors.clear();
        // Runs from the highest level down to 1. Stored data means hasPass with its star count. No
        // data at lastPassedLevel + 1 means current. Anything else is LevelState.unlock with zero
        // stars.
        for(int i=GameConfig.levelCount;i>0;i--){
            LevelData levelData = BoosterManager.getInstance().getLevelData(i);
            int cnt = 0;
            LevelState state = LevelState.unlock;
            if(levelData == null){
                if(i == lastPassedLevel + 1) {
                    state = LevelState.current;
                }else{
                    state = LevelState.unlock;
                }
            }else{
                cnt = levelData.getStarNum();
                state = LevelState.hasPass;
            }

            // Each position comes from a layout placeholder named level plus the number, which
            // must exist for every level up to levelCount; the placeholder is removed once its
            // badge is placed.
            Actor textActor = levelGroup.findActor("level" + i);
            float x = textActor.getX();
            float y = textActor.getY();
            levelPositions.put(i, new Vector2(x,y));

            LevelBadge badge = new LevelBadge(i, cnt,  state);
            badge.setPosition(x, y);
            levelGroup.addActor(badge);
            levelActors.add(badge);
            textActor.remove();

            // Only passed levels and the current one get a click listener, unless unlockAllLevels
            // makes every badge clickable.
            boolean include = CommonConfig.unlockAllLevels;
            if(include || state == LevelState.hasPass || state == LevelState.current){
                include = true;
            }else{
                include = false;
            }
            if(include){
                badge.addListener(new LevelClickListener(this, i));
            }
        }

        //if lastPassedLevel == GameConfig.levelCount, still show the head.
        int pos = lastPassedLevel + 1 > GameConfig.levelCount ? GameConfig.levelCount : lastPassedLevel + 1;
        // Example with 100 levels: lastPassedLevel 5 gives pos 6, and 100 gives pos 100. A
        // position missing from the map leaves currentMarker null.
        Vector2 p = levelPositions.get(pos);
        if(p != null) {
            currentMarker = new HeadGroup();
            // The marker ignores touches, so taps reach the badge underneath.
            currentMarker.setTouchable(Touchable.disabled);
            currentMarker.setPosition(p.x, p.y);
            levelGroup.addActor(currentMarker);

            currentMarker.clearActions();
            // Bobs forever, rising 12 over 0.5 s and falling back over 0.5 s.
            currentMarker.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 12, 0.5f), Actions.moveBy(0, -12, 0.5f))));
        }

        Vector2 selectedPosition = null;
        if(selectedLevel > 0){
            selectedPosition = levelPositions.get(selectedLevel);
        }else{
            pos = lastPassedLevel + 1 > GameConfig.levelCount ? GameConfig.levelCount : lastPassedLevel + 1;
            selectedPosition = levelPositions.get(pos);
        }
        if(selectedPosition == null){selectedPosition = new Vector2(0, 0);}
        // Example: a level at y 2000 on a 1280-high stage gives 2000 - 640 + 50 = 1410.
        final float showPosition = selectedPosition.y - stage.getHeight() / 2 + 50;
        mapScrollPane.addAction(Actions.delay(0.05f, Actions.run(new ScrollToLevelTask(this, showPosition))));

        // Only when requested and the selection is exactly the next playable level. The marker
        // starts at level lastPassedLevel's badge (offset -14, +70), glides back over 1 s, waits
        // 0.4 s, then opens the selected level.
        if(animateNextLevel){
            if(selectedLevel != 0){
                if(currentMarker != null) {
                    if (selectedLevel == (lastPassedLevel + 1)) {
                        // The marker's spot on the next level, captured before moving it, becomes
                        // the glide target.
                        float currentX = currentMarker.getX();
                        float currentY = currentMarker.getY();
                        // This is lastPassedLevel's badge. It has no entry when lastPassedLevel is
                        // 0, and then nothing glides or opens; animateNextLevel is cleared only
                        // when the open task runs.
                        Vector2 p2 = levelPositions.get(lastPassedLevel + 1 - 1);

                        if (p2 != null) {
                            currentMarker.setPosition(p2.x - 14, p2.y + 70);
                            currentMarker.addAction(Actions.sequence(Actions.moveTo(currentX, currentY, 1), Actions.delay(0.4f),
                                    Actions.run(new OpenLevelAfterAnimationTask(this))));
                        }
                    }
                }
            }
        }

        disableTransforms();
    }

    /**是否需要关卡动画*/
    boolean animateNextLevel;

    @Override
    protected void onShown() {
        SoundManager.playMusic("music.level.bg", 0.9f);
    }

    @Override
    public final void onBack() {
        SoundManager.playSound("sound.button.click");
        MainGame game = (MainGame)GameHolder.getGame();
        game.switchScreenWithPhase(game.menuScreen);
    }

    /**
     * Moves the lottery group, leaderboard and settings panel 300 left and the top bag 300 up,
     * fading each out over 0.3 s. slideIn undoes exactly these offsets, so the two calls must stay
     * paired.
     */
    public final void slideOut(){
        lotteryGroup.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0.3f, Interpolation.exp5)
                , Actions.alpha(0, 0.3f, Interpolation.pow3Out)));
        leaderboard.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0.3f, Interpolation.exp5)
                , Actions.alpha(0, 0.3f, Interpolation.pow3Out)));
        settingsPanel.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0.3f, Interpolation.exp5)
                , Actions.alpha(0, 0.3f, Interpolation.pow3Out)));
        topBag.addAction(Actions.parallel(Actions.moveBy(0, 300, 0.3f, Interpolation.exp5)
                , Actions.alpha(0, 0.3f, Interpolation.pow3Out)));
    }

    /**
     * Reverses slideOut over 0.5 s with a swing-out ease and restores full opacity.
     */
    public final void slideIn(){
        lotteryGroup.addAction(Actions.parallel(Actions.moveBy(300, 0, 0.5f, Interpolation.swingOut)
                , Actions.alpha(1, 0.5f, Interpolation.pow3In)));
        leaderboard.addAction(Actions.parallel(Actions.moveBy(300, 0, 0.5f, Interpolation.swingOut)
                , Actions.alpha(1, 0.5f, Interpolation.pow3In)));
        settingsPanel.addAction(Actions.parallel(Actions.moveBy(300, 0, 0.5f, Interpolation.swingOut)
                , Actions.alpha(1, 0.5f, Interpolation.pow3In)));
        topBag.addAction(Actions.parallel(Actions.moveBy(0, -300, 0.5f, Interpolation.swingOut)
                , Actions.alpha(1, 0.5f, Interpolation.pow3In)));
    }

    /**
     * Read by the next createActors, and acted on only if the selected level is then
     * lastPassedLevel + 1.
     */
    public final void requestNextLevelAnimation(){
        this.animateNextLevel = true;
    }
}
