/*
 * Writes progress, coins, lives, a booster count, a lottery time and sound settings in one
 * headless run. It then reads them back through a second copy of the classes, loaded by a separate
 * class loader. No static state carries over, so only what reached the preferences files can show
 * up. Both runs find the same folder through the progress.dir system property.
 */
package com.elnevex.match3.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.elnevex.match3.core.enums.BoosterType;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.utils.SoundManager;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.Callable;

class ProgressKeptTest {
	/**
	 * One folder per JVM run, made fresh by nanoTime.
	 */
	static final String DIR = "target/prefs/" + System.nanoTime();

	static void run() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// The second copy of this class computes its own DIR, so it has to take the folder from
		// the system property the test sets.
		config.preferencesDirectory = System.getProperty("progress.dir", DIR);
		new HeadlessApplication(new ApplicationAdapter() {}, config);
	}

	/** The second run: loaded afresh, so every singleton and SoundManager's settings start from the files. */
	public static class SecondRun implements Callable<String> {
		public String call() {
			// A JVM binds a native library to only one class loader, and the first run has already
			// loaded them.
			GdxNativesLoader.disableNativesLoading = true;
			run();
			BoosterManager boosters = BoosterManager.getInstance();
			LevelData record = boosters.getLevelData(1);
			// Everything is flattened into one string because the other objects belong to the
			// other loader; String comes from the platform loader, so both sides share it.
			return record.getScore() + "|" + record.getStarNum() + " passed " + GameDataStore.getInstance().getLastPassedLevel()
					+ " coins " + boosters.getCoins() + " lives " + boosters.getLife() + " bombs " + boosters.getBoosterCount(BoosterType.bomb)
					+ " lottery " + boosters.getLastLotteryTime() + " music " + SoundManager.musicEnabled + " sound " + SoundManager.soundEnabled;
		}
	}

	@Test
	void progressWrittenInOneRunIsReadInTheNext() throws Exception {
		System.setProperty("progress.dir", DIR);
		run();
		BoosterManager boosters = BoosterManager.getInstance();
		// Lives go to full, then one is spent, leaving 4.
		boosters.recoverLife();
		boosters.consumeLife();
		LevelData record = new LevelData();
		record.setLevel(1);
		record.setScore(1200);
		record.setStarNum(2);
		boosters.saveLevelData(record);
		boosters.setCoins(250);
		// Coins become 250 + 50 = 300.
		boosters.addCoins(50);
		boosters.setBoosterCount(BoosterType.bomb, 3);
		boosters.setLastLotteryTime(123456789L);
		SoundManager.disableMusic();
		SoundManager.disableSound();

		// The classpath is rebuilt as URLs for a loader whose parent is the platform loader, not
		// the application loader, so the game classes load a second time instead of being shared.
		String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[path.length];
		for (int i = 0; i < path.length; i++) {
			urls[i] = new File(path[i]).toURI().toURL();
		}
		try (URLClassLoader fresh = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
			Callable<?> second = (Callable<?>) fresh.loadClass(SecondRun.class.getName()).getConstructor().newInstance();
			// Called through Callable, the one type both loaders share, because this SecondRun
			// class is not the one the fresh loader defined.
			assertEquals("1200|2 passed 1 coins 300 lives 4 bombs 3 lottery 123456789 music false sound false", second.call());
		}
	}
}
