/*
 * Plain mutable record of a column, a row and an element type.
 */
package com.elnevex.match3.core.entity;

public final class MoveInfo{
	/** 列 */
	public int column;
	/** 行 */
	public int row;
	/** 元素类型 */
	public String elementType;
}
