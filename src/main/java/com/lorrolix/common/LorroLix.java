/*
 * A static registry of service interfaces: the platform assigns each public field, and game code
 * reaches the service through it. Nothing here creates or checks them; setting a field later
 * replaces that service for every caller.
 */
package com.lorrolix.common;

/**
 * The platform services. Each is null until the platform sets it, and callers check for null.
 */
public final class LorroLix {
	public static AdManager adManager;
	public static NetworkChecker networkChecker;
	public static Analytics analytics;
	public static Billing billing;
	public static StoreService storeService;
	public static Platform platform;
	public static ChatHandler chatHandler;
	public static ImageConverter imageConverter;
	public static ShareService shareService;
}
