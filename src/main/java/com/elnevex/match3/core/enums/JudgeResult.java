/*
 * Gives the level judgment a fixed set of four named outcomes for callers to branch on.
 */
package com.elnevex.match3.core.enums;

/**
 * Outcome of judging a level after a move: play goes on, bonus time, success or failure.
 */
public enum JudgeResult {
	goOn, reward, success, fail
}
