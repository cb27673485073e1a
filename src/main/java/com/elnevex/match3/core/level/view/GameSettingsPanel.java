/*
 * Builds an expanding settings menu from the "gameSettingGroup" layout: the menu button fans out
 * music and sound toggles and an exit button with staggered swing animations, and a 720x1280
 * background behind them catches taps outside the items. The opened flag is shared by the menu,
 * background and exit listeners and close(). Opening runs openCallback at once. close() retracts
 * the items and runs the callback it was given only after the last one is hidden. The toggle
 * listeners write SoundManager's static musicEnabled and soundEnabled flags, and updateToggles()
 * reads them back so each on/off pair matches them on every open and close.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;

public final class GameSettingsPanel extends Group {

	/**
	 * Run by close() after the exit button is tapped, once the retract animation ends; null means
	 * nothing runs.
	 */
	Runnable exitCallback;
	/**
	 * openCallback runs as soon as the menu opens, before any animation. closeCallback runs after
	 * retraction when the menu or background closes the panel. Either may be null.
	 */
	Runnable openCallback,closeCallback;

	/**
	 * True from the menu tap that opens the panel until close() starts. It picks open or close in
	 * the menu listener and turns close() into a no-op when the panel is already closed.
	 */
	boolean opened;
	Button menuButton;
	Button musicOnButton;
	Button musicOffButton;
	Button soundOnButton;
	Button soundOffButton;
	Button exitButton;
	Actor background;

	Group musicGroup;
	Group soundGroup;

	public GameSettingsPanel() {
		Group g;
		// Children are looked up by name in this layout, so the names below must exist in it. A
		// missing name leaves its field null, and the first call on that field fails.
		g = UiLoader.load("gameSettingGroup");
		g.setPosition(0, 0);
		addActor(g);

		menuButton = g.findActor("menu");
		musicOnButton = g.findActor("musicOn");
		musicOffButton = g.findActor("musicOff");
		soundOnButton = g.findActor("soundOn");
		soundOffButton = g.findActor("soundOff");
		exitButton = g.findActor("exit");
		background = g.findActor("bg");

		musicGroup = g.findActor("musicGroup");
		soundGroup = g.findActor("soundGroup");

		// Everything except the menu button starts hidden, so the panel begins closed, matching
		// opened being false.
		musicGroup.setVisible(false);
		soundGroup.setVisible(false);
		exitButton.setVisible(false);
		background.setVisible(false);

		setupButton(menuButton);
		setupButton(soundOnButton);
		setupButton(soundOffButton);
		setupButton(musicOnButton);
		setupButton(musicOffButton);
		setupButton(exitButton);

        ActorUtils.setChildrenOnlyTouchable(musicGroup);
        ActorUtils.setChildrenOnlyTouchable(soundGroup);

		menuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// click sound
				SoundManager.playSound("sound.button.click");

				if (!opened) {
					if (openCallback!=null) {
						openCallback.run();
					}

					opened = true;
					// A close still under way would hide the items and run its callback.
					musicGroup.clearActions();
					soundGroup.clearActions();
					exitButton.clearActions();

					musicGroup.setVisible(true);
					soundGroup.setVisible(true);
					exitButton.setVisible(true);
					background.setVisible(true);

					// Sizing the background makes it hit-testable again after close() shrank it to
					// 0x0. While sized, it catches taps outside the items and closes the menu.
					background.setSize(720, 1280);
					updateToggles();
					// Each item snaps to (12.5, 10.5), waits, then swings out to its place while
					// scaling to 1 over 0.3s. The delays are music 0.1s, sound 0.05s and exit 0s,
					// so exit settles first at 0.3s and music last at 0.4s.
					musicGroup.addAction(Actions.sequence(
							Actions.moveTo(12.5f, 10.5f),Actions.delay(.1f),
							Actions.parallel(
									Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut),
									Actions.moveTo(25f, 213f, 0.3f, Interpolation.swingOut)
									)
							));
					soundGroup.addAction(Actions.sequence(
							Actions.moveTo(12.5f, 10.5f),Actions.delay(.05f),
							Actions.parallel(
									Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut),
									Actions.moveTo(162f, 159f, 0.3f, Interpolation.swingOut)
									)
							));
					exitButton.addAction(Actions.sequence(
							Actions.moveTo(12.5f, 10.5f),Actions.delay(0),
							Actions.parallel(
									Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut),
									Actions.moveTo(206f, 24f, 0.3f, Interpolation.swingOut)
									)
							));
				} else {
					// A second menu tap closes the panel and runs closeCallback once the items
					// have retracted.
					close(closeCallback);
				}

				super.clicked(event, x, y);
			}
		});

		musicOnButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// click sound
				SoundManager.playSound("sound.button.click");

				// The visible button shows the current state, so tapping "on" switches music off.
				// The click sound plays first, and the pair swaps at once without waiting for
				// updateToggles().
				SoundManager.musicEnabled = false;
				musicOnButton.setVisible(false);
				musicOffButton.setVisible(true);
				// turn music
				SoundManager.pauseMusic();
				SoundManager.disableMusic();

				super.clicked(event, x, y);
			}
		});
		musicOffButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// click sound
				SoundManager.playSound("sound.button.click");

				SoundManager.musicEnabled = true;
				musicOnButton.setVisible(true);
				musicOffButton.setVisible(false);
				// turn music
				SoundManager.playMusic("music.game.bg",0.7f);
				SoundManager.enableMusic();

				super.clicked(event, x, y);
			}
		});
		soundOnButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// click sound
				SoundManager.playSound("sound.button.click");
				// The click is requested before sound is disabled, so this tap still asks for its
				// click while sound is on.
				SoundManager.soundEnabled = false;
				soundOnButton.setVisible(false);
				soundOffButton.setVisible(true);
				// turn sound
				SoundManager.disableSound();
				super.clicked(event, x, y);
			}
		});
		soundOffButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// click sound
				SoundManager.playSound("sound.button.click");
				SoundManager.soundEnabled = true;
				soundOnButton.setVisible(true);
				soundOffButton.setVisible(false);
				// turn sound
				SoundManager.enableSound();
				super.clicked(event, x, y);
			}
		});

		exitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// click sound
				SoundManager.playSound("sound.button.click");

				// The menu closes first; exitCallback runs only once music has retracted, 0.4s
				// later.
				close(exitCallback);

				super.clicked(event, x, y);
			}
		});

		background.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// click sound
				SoundManager.playSound("sound.button.click");

				// Taps land here only while the panel is open, because close() shrinks the
				// background to 0x0.
				close(closeCallback);

				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Does nothing while closed, so a second tap on a retracting item runs no second callback.
	 * opened clears at once, so the next menu tap reopens even mid-animation. Items retract exit
	 * first (0s), then sound (0.05s), then music (0.1s). Music ends last at 0.1 + 0.3 = 0.4s, so
	 * the callback is chained there and runs only after every item is hidden; a null callback is
	 * skipped.
	 */
	void close(final Runnable callback) {
		if (!opened) return;
		opened = false;

		// Re-syncs each toggle pair with SoundManager's flags before the items retract.
		updateToggles();
		// A 0x0 background can no longer be hit, so taps pass through at once even while items are
		// still animating. The background stays visible.
		background.setSize(0, 0);

		exitButton.addAction(Actions.sequence(
				Actions.delay(0f),
				Actions.moveTo(12.5f, 10.5f, 0.3f, Interpolation.swingIn),
				Actions.visible(false)
				));
		soundGroup.addAction(Actions.sequence(
				Actions.delay(.05f),
				Actions.moveTo(12.5f, 10.5f, 0.3f, Interpolation.swingIn),
				Actions.visible(false)
				));
		musicGroup.addAction(Actions.sequence(
				Actions.delay(.1f),
				Actions.moveTo(12.5f, 10.5f, 0.3f, Interpolation.swingIn),
				Actions.visible(false),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						if(callback!=null) callback.run();
					}
				})
				));
	}


	/**
	 * Shows exactly one button of each pair. musicEnabled true shows musicOn and hides musicOff,
	 * and false does the reverse; soundEnabled works the same way for the sound pair.
	 */
	final void updateToggles() {
		if (SoundManager.musicEnabled) {
			musicOnButton.setVisible(true);
			musicOffButton.setVisible(false);
		} else {
			musicOnButton.setVisible(false);
			musicOffButton.setVisible(true);
		}
		if (SoundManager.soundEnabled) {
			soundOnButton.setVisible(true);
			soundOffButton.setVisible(false);
		} else {
			soundOnButton.setVisible(false);
			soundOffButton.setVisible(true);
		}
	}

	/**
	 * Puts the origin at the centre, e.g. a 100x60 button gets (50, 30), so scaleTo grows it from
	 * its middle. Transform must be on for a Group's scale to be drawn.
	 */
	private static void setupButton(Button button) {
		button.setOrigin(button.getWidth() / 2f, button.getHeight() / 2f);
		button.setTransform(true);
	}


	/**
	 * set the exit callback
	 */
	public final void setExitCallback(Runnable r) {
		this.exitCallback = r;
	}
	public final void setOpenCallback(Runnable r) {
		this.openCallback = r;
	}
	public final void setCloseCallback(Runnable r) {
		this.closeCallback = r;
	}
}
