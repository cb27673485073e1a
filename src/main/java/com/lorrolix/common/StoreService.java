/*
 * prepare's outcome comes back as an AdResult through the given callback.
 */
package com.lorrolix.common;

/**
 * Gets the in-app store ready before the coin shop opens.
 */
public interface StoreService {
	void prepare(ResultCallback callback);
}
