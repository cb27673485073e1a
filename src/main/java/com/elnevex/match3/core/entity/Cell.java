/*
 * Pairs a grid point with a direction string in public, mutable fields.
 */
package com.elnevex.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

/**
 * 方向控制
 */
public final class Cell {
	public Cell(){}

	/**
	 * Keeps the given GridPoint2 reference, so later changes to that point show through this cell.
	 */
	public Cell(GridPoint2 point, String direct) {
		this.point = point;
		this.direct = direct;
	}
	public GridPoint2 point;
	public String direct;
	@Override
	public final String toString() {
		return "ConveyorDirect [point=" + point + ", direct=" + direct + "]";
	}
}
