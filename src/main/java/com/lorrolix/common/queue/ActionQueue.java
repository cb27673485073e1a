/*
 * Runs FlowSteps as a callback chain: start hands params to step 0, and each step's callback
 * starts the next one with the params it passes. run counts resets; every callback keeps the run
 * it was made in and does nothing once that run is over.
 */
package com.lorrolix.common.queue;

import com.lorrolix.common.callback.ActionCallback;
import com.lorrolix.common.flow.FlowStep;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs its steps in the order they were added, each one after the previous one has called its
 * callback. reset drops the steps; a callback of a dropped run does nothing.
 */
public class ActionQueue {
	private final List<FlowStep> steps = new ArrayList<FlowStep>();
	/**
	 * Bumped by reset; next compares a callback's saved value against it.
	 */
	private int run;

	public void reset() {
		steps.clear();
		// E.g. a step of run 3 that completes after this reset sees run 4 and stops.
		run++;
	}

	public void add(FlowStep step) {
		steps.add(step);
	}

	public void start(Map<String, Object> params) {
		// Starting twice without a reset runs the steps twice, interleaved, since both chains
		// carry the same run.
		next(run, 0, params);
	}

	private void next(final int run, final int index, Map<String, Object> params) {
		// Past the last step the chain just ends; nothing else is called.
		if (run != this.run || index >= steps.size()) {
			return;
		}
		// A step that completes synchronously recurses straight into the next, so a long
		// synchronous chain grows the stack with each step.
		steps.get(index).execute(params, new ActionCallback() {
			@Override
			public void complete(Map<String, Object> params) {
				next(run, index + 1, params);
			}
		});
	}
}
