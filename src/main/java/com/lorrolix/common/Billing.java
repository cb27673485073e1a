/*
 * Looks up a product's store details and starts a purchase whose outcome comes back through a
 * ResultCallback.
 */
package com.lorrolix.common;

import java.util.Map;

/**
 * In-app purchases of coin packs.
 */
public interface Billing {
	/** The store's details of a product (e.g. "price"), or null. */
	Map<String, String> getProductInfo(String productId);

	void purchase(String productId, ResultCallback callback);
}
