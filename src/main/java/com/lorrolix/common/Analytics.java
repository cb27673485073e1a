/*
 * Logs a named event; the instance in use is LorroLix.analytics.
 */
package com.lorrolix.common;

public interface Analytics {
	void logEvent(String event);
}
