/*
 * Builds board elements and background tiles from level-layout codes for a BoardStage.
 * createElement splits an optional magic suffix off the code and resolves the element type through
 * pickElementType, which can draw a weighted random type. It then constructs or obtains the
 * element, attaches any magic effect, and installs input listeners that forward touches to the
 * element only while the stage state is idle. createTile takes a tile's hit count from its code
 * and builds an IceElement instead of a plain Tile when the level's pass condition targets cleared
 * tiles.
 */
package com.elnevex.match3.core.factory;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.IceElement;
import com.elnevex.match3.core.MagicEffect;
import com.elnevex.match3.core.Tile;
import com.elnevex.match3.core.element.BarrierElement;
import com.elnevex.match3.core.element.BarrierPiece;
import com.elnevex.match3.core.element.BathTile;
import com.elnevex.match3.core.element.DevourerTile;
import com.elnevex.match3.core.element.DividerTile;
import com.elnevex.match3.core.element.GoalTile;
import com.elnevex.match3.core.element.MilkTile;
import com.elnevex.match3.core.element.PassiveTile;
import com.elnevex.match3.core.element.PlainElement;
import com.elnevex.match3.core.element.PlainTile;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.enums.TileType;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.magic.BadCoverMagic;
import com.elnevex.match3.core.magic.CrossMagic;
import com.elnevex.match3.core.magic.FrozenMagic;
import com.elnevex.match3.core.magic.GridMagic;
import com.elnevex.match3.core.magic.HorizontalMagic;
import com.elnevex.match3.core.magic.ShowMagic;
import com.elnevex.match3.core.magic.VerticalMagic;
import com.elnevex.match3.core.utils.ElementPoolManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消除元素生产工厂
 */
