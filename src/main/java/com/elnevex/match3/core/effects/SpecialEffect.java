package com.elnevex.match3.core.effects;

/**
 * Marks a magic effect whose element is hit when a neighbouring element is cleared.
 */
public interface SpecialEffect {
}
