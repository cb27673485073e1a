package com.lorrolix.common.utils;

/**
 * Listener of a PhysicsBody. Box2dHelper fetches it when the body falls below its limit.
 */
public interface BodyListener {
}
