/*
 * A read-only view of one level's result, implemented by LevelData.
 */
package com.lorrolix.common.socialize;

/**
 * A saved level result.
 */
public interface LevelRecord {
	int getLevel();

	int getScore();

	int getStarNum();

	/** The server's id of the record, or null before it is uploaded. */
	String getObjectId();
}
