/*
 * Lottery winning-number sets keyed by string; describe builds a one-line dump of a set.
 */
package com.altabex;

import com.badlogic.gdx.utils.ObjectMap;

public class Club_LottoConfig {
    public ObjectMap<String,WinMeta> win=new ObjectMap<>();

    public static class WinMeta{
        public String id;
        public int[] winNum;

        public String describe() {
            String s = "id:"+id;
            s+= " ";
            s+= "winNum:";

            // A null winNum throws. Each number is appended as "val-N " with a trailing space.
            for (int i : winNum) {
                s+= "val-"+i+" ";
            }
            return s;
        }
    }

}
