/*
 * A step that never calls next ends the flow there; ActionQueue runs these steps one after
 * another.
 */
package com.lorrolix.common.flow;

import com.lorrolix.common.callback.ActionCallback;

import java.util.Map;

/**
 * One step of a flow. It calls next.complete when the following step may run.
 */
public interface FlowStep {
	void execute(Map<String, Object> params, ActionCallback next);
}
