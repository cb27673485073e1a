/*
 * Gives tests one running desktop application and ways to drive it from the test thread. start
 * launches the render loop on a daemon thread named gdx and blocks until Gdx.app exists and two
 * frames have run. The static app field makes later calls in the same JVM return the first
 * listener instead of starting another. onGl posts work to the render thread and blocks the test
 * thread for the result; frames and until poll through it. click, key, findLabel and still touch
 * scene2d state directly, so they must run inside onGl.
 */
package com.elnevex.match3;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs an application as the desktop launcher does (stand-ins registered, a real 450x800 window,
 * under xvfb-run without a display), with preferences in a fresh folder, for tests that need GL.
 * Surefire gives each test class its own JVM, so each class starts one application.
 */
public final class GameHarness {
	private static ApplicationListener app;

	/** Starts the game itself: MainGame from the logo screen on. */
	public static MainGame startGame() throws Exception {
		// The cast holds only when this is the first start in the JVM; otherwise the earlier
		// listener is returned.
		return (MainGame) start(new MainGame());
	}

	/**
	 * synchronized so two callers racing to start cannot both launch an application.
	 */
	public static synchronized ApplicationListener start(ApplicationListener listener) throws Exception {
		if (app == null) {
			app = listener;
			StandIns.register();
			Thread loop = new Thread(() -> {
				Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
				config.setWindowedMode(450, 800);
				// nanoTime gives each run its own preferences folder, so progress saved by an
				// earlier run is not read.
				config.setPreferencesConfig("target/prefs/" + System.nanoTime(), FileType.Local);
				new Lwjgl3Application(listener, config);
			}, "gdx");
			// Daemon because the Lwjgl3Application constructor runs the loop and returns only when
			// the app exits; the JVM can still end when the tests finish.
			loop.setDaemon(true);
			loop.start();
			// Waits up to 30 s for the backend to set Gdx.app; if it never does, frames(2) below
			// fails on a null Gdx.app.
			long end = System.currentTimeMillis() + 30000;
			while (Gdx.app == null && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			// Two frames let create() finish and a render pass run before tests touch the game.
			frames(2);
		}
		return app;
	}

	/** Runs the call on the render thread and waits for its result. */
	public static <T> T onGl(Callable<T> call) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				// Errors, AssertionError included, go back to the test thread through the future
				// instead of ending the render loop.
				result.complete(call.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		// The 60 s cap keeps a stalled render loop from hanging the test; get wraps the call's
		// exception in an ExecutionException.
		return result.get(60, TimeUnit.SECONDS);
	}

	/** Waits until the render loop has run the given number of frames. */
	public static void frames(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			// Each runnable is posted only after the previous one completed, so each is served by
			// a later pass of the loop.
			onGl(() -> null);
		}
	}

	/** Waits, frame by frame, until the condition holds on the render thread. */
	public static void until(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// The condition is evaluated on the render thread, so it reads game state without races,
		// and checks are at least 20 ms apart.
		while (!onGl(condition)) {
			// The deadline is checked only after a false result, so a condition that is true on
			// the first check passes even with millis 0.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Touches the actor's centre through its stage, as a finger would (call on the render thread). */
	public static void click(Actor actor) {
		Stage stage = actor.getStage();
		// The centre goes from local to stage to screen coordinates, because Stage.touchDown takes
		// screen coordinates with y pointing down.
		Vector2 p = stage.stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		// Pointer 0 and button 0; a down then an up at the same spot is what a ClickListener
		// counts as a click.
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
	}

	/** Presses a key through the current input processor (call on the render thread). */
	public static void key(int keycode) {
		// The processor is whatever the current screen installed, so the key reaches the active
		// screen.
		Gdx.input.getInputProcessor().keyDown(keycode);
		Gdx.input.getInputProcessor().keyUp(keycode);
	}

	/** The first visible label under the group that shows this text, or null (call on the render thread). */
	public static Label findLabel(Group group, String text) {
		// Depth-first over visible children only; a hidden group is skipped along with its whole
		// subtree.
		for (Actor a : group.getChildren()) {
			if (!a.isVisible()) {
				continue;
			}
			// textEquals compares the displayed text exactly.
			Label found = a instanceof Label && ((Label) a).textEquals(text) ? (Label) a
					: a instanceof Group ? findLabel((Group) a, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Whether the actor is on a stage, shown and done moving in, with its parents (call on the render thread). */
	public static boolean still(Actor actor) {
		if (actor == null || actor.getStage() == null) {
			return false;
		}
		// Walks up to the root: any hidden ancestor, or one still running an action such as a
		// slide-in, makes the actor not still.
		for (Actor a = actor; a != null; a = a.getParent()) {
			if (!a.isVisible() || a.hasActions()) {
				return false;
			}
		}
		return true;
	}
}
