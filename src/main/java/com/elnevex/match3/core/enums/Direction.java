/*
 * Lists the four straight neighbour directions first, then the four diagonal ones.
 */
package com.elnevex.match3.core.enums;

/**
 * The eight directions around a board cell. Rows grow upward, so top is row + 1.
 */
public enum Direction {
	top, bottom, left, right, leftTop, leftBottom, rightTop, rightBottom
}
