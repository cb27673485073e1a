package com.lorrolix.common.stubs;

import com.lorrolix.common.NetworkChecker;

/**
 * Stand-in for the platform's network check: connected, unless a test sets connected to false.
 */
public final class StubNetworkChecker implements NetworkChecker {
	public boolean connected = true;

	@Override
	public boolean isConnected() {
		return connected;
	}
}
