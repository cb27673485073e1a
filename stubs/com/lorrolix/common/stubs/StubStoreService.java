package com.lorrolix.common.stubs;

import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.StoreService;

/**
 * Stand-in for the platform's in-app store preparation: there is nothing to prepare.
 */
public final class StubStoreService implements StoreService {

	@Override
	public void prepare(ResultCallback callback) {
	}
}
