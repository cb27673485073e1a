/*
 * Builds and opens the in-level screen for a game board. The constructor picks a board stage and a
 * top bar that match the level's pass condition type: find-maps, boss, guide-water or the default.
 * show() adds the board, top bar and booster footer to the stage, each with its own entrance
 * animation. The board's entrance triggers the target panel, and the panel's completion shifts the
 * board down. Only after that shift does the board become idle, show a hint and possibly offer the
 * rating popup, while the footer animation runs on its own timer.
 */
package com.elnevex.match3.core;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.esotericsoftware.spine.SkeletonMeshRenderer;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.lorrolix.common.utils.OnlineConfigUtil;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.hud.BoosterPanel;
import com.elnevex.match3.core.hud.LevelHud;
import com.elnevex.match3.core.hud.LevelResultHelper;
import com.elnevex.match3.core.level.dialog.RatePopup;
import com.elnevex.match3.core.modes.boss.BossScene;
import com.elnevex.match3.core.modes.boss.BossStage;
import com.elnevex.match3.core.guide.GuideLevel;
import com.elnevex.match3.core.guide.GuideWaterPanel;
import com.elnevex.match3.core.modes.findmaps.HamsterScene;
import com.elnevex.match3.core.modes.findmaps.HamsterStage;
import com.elnevex.match3.core.utils.BoosterManager;
import com.elnevex.match3.core.utils.UiEffects;

/** 
 * 过关条件面板
 */
public final class PassConditionPanel {
	public GameBoard level;
	public Stage stage;
	public SkeletonRenderer<PolygonSpriteBatch> skeletonRenderer;
	
	public LevelResultHelper resultHelper;
	public BoardStage boardStage;
	public LevelHud titleBar;
	public BoosterPanel footer;

	/**
	 * level and stage are assigned first because every helper built below receives this panel. The
	 * stage and top-bar choices must stay paired: in boss mode the collectable element casts
	 * titleBar to BossScene whenever the type is defeatBoss.
	 */
	public PassConditionPanel(GameBoard level, Stage stage) {
		this.level = level;
		this.stage = stage;
		skeletonRenderer = new SkeletonMeshRenderer();
		resultHelper = new LevelResultHelper(this);
		if (this.level.passCondition.getPassConditionType()==PassConditionType.findMaps) {
			boardStage = new HamsterStage(this);
		}else if (this.level.passCondition.getPassConditionType()==PassConditionType.defeatBoss) {
			boardStage = new BossStage(this);
		}else if(this.level.passCondition.getPassConditionType()==PassConditionType.guideWaters){
			boardStage = new GuideLevel(this);
		} else {
			boardStage = new BoardStage(this);
		} 
		if (this.level.passCondition.getPassConditionType()==PassConditionType.findMaps) {
			titleBar = new HamsterScene(this);
		}else if (this.level.passCondition.getPassConditionType()==PassConditionType.defeatBoss) {
			titleBar = new BossScene(this);
		}else if (this.level.passCondition.getPassConditionType()==PassConditionType.guideWaters){
			titleBar = new GuideWaterPanel(this);
		} else {
			titleBar = new LevelHud(this);
		}
		
		footer = new BoosterPanel(this);
	}

	/**
	 * 显示面板
	 */
	public final void show() {
		// The fade starts at alpha 0, reaches 1 over 0.5 s and then waits another 0.5 s before the
		// run block fires, so the target panel appears about one second after show().
		boardStage.setPosition(0, 0);

		boardStage.addAction(sequence(alpha(0), alpha(1, 0.5f, Interpolation.exp5), delay(0.5f), run(new Runnable() {
			@Override
			public final void run() {
				//展示过关小面板
				final Runnable shiftDown = new Runnable() {
					@Override
					public final void run() {
						// Nesting fixes the order: the target panel finishes, then the board
						// shifts down, and only then are the idle flag and hint set.
						boardStage.shiftBoardDown(new Runnable() {
							@Override
							public final void run() {
								// The board turns idle and the help shows once the shift-down animation
								// has finished.
								level.idle = true;
								boardStage.helpHandler.showHint();
								// Offered on every tenth level, and only while the rated count is
								// zero. For example, level 20 shows it, while level 25 or a player
								// who has already rated does not.
								if (level.levelId % 10 == 0 && BoosterManager.getInstance().getRatedCount() == 0) {
									final RatePopup ratePopup = new RatePopup();
									ratePopup.setPosition(0, 0);
									stage.addActor(ratePopup);
									// Starts fully transparent and fades to opaque over 0.2 s.
									ratePopup.setColor(Color.CLEAR);
									ratePopup.addAction(alpha(1, 0.2f, Interpolation.exp5));
									ratePopup.setRateListener(new Runnable() {
										@Override
										public void run() {
											SoundManager.playSound("sound.button.click");
											String rateUrl = OnlineConfigUtil.getValue("RATE_PAGE_URL");
											// With a missing or empty configured URL the button
											// only plays the click sound. The rated mark is set
											// only after the page is opened, so until then the
											// popup returns on later tenth levels.
											if (rateUrl != null && !"".equals(rateUrl)) {
												Gdx.net.openURI(OnlineConfigUtil.getValue("RATE_PAGE_URL"));
												BoosterManager.getInstance().markRated();
											}
										}
									});
									ratePopup.setCloseListener(new Runnable() {
										@Override
										public void run() {
											// Closing only plays the sound and leaves the rated
											// count unchanged.
											SoundManager.playSound("sound.button.click");
										}
									});
								}
							}
						});
					}
				};
				UiEffects.showTargetPanel(stage, level.passCondition,new Runnable() {
					@Override
					public void run() {
						Gdx.app.log(GameConfig.logTag, "showPassConditionsPanel()");
						
						if (shiftDown!=null) {
							shiftDown.run();
						}
					}
				});
			}
		})));
		// Added before the top bar and footer, so those two are drawn over the board.
		stage.addActor(boardStage);

		// Centered horizontally, with its top edge pinned to the stage top.
		titleBar.setPosition((stage.getWidth() - titleBar.getWidth()) / 2, stage.getHeight() - titleBar.getHeight());
		stage.addActor(titleBar);

		// Starts just below the visible area (y = -height) and hidden. After one second it slides
		// up to y = 0 over 0.5 s while fading in.
		footer.setPosition(stage.getWidth() / 2 - footer.getWidth() / 2, -footer.getHeight());
		footer.addAction(sequence(alpha(0), delay(1f), parallel(
				moveTo(stage.getWidth() / 2 - footer.getWidth() / 2, 0, 0.5f, Interpolation.exp5),
				alpha(1, 0.5f, Interpolation.pow3In))));

		stage.addActor(footer);
	}

}
