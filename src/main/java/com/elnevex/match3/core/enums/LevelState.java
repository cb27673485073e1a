/*
 * Gives each map badge one of three fixed states that callers compare by identity.
 */
package com.elnevex.match3.core.enums;

/**
 * State of a level badge on the map: unlock is still locked, current is the next level to play,
 * hasPass has been passed.
 */
public enum LevelState {
	unlock, current, hasPass
}
