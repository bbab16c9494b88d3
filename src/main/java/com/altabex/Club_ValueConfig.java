/*
 * Binds to a GameScreen and caches its gameScene as the player context; it declares no other
 * members. A null stage throws in the constructor.
 */
package com.altabex;

import unnamed.GameContext;
import unnamed.GameScreen;

public class Club_ValueConfig {
    GameContext m_player;
    GameScreen stage;

    public Club_ValueConfig(GameScreen stage) {
        this.stage=stage;
        this.m_player = stage.gameScene;
    }



}
