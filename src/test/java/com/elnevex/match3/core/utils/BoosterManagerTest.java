/*
 * Checks that BoosterManager keeps separate coins and lives for signed-in and signed-out play, in
 * a headless app with fresh preferences.
 */
package com.elnevex.match3.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.lorrolix.common.socialize.SocializeSession;
import org.junit.jupiter.api.Test;

class BoosterManagerTest {

	@Test
	void signedInAndSignedOutKeepTheirOwnCoinsAndLives() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.preferencesDirectory = "target/prefs/" + System.nanoTime();
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		BoosterManager boosters = BoosterManager.getInstance();

		// Signed out: recoverLife then one consumeLife leaves 4 lives, alongside 100 coins.
		boosters.recoverLife();
		boosters.setCoins(100);
		boosters.consumeLife();
		SocializeSession.instance.login();
		boosters.recoverLife();
		// Signed in, the account keeps its own store: adding 30 gives 30 coins, and recoverLife
		// gives 5 lives.
		boosters.addCoins(30);
		assertEquals(30, boosters.getCoins());
		assertEquals(5, boosters.getLife());

		// Logging out brings back the signed-out 100 coins and 4 lives, untouched by the signed-in
		// changes.
		SocializeSession.instance.logout();
		assertEquals(100, boosters.getCoins());
		assertEquals(4, boosters.getLife());
	}
}
