/*
 * Three public, mutable fields: whether the call worked, its message, and an untyped payload the
 * receiver casts.
 */
package com.lorrolix.common;

/**
 * The answer of an asynchronous platform or server call.
 */
public class AdResult {
	public boolean success;
	public String message;
	public Object data;

	public AdResult(boolean success, String message, Object data) {
		this.success = success;
		this.message = message;
		this.data = data;
	}
}
