/*
 * Receives the AdResult of an asynchronous call once that call has finished.
 */
package com.lorrolix.common;

public interface ResultCallback {
	void onResult(AdResult result);
}
