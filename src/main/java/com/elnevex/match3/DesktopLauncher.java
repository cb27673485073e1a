package com.elnevex.match3;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: registers the stand-ins of stubs/ and runs the game in a 9:16 window.
 */
public final class DesktopLauncher {

	public static void main(String[] args) {
		StandIns.register();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Match 3");
		config.setWindowedMode(450, 800);
		new Lwjgl3Application(new MainGame(), config);
	}
}
