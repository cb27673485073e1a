/*
 * Holds an index, a grid point and a list of further grid points, all as public mutable fields.
 */
package com.elnevex.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.List;

/**
 * 流动条目
 */
public final class FlowEntry {
	public FlowEntry(){
	}

	public FlowEntry(int index, GridPoint2 gp) {
		this.index = index;
		this.gridPoint = gp;
	}

	public int index;
	public GridPoint2 gridPoint;
	/**
	 * Created empty for each instance, so both constructors leave it non-null for callers to add
	 * to.
	 */
	public List<GridPoint2> fromList= new ArrayList<GridPoint2>();
	@Override
	public final String toString() {
		return "FlowEntry [index=" + index + ", gp=" + gridPoint + ", fromList=" + fromList + "]";
	}
}
