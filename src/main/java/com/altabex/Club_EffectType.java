/*
 * Enumerates effect kinds; only Particle is defined.
 */
package com.altabex;

public enum Club_EffectType {
    Particle
}
