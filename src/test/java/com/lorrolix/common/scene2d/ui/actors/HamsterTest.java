/*
 * Runs a bare application whose render acts and draws the static stage once it is set. It then
 * plays a Hamster's "enter" and "out" animations and waits until "out" reports complete.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.elnevex.match3.GameHarness;
import com.esotericsoftware.spine.AnimationState;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.jupiter.api.Test;

class HamsterTest {
	private static Stage stage;

	@Test
	void oneShotOutAnimationCompletesOnTheStage() throws Exception {
		GameHarness.start(new ApplicationAdapter() {
			public void render() {
				if (stage != null) {
					stage.act();
					stage.draw();
				}
			}
		});
		AtomicBoolean completed = new AtomicBoolean();
		GameHarness.onGl(() -> {
			Stage s = new Stage();
			Hamster hamster = new Hamster("transitions");
			hamster.setAnimation("enter", false);
			s.addActor(hamster);
			// The listener is set on what the "out" call returns, so only that animation's
			// completion sets the flag.
			hamster.setAnimation("out", false).setListener(new AnimationState.AnimationStateAdapter() {
				public void complete(AnimationState.TrackEntry entry) {
					completed.set(true);
				}
			});
			// The stage is published last, so render never acts on a half-built one.
			stage = s;
			return null;
		});
		GameHarness.until(completed::get, 10000);
	}
}
