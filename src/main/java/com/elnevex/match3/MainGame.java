/*
 * Runs the game's screen lifecycle. create computes the 16:9 scale factors, builds each screen
 * once, names each one in screenNames and shows the logo screen. switchScreenWithPhase asks
 * PhaseResourceLoader whether the target's named phase must load first; if so, the transition
 * screen is laid over the current one and both names are kept so unloadPhaseResources can free the
 * old phase afterward. With an overlay active, render draws one screen and only steps the other,
 * then draws an optional FPS line last.
 */
package com.elnevex.match3;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.lorrolix.common.CommonConfig;
import com.lorrolix.common.font.FontManager;
import com.lorrolix.common.font.FontStyle;
import com.lorrolix.common.scene2d.support.ActorCache;
import com.lorrolix.common.uiediter.CachedUiResources;
import com.lorrolix.common.uiediter.UiResources;
import com.lorrolix.common.utils.AnimationManager;
import com.lorrolix.common.utils.ResourceManager;
import com.lorrolix.common.utils.Box2dHelper;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.PhaseResourceLoader;
import com.elnevex.match3.screens.BaseScreen;
import com.elnevex.match3.screens.GameScreen;
import com.elnevex.match3.screens.LatestChatScreen;
import com.elnevex.match3.screens.Leaderboard;
import com.elnevex.match3.screens.LevelSelectScreen;
import com.elnevex.match3.screens.LoadingScreen;
import com.elnevex.match3.screens.LogoScreen;
import com.elnevex.match3.screens.MenuScreen;
import com.elnevex.match3.screens.TransitionScreen;

import java.util.HashMap;
import java.util.Map;

public final class MainGame extends Game {
	private SpriteBatch batch;

	/**
	 * Screen kept beneath the active one while an overlay is up; while it is null, render draws
	 * just the active screen.
	 */
	private Screen underlyingScreen;
	private boolean overlayMode;

	public Map<Screen, String> screenNames;
	public LogoScreen logoScreen;
	public LoadingScreen loadingScreen;
	public LevelSelectScreen levelScreen;
	public GameScreen gameScreen;
	public MenuScreen menuScreen;
	public Leaderboard leaderboardScreen;
	public LatestChatScreen latelyChatScreen;
	
	private TransitionScreen preloadScreen;


	// Phase 切换 -- begin
	private String fromScreenName;
	private String toScreenName;

	/**
	 * The target must be one registered in create, because its name from screenNames is the phase
	 * passed to PhaseResourceLoader; an unregistered screen yields a null name.
	 */
	public void switchScreenWithPhase(Screen screen) {
		Screen currentScreen = getScreen();

		if (PhaseResourceLoader.getInstance().loadPhase(
				screenNames.get(screen))) {
			// The current screen is not hidden here; setOverlayScreen keeps it as
			// underlyingScreen, so it goes on drawing beneath the transition screen.
			preloadScreen.setNextScreen(screen);
			setOverlayScreen(preloadScreen, true);

			fromScreenName = screenNames.get(currentScreen);
			toScreenName = screenNames.get(screen);
		} else {
			setScreen(screen);

			// Clearing both names makes a later unloadPhaseResources do nothing.
			fromScreenName = null;
			toScreenName = null;
		}
	}

	public void unloadPhaseResources() {
		// Unloads only after a phase switch, and skips it when source and target share a name.
		if (fromScreenName != null && toScreenName != null
				&& !fromScreenName.equals(toScreenName)) {
			PhaseResourceLoader.getInstance().unloadPhaseExcluding(
					fromScreenName, toScreenName);
		}
	}

	// Phase 切换 -- end

	// 覆盖/恢复屏幕 -- begin
	public void setOverlayScreen(Screen screen, boolean overlayMode) {
		// Unlike setScreen, the previous screen gets no hide call; it is kept so render can keep
		// drawing or stepping it.
		underlyingScreen = this.screen;
		this.screen = screen;

		this.overlayMode = overlayMode;

		if (this.screen != null) {
			this.screen.show();
			this.screen.resize(Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight());
		}
	}

	public void hideOverlayScreen() {
		// Must follow setOverlayScreen, since underlyingScreen is used without a null check; only
		// the lower screen is hidden, and the overlay stays as the active screen.
		underlyingScreen.hide();
		underlyingScreen = null;
	}

	// 覆盖/恢复屏幕 -- end
	
