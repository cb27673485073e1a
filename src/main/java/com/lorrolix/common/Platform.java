/*
 * Asks whether the popup is showing and hides it, answering through a callback.
 */
package com.lorrolix.common;

/**
 * The platform's own popup view.
 */
public interface Platform {
	boolean isShowing();

	void hide(ResultCallback callback);
}
