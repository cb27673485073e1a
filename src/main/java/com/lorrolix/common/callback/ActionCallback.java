/*
 * In ActionQueue, the params passed to complete become the next step's params.
 */
package com.lorrolix.common.callback;

import java.util.Map;

/**
 * Called by a step when it is done, to hand the flow on to the next step.
 */
public interface ActionCallback {
	void complete(Map<String, Object> params);
}
