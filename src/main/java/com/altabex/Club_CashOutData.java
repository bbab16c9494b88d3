/*
 * Persisted cash-out records keyed by string. Each Data holds its amounts as PrizeValue, along
 * with the payout method, an order key, and creation and completion timestamps.
 */
package com.altabex;

import com.badlogic.gdx.utils.ObjectMap;
import com.bravotix.layout.PrizeValue;

public class Club_CashOutData {

    public ObjectMap<String, Data> outMap = new ObjectMap<>();

    public static class Data {
        public int id;
        public int type;
        public String centerText;
        public int rewardType; //1:gold 2:cash
        public String icon;
        public PrizeValue outVal;
        public PrizeValue cash;
        public String payapp;  //标记提现哪种方式
        public long createTime; // 提现时间
        public long okTime; // 完成时间
        public String orderKey;
    }

}
