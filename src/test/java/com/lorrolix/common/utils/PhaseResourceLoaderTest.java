/*
 * Loads the logoScreen and loadingScreen phases in a bare application, then checks that a named
 * sound can be fetched and played and that the "water" animation has a first frame.
 */
package com.lorrolix.common.utils;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.audio.Sound;
import com.elnevex.match3.GameHarness;
import org.junit.jupiter.api.Test;

class PhaseResourceLoaderTest {

	@Test
	void loadedPhasesGiveNamedSoundsAndAnimations() throws Exception {
		GameHarness.start(new ApplicationAdapter() {});
		PhaseResourceLoader loader = GameHarness.onGl(PhaseResourceLoader::getInstance);
		assertTrue(GameHarness.onGl(() -> loader.loadPhase("logoScreen") && loader.loadPhase("loadingScreen")));
		// updateLoading is polled until it returns true; the lookups below need the phases fully
		// loaded.
		GameHarness.until(loader::updateLoading, 30000);

		assertNotNull(GameHarness.onGl(() -> ResourceManager.getInstance().get("sound.button.click", Sound.class)));
		GameHarness.onGl(() -> {
			SoundManager.playSound("sound.button.click");
			return null;
		});
		assertNotNull(GameHarness.onGl(() -> AnimationManager.getAnimation("water").getKeyFrame(0)));
	}
}
