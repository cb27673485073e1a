/*
 * Builds an expanding settings menu from the "levelSettingGroup" layout: the menu button fans out
 * music and sound toggles plus profile and exit buttons, and a faded background catches taps
 * outside them. The opened flag is shared by the menu, background, profile and exit listeners and
 * close(). close() retracts every item on a stagger and only then runs the callback it was given.
 * Profile and exit close with their own callbacks, while the menu and background close with null,
 * so nothing extra runs on a plain close. The toggle listeners write SoundManager's static
 * musicEnabled and soundEnabled flags, which updateToggles() reads back on every open and close.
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

public final class LevelSettingsPanel extends Group {

	/**
	 * Each runs after close() finishes retracting, triggered from the profile or exit button; null
	 * means nothing runs. There is no callback for opening or for a plain close.
	 */
	Runnable profileCallback,exitCallback;

	/**
	 * True from the opening menu tap until close() begins. It decides open versus close in the
	 * menu listener and makes close() a no-op when the panel is already closed.
	 */
	boolean opened;
	Button menuButton;
	Button musicOnButton;
	Button musicOffButton;
	Button soundOnButton;
	Button soundOffButton;
	Button profileButton;
	Button exitButton;
	Actor background;

	Group musicGroup;
	Group soundGroup;

	public LevelSettingsPanel() {
		Group g;
		// Children are found by name in this layout, so the names below must exist in it.
		// Otherwise the field stays null, and the first call on it fails.
		g = UiLoader.load("levelSettingGroup");
		g.setPosition(0, 0);
		addActor(g);

		menuButton = g.findActor("menu");
		musicOnButton = g.findActor("musicOn");
		musicOffButton = g.findActor("musicOff");
		soundOnButton = g.findActor("soundOn");
		soundOffButton = g.findActor("soundOff");
		profileButton = g.findActor("profile");
		exitButton = g.findActor("exit");
		background = g.findActor("bg");

		musicGroup = g.findActor("musicGroup");
		soundGroup = g.findActor("soundGroup");

		// The background starts hidden too. On open it is shown by its fade action rather than by
		// a direct setVisible.
		musicGroup.setVisible(false);
		soundGroup.setVisible(false);
		profileButton.setVisible(false);
		exitButton.setVisible(false);
		background.setVisible(false);

		setupButton(menuButton);
		setupButton(soundOnButton);
		setupButton(soundOffButton);
		setupButton(musicOnButton);
		setupButton(musicOffButton);
		setupButton(profileButton);
		setupButton(exitButton);

        ActorUtils.setChildrenOnlyTouchable(musicGroup);
        ActorUtils.setChildrenOnlyTouchable(soundGroup);

		menuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// click sound
				SoundManager.playSound("sound.button.click");
				if (!opened) {
					opened = true;
					// A close still under way would hide the items and run its callback.
					musicGroup.clearActions();
					soundGroup.clearActions();
					profileButton.clearActions();
					exitButton.clearActions();

					musicGroup.setVisible(true);
					soundGroup.setVisible(true);
					profileButton.setVisible(true);
					exitButton.setVisible(true);
					// Resizing restores hit-testing after close() shrank the background to 0x0.
					background.setSize(720, 1280);
					updateToggles();
					// The delays are music 0.15s, sound 0.1s, profile 0.05s and exit 0s, each
					// followed by a 0.3s swing out while scaling to 1. Exit settles at 0.3s,
					// profile at 0.35s, sound at 0.4s and music at 0.45s. Each item first snaps to
					// (12.5, 10.5), so it always leaves from the same spot even if a retract was
					// cut short.
					musicGroup.addAction(Actions.sequence(
							Actions.moveTo(12.5f, 10.5f),Actions.delay(.15f),
							Actions.parallel(
									Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut),
									Actions.moveTo(10f, 230f, 0.3f, Interpolation.swingOut)
									)
							));
					soundGroup.addAction(Actions.sequence(
							Actions.moveTo(12.5f, 10.5f),Actions.delay(.1f),
							Actions.parallel(
									Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut),
									Actions.moveTo(125f, 193f, 0.3f, Interpolation.swingOut)
									)
							));
					profileButton.addAction(Actions.sequence(
							Actions.moveTo(12.5f, 10.5f),Actions.delay(.05f),
							Actions.parallel(
									Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut),
									Actions.moveTo(212f, 116f, 0.3f, Interpolation.swingOut)
									)
							));
					exitButton.addAction(Actions.sequence(
							Actions.moveTo(12.5f, 10.5f),Actions.delay(0),
							Actions.parallel(
									Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut),
									Actions.moveTo(236f, 4f, 0.3f, Interpolation.swingOut)
									)
							));
					// The background becomes visible, drops to alpha 0 and fades to 0.7 over 0.1s,
					// so every open starts the fade from fully transparent.
					background.addAction(Actions.sequence(
							Actions.visible(true),
							Actions.alpha(0f),
							Actions.alpha(0.7f,0.1f)

							));
				} else {
					// Closing from the menu passes null, so only the animation runs.
					close(null);
				}

				super.clicked(event, x, y);
			}
		});

		musicOnButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// click sound
				SoundManager.playSound("sound.button.click");

				// Tapping the visible "on" button turns music off. The pair swaps at once rather
				// than through updateToggles().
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
				SoundManager.playMusic("music.level.bg",0.9f);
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

		profileButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// click sound
				SoundManager.playSound("sound.button.click");

				// profileCallback runs only after the whole retract ends, 0.45s later, because
				// close() chains it to the music group rather than to the profile button's own
				// 0.35s animation.
				close(profileCallback);


				super.clicked(event, x, y);
			}
		});
		exitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// click sound
				SoundManager.playSound("sound.button.click");

				// The menu closes first; exitCallback runs when music finishes retracting.
				close(exitCallback);

				super.clicked(event, x, y);
			}
		});

		background.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// click sound
				SoundManager.playSound("sound.button.click");

				// Background taps land only while the panel is open, because close() shrinks the
				// background to 0x0.
				close(null);

				super.clicked(event, x, y);
			}
		});

	}

	/**
	 * Does nothing while closed, so a second tap on a retracting item runs no second callback.
	 * opened clears immediately, so a tap mid-animation reopens. Items retract exit first (0s),
	 * then profile (0.05s), sound (0.1s) and music (0.15s). Music ends last at 0.15 + 0.3 = 0.45s,
	 * so the callback is chained there and runs after every item is hidden; a null callback is
	 * skipped.
	 */
	void close(final Runnable callback) {
		if (!opened) return;
		opened = false;

		// Re-syncs each toggle pair with SoundManager's flags so the items retract showing the
		// current state.
		updateToggles();
		// A 0x0 background stops catching taps at once, though it is never hidden or faded out
		// here.
		background.setSize(0, 0);

		exitButton.addAction(Actions.sequence(
				Actions.delay(0f),
				Actions.moveTo(12.5f, 10.5f, 0.3f, Interpolation.swingIn),
				Actions.visible(false)
				));
		profileButton.addAction(Actions.sequence(
				Actions.delay(.05f),
				Actions.moveTo(12.5f, 10.5f, 0.3f, Interpolation.swingIn),
				Actions.visible(false)
				));
		soundGroup.addAction(Actions.sequence(
				Actions.delay(.1f),
				Actions.moveTo(12.5f, 10.5f, 0.3f, Interpolation.swingIn),
				Actions.visible(false)
				));
		musicGroup.addAction(Actions.sequence(
				Actions.delay(.15f),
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
	 * and false does the reverse; soundEnabled does the same for the sound pair.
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
	 * Centres the origin, e.g. an 80x80 button gets (40, 40), so scaleTo grows it from its middle.
	 * Transform must be enabled for a Group's scale to render.
	 */
	private static void setupButton(Button button) {
		button.setOrigin(button.getWidth() / 2f, button.getHeight() / 2f);
		button.setTransform(true);
	}

	/**
	 * set the profile callback
	 */
	public final void setProfileCallback(Runnable r) {
		this.profileCallback = r;
	}

	/**
	 * set the exit callback
	 */
	public final void setExitCallback(Runnable r) {
		this.exitCallback = r;
	}
}
