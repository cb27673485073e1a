/*
 * A help banner for a level: textOf picks the first-level hint or the line for the booster that
 * unlocks at that level, canShow reports whether there is one, and the constructor puts that text
 * in a centred, wrapped label that fades in. setParent sizes and places it on attach, finish
 * schedules its fade-out and removal, and cancel and reset remove it at once. isReady and
 * getPoints return the same fixed values on every call.
 */
package com.elnevex.match3.help;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.core.enums.BoosterType;

import java.util.List;

/**
 * The help text shown over the board on the first level and on the levels that unlock a booster.
 * It marks no cells, fades in when added and goes away a few seconds after it is finished.
 */
public class TextEffectData extends Group {

	public static boolean canShow(int level) {
		// The constructor doesn't check this itself; it passes textOf's result straight to the
		// label.
		return textOf(level) != null;
	}

	private static String textOf(int level) {
		if (level == 1) {
			return "Drag over 3 or more alike tiles to clear them!";
		}
		// Level 1 wins over a booster that unlocks on level 1; among boosters the first in
		// declaration order with a matching level wins.
		for (BoosterType type : BoosterType.values()) {
			if (type.getUnlockedLevel() == level) {
				return "New booster: " + type.getName() + ". " + type.getDesc();
			}
		}
		return null;
	}

	private final Label label;

	public TextEffectData(int level) {
		label = ActorUtils.createLabel("size32", textOf(level), Color.WHITE);
		label.setWrap(true);
		label.setAlignment(Align.center);
		addActor(label);
		// Disabled so touches pass through to the board below.
		setTouchable(Touchable.disabled);
		// Starts fully transparent so the fade-in below has something to fade from.
		getColor().a = 0;
		addAction(Actions.fadeIn(0.5f));
	}

	/** Wrapped to the width of the board it is added to, just above it. */
	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		// A null parent means removal; size and position are then left as they were.
		if (parent != null) {
			label.setWidth(parent.getWidth());
			// Height is read after the width is set, since wrapping at that width decides how many
			// lines the label needs.
			label.setHeight(label.getPrefHeight());
			setSize(label.getWidth(), label.getHeight());
			// In the parent's coordinates: e.g. a 600-high board puts the banner's bottom at y
			// 610.
			setPosition(0, parent.getHeight() + 10);
		}
	}

	public boolean isReady() {
		return true;
	}

	public List<GridPoint2> getPoints() {
		return null;
	}

	public void finish() {
		// A 3 s hold plus a 0.5 s fade, so the banner leaves 3.5 s after finish.
		addAction(Actions.sequence(Actions.delay(3f), Actions.fadeOut(0.5f), Actions.removeActor()));
	}

	public void cancel() {
		remove();
	}

	public void reset() {
		remove();
	}
}
