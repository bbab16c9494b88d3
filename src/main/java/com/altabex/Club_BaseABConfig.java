/*
 * Plain holder pairing an A/B load flag and a position id with its GameScreen.
 */
package com.altabex;

import unnamed.GameScreen;

public class Club_BaseABConfig {
    public boolean isLoadAB;
    public int positionId;
    public GameScreen m_stage;
}
