package com.lorrolix.common.utils;

/**
 * Listener of a PhysicsBody.
 */
public interface BodyListener {
}
