/*
 * Holds the integer IDs recorded for in-app purchases.
 */
package com.altabex;

import com.badlogic.gdx.utils.Array;

public class Club_IapData {
    public Array<Integer> iapList=new Array<>();
}