	@Override
	public void create() {
		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
		
		// Height-to-width ratio against 16:9 (1.778): 1536x2048 gives 1.333, so scaleX =
		// 1.333/1.778 = 0.75; 1080x2340 gives 2.167, so scaleY = 1.778/2.167 ≈ 0.82; exactly 16:9
		// gives 1 for both.
		if (height*1.0f/width < 16f/9) {
			GameConfig.scaleX = height*1.0f/width/(16f/9);
			GameConfig.scaleY = 1;
		} else {
			GameConfig.scaleX = 1;
			GameConfig.scaleY = (16f/9)/(height*1.0f/width);
		}
		
		FontManager.registerStyle("size30_bold", new FontStyle(Color.WHITE, Color.WHITE));

		batch = new SpriteBatch();

		preloadScreen = new TransitionScreen();
		logoScreen = new LogoScreen();
		loadingScreen = new LoadingScreen();

		menuScreen = new MenuScreen();
		levelScreen = new LevelSelectScreen();
		leaderboardScreen = new Leaderboard();
		latelyChatScreen = new LatestChatScreen();
		gameScreen = new GameScreen();

		// These names are also the phase names looked up in PhaseResourceLoader; preloadScreen has
		// no entry, so it has no phase of its own.
		screenNames = new HashMap<>();
		screenNames.put(logoScreen, "logoScreen");
		screenNames.put(loadingScreen, "loadingScreen");
		screenNames.put(menuScreen, "menuScreen");
		screenNames.put(levelScreen, "levelScreen");
		screenNames.put(leaderboardScreen, "leaderboardScreen");
		screenNames.put(latelyChatScreen, "latelyChatScreen");
		screenNames.put(gameScreen, "gameScreen");
		
		// Set before the first setScreen, so the game is reachable through GameHolder by the time
		// the logo screen is shown.
		GameHolder.setGame(this);
		
		setScreen(logoScreen);
	}

	@Override
	public void dispose() {
		Gdx.app.log(GameConfig.logTag, "MyGame.dispose()");
		ResourceManager.getInstance().dispose();
		PhaseResourceLoader.getInstance().dispose();

		AnimationManager.dispose();
		if (CommonConfig.cachedUi) {
			CachedUiResources.clear();
		} else {
			UiResources.clear();
		}
		Box2dHelper.dispose();
		ActorCache.clear();
		FontManager.dispose();

		// Of the screens, only the menu, leaderboard, chat and game screens are disposed here.
		menuScreen.dispose();
		leaderboardScreen.dispose();
		latelyChatScreen.dispose();
		gameScreen.dispose();
		batch.dispose();
		if (fpsFont != null) {
			fpsFont.dispose();
		}
	}

	@Override
	public void render() {
		// In overlay mode the underlying screen renders and the overlay only steps; otherwise the reverse
		if (underlyingScreen != null) {
			if (overlayMode) {
				underlyingScreen.render(Gdx.graphics.getDeltaTime());

				// step belongs to BaseScreen, so any screen used with an overlay must extend it or
				// the cast throws ClassCastException.
				if (screen != null) {
					((BaseScreen) screen).step(Gdx.graphics.getDeltaTime());
				}
			} else {
				if (screen != null) {
					screen.render(Gdx.graphics.getDeltaTime());
				}

				((BaseScreen) underlyingScreen).step(Gdx.graphics.getDeltaTime());

			}
		} else if (screen != null) {
			screen.render(Gdx.graphics.getDeltaTime());
		}
		
		if (CommonConfig.showFps) {
			// The font and label are built on the first frame with showFps on and reused
			// afterward; the text gives frames per second, Java heap in MiB and the managed
			// texture count.
			if (fpsLabel == null) {
				if (fpsFont == null) {
					fpsFont = new BitmapFont();
					fpsFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
				}
				fpsLabel = new Label("FPS", new LabelStyle(fpsFont, fpsFont.getColor()));
				fpsLabel.setColor(Color.WHITE);
				fpsLabel.setFontScale(1.2f);
				
				fpsLabel.setY(10);
				fpsLabel.setX(10);
			}
			
			batch.begin();
			fpsLabel.setText("FPS: " + Gdx.graphics.getFramesPerSecond()
					+ ", M: " + (Gdx.app.getJavaHeap() / 1024 / 1024) + ", TS: "
					+ Texture.getNumManagedTextures());
			fpsLabel.draw(batch, 1);
			batch.end();
		}
	}

	private Label fpsLabel;
	private BitmapFont fpsFont;

	/**
	 * 切换屏幕
	 */
	@Override
	public void setScreen(Screen screen) {
		// Hides the old screen, then shows and resizes the new one; underlyingScreen is left as it
		// is.
		if (this.screen != null) {
			this.screen.hide();
		}
		this.screen = screen;

		if (this.screen != null) {
			this.screen.show();
			this.screen.resize(Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight());
		}
	}

}
