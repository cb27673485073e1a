/*
 * A static slot for the current Game; getGame returns null until setGame is called.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Game;

/**
 * 持有当前游戏对象
 */
public final class GameHolder {

	private static Game game;

	public static void setGame(Game game) {
		GameHolder.game = game;
	}

	public static Game getGame() {
		return game;
	}
}
