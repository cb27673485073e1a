/*
 * Turns a named action element from the parsed UI files into a fresh scene2d Action tree,
 * recursing through sequence, parallel and forever containers down to the leaf actions.
 * UiResources supplies the element and loads the actions file on first need. For every element,
 * build reads the shared duration and interpolation attributes first, then chooses what to create
 * by tag name.
 */
package com.lorrolix.common.uiediter;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * 动作加载类. Builds the named actions of the UI files (UiResources.actionsPath), e.g.
 * &lt;action name="popOn"&gt;&lt;sequence&gt;&lt;scaleTo x="0.6" y="0.6"/&gt;...&lt;/sequence&gt;&lt;/action&gt;.
 */
public final class ActionLoader {

	/**
	 * 得到动作
	 * @param name action name
	 * @return a new Action, every call
	 */
	public static Action getAction(String name) {
		// A new tree on each call matters because an Action runs on one actor at a time and keeps
		// its own progress.
		return build(UiResources.getAction(name));
	}

	private static Action build(Element e) {
		// Read for every element but used only by the timed leaves; when absent it is 0, so that
		// action completes at once.
		float duration = e.getFloatAttribute("duration", 0);
		Interpolation interpolation = interpolation(e.getAttribute("interpolation", null));
		switch (e.getName()) {
		case "sequence":
			SequenceAction sequence = Actions.sequence();
			for (int i = 0; i < e.getChildCount(); i++) {
				// Children run in document order, each starting when the one before ends.
				sequence.addAction(build(e.getChild(i)));
			}
			return sequence;
		case "parallel":
			ParallelAction parallel = Actions.parallel();
			for (int i = 0; i < e.getChildCount(); i++) {
				parallel.addAction(build(e.getChild(i)));
			}
			return parallel;
		case "forever":
			// Only the first child is repeated; any further children are ignored.
			return Actions.forever(build(e.getChild(0)));
		case "delay":
			return Actions.delay(duration);
		case "visible":
			// Attributes read without a default make the XML library throw when they are missing.
			return Actions.visible(e.getBooleanAttribute("value"));
		case "alpha":
			return Actions.alpha(e.getFloatAttribute("a"), duration, interpolation);
		case "scaleTo":
			return Actions.scaleTo(e.getFloatAttribute("x"), e.getFloatAttribute("y"), duration, interpolation);
		case "moveBy":
			return Actions.moveBy(e.getFloatAttribute("x"), e.getFloatAttribute("y"), duration, interpolation);
		default:
			throw new GdxRuntimeException("Unknown action element: " + e.getName());
		}
	}

	private static Interpolation interpolation(String name) {
		if (name == null) {
			return null;
		}
		try {
			// The name must match a public static field of Interpolation, such as swingOut;
			// getField is case-sensitive.
			return (Interpolation) Interpolation.class.getField(name).get(null);
		} catch (Exception ex) {
			throw new GdxRuntimeException("Unknown interpolation: " + name, ex);
		}
	}
}