public final class TileFactory {
	/**
	 * params must be, in order, an Integer x, an Integer y, a String code and a BoardStage. Other
	 * types fail at the casts with ClassCastException. The result is null when the code resolves
	 * to no type, as with the nullHolder code or an unknown code.
	 */
	public static GameElement createElement(Object... params) {
		int x = (int) params[0];
		int y = (int) params[1];
		String code = (String) params[2];
		BoardStage stage = (BoardStage) params[3];
		Map<String, Integer> elementProbability = stage.state.levelData.getElementChance();
		String magicCode = null;
		MagicEffect mg = null;

		GameElement element = null;

		// "code|magicCode"
		if (code.indexOf("|") > 0) {
			magicCode = code.substring(code.indexOf("|") + 1);
			code = code.substring(0, code.indexOf("|"));
		}

		ElementType type = null;
		type = pickElementType(code, elementProbability);

		if (type != null) {
			switch (type) {
				case barrierA:
				case barrierB:
				case barrierC:
				case barrierD:
				case barrierE:
					element = new BarrierPiece(x, y, type, stage);
					break;
				case barrier:
					element = new BarrierElement(x, y, type, stage);
					break;
				case barrierTwo:
					element = new BarrierElement(x, y, type, stage, 2);
					break;
				case barrierThree:
					element = new BarrierElement(x, y, type, stage, 3);
					break;
				case barrierFour:
					element = new BarrierElement(x, y, type, stage, 4);
					break;
				case dividerA:
				case dividerB:
				case dividerC:
				case dividerD:
				case dividerE:
					element = new DividerTile(x, y, type, stage);
					break;
				case goal:
					element = new GoalTile(x, y, type, stage);
					break;
				case seed:
					element = new MilkTile(x, y, type, stage);
					break;
				case seedResult:
					element = new PlainElement(x, y, type, stage);
					break;
				case devourer:
					element = new DevourerTile(x, y, type, stage);
					break;
				case bath:
					element = new BathTile(x, y, type, stage);
					break;
				case blank:
					element = new PassiveTile(x, y, type, stage);
					break;
				case dropableBlank:
					element = new PlainTile(x, y, type, stage);
					break;
				// Pooled types are obtained by type alone, so the stage and cell position are
				// assigned here rather than through a constructor as in the cases above.
				default:
					element = ElementPoolManager.obtainElement(type);
					element.setBoard(stage);
					element.setCell(x, y);
					break;
			}

			if (element == null) return null;

			element.createRenderer();


			// The magic code is matched against each MagicType code in the same order as
			// MagicFactory. An unmatched code leaves mg null, and that null is still passed to
			// both handlers. When a match is found, one effect object serves as both the move
			// handler and the remove handler.
			if (magicCode != null && !"".equals(magicCode)) {
				if (MagicType.horizontal.getCode().equals(magicCode)) {
					mg = new HorizontalMagic();
				} else if (MagicType.vertical.getCode().equals(magicCode)) {
					mg = new VerticalMagic();
				} else if (MagicType.cross.getCode().equals(magicCode)) {
					mg = new CrossMagic();
				} else if (MagicType.grid.getCode().equals(magicCode)) {
					mg = new GridMagic();
				} else if (MagicType.frozen.getCode().equals(magicCode)) {
					mg = new FrozenMagic();
				} else if (MagicType.frozen2.getCode().equals(magicCode)) {
					mg = new FrozenMagic(2);
				} else if (MagicType.badCover.getCode().equals(magicCode)) {
					mg = new BadCoverMagic();
				} else if (MagicType.show.getCode().equals(magicCode)) {
					mg = new ShowMagic();
				}
				element.setMoveHandler(mg);
				element.setRemoveHandler(mg);
			}

			GameElement.warmUp();

			// The anonymous listener below captures this final copy, because element is reassigned
			// above and cannot be captured directly.
			final GameElement ele = element;

			ele.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Returning false while the board is busy declines the touch, so scene2d will
					// not deliver the matching touchUp to this listener. Returning true claims it.
					if (!stage.state.idle) {
						return false;
					}
					ele.notifyTouchDown();
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					ele.notifyTouchUp();
					super.touchUp(event, x, y, pointer, button);
				}

				@Override
				public void enter(InputEvent event, float x, float y, int pointer, com.badlogic.gdx.scenes.scene2d.Actor fromActor) {
					// enter is forwarded only for swappable elements on an idle board. exit is
					// always forwarded, so the element can see an exit without a preceding enter.
					if (ele.canSwap() && stage.state.idle) {
						ele.notifyEnter();
						super.enter(event, x, y, pointer, fromActor);
					}
				}

				@Override
				public void exit(InputEvent event, float x, float y, int pointer, com.badlogic.gdx.scenes.scene2d.Actor toActor) {
					ele.notifyExit();
					super.exit(event, x, y, pointer, toActor);
				}
			});
		}


		return element;

	}

	/**
	 * Scans every ElementType and returns the first whose code equals the argument, or null when
	 * none does.
	 */
	private static ElementType findElementType(String code) {
		for (ElementType e : ElementType.values()) {
			if (e.code.equals(code)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * "@" triggers a weighted random draw, the nullHolder code yields null, and any other code is
	 * looked up directly.
	 */
	private static ElementType pickElementType(String code, Map<String, Integer> elementProbability) {
		ElementType type = null;
		if ("@".equals(code)) {
			// weighted random pick among element codes with a positive chance
			List<String> keySet = new ArrayList<String>();

			Map<String, Integer> positiveChances = new HashMap<String, Integer>();

			int sum = 0;

			// Entries whose chance is zero or negative are skipped, so they can never be drawn and
			// add nothing to sum.
			for (String eleCode : elementProbability.keySet()) {
				if (elementProbability.get(eleCode).intValue() > 0) {
					sum += elementProbability.get(eleCode).intValue();
					positiveChances.put(eleCode, elementProbability.get(eleCode));
					keySet.add(eleCode);
				}
			}

			// Sorting fixes the order of the cumulative table, so it does not depend on the map's
			// iteration order.
			Collections.sort(keySet);

			// sumValue holds running totals. For chances {A:2, B:3}, sumValue is [2, 5] and sum is
			// 5.
			int[] sumValue = new int[keySet.size()];
			for (int i = 0; i < keySet.size(); i++) {
				String obj = keySet.get(i);
				if (i == 0) {
					sumValue[i] = positiveChances.get(obj);
				} else {
					sumValue[i] = positiveChances.get(obj) + sumValue[i - 1];
				}
			}

			// MathUtils.random includes both bounds, giving values from 0 to sum-1. In the
			// example, 0 and 1 pick A, and 2 to 4 pick B.
			int randomIndex = MathUtils.random(0, sum - 1);

			for (int i = 0; i < keySet.size(); i++) {
				if (randomIndex < sumValue[i]) {// 得到结果
					// The drawn key goes back through this method, so it is resolved by the same
					// rules as a literal code.
					type = pickElementType(keySet.get(i), elementProbability);
					break;
				}
			}


		} else if (ElementType.nullHolder.code.equals(code)) {
			type = null;
		} else {
			type = findElementType(code);
		}
		return type;
	}

	/**
	 * params follow the same order as createElement, except the string is a tile code. A null
	 * code, or any code other than tile1 or tile2, leaves explodeTimes at 0.
	 */
	public static Tile createTile(Object... params) {
		final int x = (int) params[0];
		final int y = (int) params[1];
		final String type = (String) params[2];
		final BoardStage stage = (BoardStage) params[3];

		int explodeTimes = 0;

		if (type == null) {

		} else if (TileType.tile1.getCode().equals(type)) {
			explodeTimes = TileType.tile1.needExplodeTimes;
		} else if (TileType.tile2.getCode().equals(type)) {
			explodeTimes = TileType.tile2.needExplodeTimes;
		}

		// When the level's pass-condition targets include the clearTiles key, each tile becomes an
		// IceElement with the same hit count.
		if(stage.state.passCondition.getTargetMap().containsKey(PassConditionType.clearTiles.getType())) {
			return new IceElement(x, y, explodeTimes, stage);
		} else {
			return new Tile(x, y, explodeTimes, stage);
		}
	}
}
