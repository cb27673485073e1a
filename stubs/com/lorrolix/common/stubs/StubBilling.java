package com.lorrolix.common.stubs;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.Billing;
import com.lorrolix.common.ResultCallback;

import java.util.Map;

/**
 * Stand-in for the platform's in-app billing: no product details (the fallback price labels show),
 * and every purchase answers unpaid, unless a test sets paid to true.
 */
public final class StubBilling implements Billing {
	public boolean paid = false;

	@Override
	public Map<String, String> getProductInfo(String productId) {
		return null;
	}

	@Override
	public void purchase(String productId, ResultCallback callback) {
		Gdx.app.log("StubBilling", "purchase " + productId + ": " + (paid ? "paid" : "unpaid"));
		callback.onResult(new AdResult(paid, paid ? null : "unpaid", null));
	}
}
