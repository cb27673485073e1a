package com.elnevex.match3.help;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.core.enums.BoosterType;

import java.util.List;

/**
 * The help text shown over the board on the first level and on the levels that unlock a booster.
 * It marks no cells, fades in when added and goes away a few seconds after it is finished.
 */
public class TextEffectData extends Group {

	public static boolean canShow(int level) {
		return textOf(level) != null;
	}

	private static String textOf(int level) {
		if (level == 1) {
			return "Drag over 3 or more alike tiles to clear them!";
		}
		for (BoosterType type : BoosterType.values()) {
			if (type.getUnlockedLevel() == level) {
				return "New booster: " + type.getName() + ". " + type.getDesc();
			}
		}
		return null;
	}

	public TextEffectData(int level) {
		Label label = ActorUtils.createLabel("size32", textOf(level), Color.WHITE);
		setSize(label.getPrefWidth(), label.getPrefHeight());
		addActor(label);
		setTouchable(Touchable.disabled);
		getColor().a = 0;
		addAction(Actions.fadeIn(0.5f));
	}

	/** Placed centred just above the board it is added to. */
	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		if (parent != null) {
			setPosition(parent.getWidth() / 2 - getWidth() / 2, parent.getHeight() + 10);
		}
	}

	public boolean isReady() {
		return true;
	}

	public List<GridPoint2> getPoints() {
		return null;
	}

	public void finish() {
		addAction(Actions.sequence(Actions.delay(3f), Actions.fadeOut(0.5f), Actions.removeActor()));
	}

	public void cancel() {
		remove();
	}

	public void reset() {
		remove();
	}
}
