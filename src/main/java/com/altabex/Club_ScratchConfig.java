/*
 * Weighted draws over three reward tables: small cards, scratch cards and spin-wheel entries. Each
 * map getter calls gameConfig.ensureLoaded on the player before returning its map, so setPlayer
 * must run first or any getter throws. The list builders copy map values into a fresh Array, and
 * the pickers filter or weight those entries and pass them to AuditLog.pickByWeight. pickSpin also
 * reads the player's gold threshold and the spin manager's open state to compute each entry's
 * weight.
 */
package com.altabex;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.brilevia.luluxx.RewardConfig;
import com.bravotix.layout.AuditLog;

import unnamed.GameContext;

public class Club_ScratchConfig {

    /**
     * Three tables keyed by id. Read them through the getters so the config load check runs first.
     */
    public IntMap<SmallMeta> smallMap300 = new IntMap<>();
    public IntMap<SpinMeta> spinMap300 = new IntMap<>();
    public IntMap<CardMeta> cardMap300 = new IntMap<>();

    /**
     * Set only through setPlayer; every map getter and pickSpin dereference it.
     */
    private GameContext m_player;

    /**
     * Ensures the game config is loaded, then returns the live map rather than a copy.
     */
    public IntMap<SmallMeta> getSmallMap(){

        m_player.gameConfig.ensureLoaded();

        return smallMap300;
    }



    /**
     * Same pattern as getSmallMap: the load check, then the live cardMap300.
     */
    public IntMap<CardMeta> getCardMap(){

        m_player.gameConfig.ensureLoaded();

        return cardMap300;
    }

    /**
     * Copies the spin entries into a new list in IntMap iteration order, which is not key order.
     * Changing the list does not touch the map.
     */
    public Array<SpinMeta> getSpinList(){
        Array<SpinMeta> list=new Array<>();
        IntMap<SpinMeta> spinMap = getSpinMap();
        for (IntMap.Entry<SpinMeta> v:spinMap){
            list.add(v.value);
        }
        return list;
    }

    /**
     * Only cards whose showType equals cardType take part, and each is weighted by its own weight
     * field.
     */
    public CardMeta pickCard(final int cardType){
        Array<CardMeta> list = getCardsByShowType(cardType);
        return AuditLog.pickByWeight(list, value -> value.weight);
    }

    public SpinMeta pickSpin(final boolean removeCash, final boolean goldLateWeight, final boolean usdLateWeight){
        Array<SpinMeta> metaList;

        // When removeCash is true, cash-type entries are dropped from the draw entirely.
        if(removeCash){
            // A fresh list is built, so the filter never alters the map or later draws.
            metaList=new Array<>();
            for (SpinMeta v : getSpinList()) {
                if(!RewardConfig.isCashType(v.type)){
                    metaList.add(v);
                }
            }
        }else {
            metaList = getSpinList();
        }

        // The summary log string is built only when AuditLog is enabled.
        if (AuditLog.enabled) {
            AuditLog.log("转盘配置",
                    "是否移除美元 = "+removeCash,
                    "金币后期权值 = "+goldLateWeight,
                    "美元后期权值 = "+usdLateWeight+", metaList = "+metaList);
        }

      // Cash entries use lateWeight when usdLateWeight is set. Kind entries weigh 0 until spin is
      // unlocked. Other entries use lateWeight when goldLateWeight is set, until exceedsGold(29700000L)
      // holds; after that only id 10 keeps a weight, fixed at 30.
      return AuditLog.pickByWeight(metaList, value -> {
            int weight;
            // Example: a cash entry with weight 5 and lateWeight 20 weighs 20 when usdLateWeight
            // is true and 5 otherwise. goldLateWeight never affects cash entries.
            if(RewardConfig.isCashType(value.type)){
                if(usdLateWeight){
                    weight = value.lateWeight;
                }else {
                    weight = value.weight;
                }
            }else {
                if (RewardConfig.isKindType(value.type)) {
                    // Neither late flag applies to kind entries.
                    if(m_player.prizeActivity.spinMgr.isOpen()){
                        weight = value.weight;
                    }else {
                        weight = 0;
                    }
                }else {
                    // Once this threshold is unlocked, goldLateWeight no longer affects the weight.
                    if(!m_player.exceedsGold(29700000L)){
                        if(goldLateWeight){
                            weight = value.lateWeight;
                        }else {
                            weight = value.weight;
                        }
                    }else {
                        // 达到门槛后只保留id为10的项
                        if(value.id ==10){
                            // Example: past the threshold, a non-cash, non-kind entry with id 10
                            // weighs 30 whatever its configured weights, while one with id 7
                            // weighs 0. If no such entry has id 10, only cash and kind entries can
                            // still be drawn.
                            weight =30;
                        }else {
                            weight =0;
                        }
                    }
                }
            }
            // Runs inside the weight function, so it logs once per entry whenever weights are
            // evaluated. Kind entries are labelled with the gold flag even though their weight
            // ignores it.
            if (AuditLog.enabled) {
                if (RewardConfig.isCashType(value.type)) {
                    AuditLog.log("转盘配置 最终：id=" + value.id,
                            "美元：" + (usdLateWeight ? "后期" : "前期"),
                            "weight=" + weight);
                } else {
                    AuditLog.log("转盘配置 最终：id=" + value.id,
                            "金币：" + (goldLateWeight ? "后期" : "前期"),
                            "weight=" + weight);
                }
            }
            return weight;
        });
    }

    /**
     * Returns the live spinMap300 after the load check; getSpinList, and through it pickSpin, go
     * through here.
     */
    public IntMap<SpinMeta> getSpinMap(){
        m_player.gameConfig.ensureLoaded();
        return spinMap300;
    }

    /**
     * goldLateWeight is not used; every small card is drawn by its base weight.
     */
    public SmallMeta pickSmall(final boolean goldLateWeight){
        Array<SmallMeta> list = getSmallList();
        return AuditLog.pickByWeight(list,value -> value.weight);
    }



    /**
     * Builds a fresh list from the small-card map on every call, so each pickSmall makes one copy.
     */
    public Array<SmallMeta> getSmallList() {
        Array<SmallMeta> list=new Array<>();
        IntMap<SmallMeta> smallMap = getSmallMap();
        for (IntMap.Entry<SmallMeta> v:smallMap){
            list.add(v.value);
        }
        return list;
    }

    /**
     * Linear scan over all cards. A showType with no matching card yields an empty list.
     */
    public Array<CardMeta> getCardsByShowType(int showType){
        Array<CardMeta> list=new Array<>();
        IntMap<CardMeta> cardMap = getCardMap();
        for (IntMap.Entry<CardMeta> v:cardMap){
            CardMeta value = v.value;
            if(value.showType == showType){
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Must run before any getter or picker in this class, since they all reach the config through
     * this player.
     */
    public void setPlayer(GameContext player) {
        this.m_player = player;
    }
    /**
     * Returns null when no card has that id, as IntMap.get does for a missing key.
     */
    public CardMeta getCard(int id) {
        return getCardMap().get(id);
    }

    public static class CardMeta{
        public int id;
        public int weight;
        public int showType;
        public int type;
        public int bigProb;
        public long bigPrize;


        /**
         * Maps types 1 to 4 to a label. Any other value, 0 included, falls back to "gold", the
         * same as type 1.
         */
        public String typeName() {
            switch (type){
                case 1: {return "gold";}
                case 2: {return "cash";}
                case 3: {return "prop";}
                case 4: {return "kind";}
                default:{return "gold";}
            }
        }

    }

    //小卡
    public static class SmallMeta{
        public int id;
        public int weight;
        public int type;
        public long minPrize;
        public long maxPrize;

        /**
         * Both bounds are inclusive, so min 10 and max 20 can yield 10 or 20.
         */
        public long randomPrize(){
            return MathUtils.random(minPrize, maxPrize);
        }
    }

    //转盘
    public static class SpinMeta{
        public int id;
        public int weight;
        public int lateWeight;
        public int type;
        public float bigPrize;
        public String bgIcon;
        public int sort;

        @Override
        public String toString() {
            // Leaves out bgIcon; every other field appears.
            return "SpinMeta{" +
                    "id=" + id +
                    ", weight=" + weight +
                    ", lateWeight=" + lateWeight +
                    ", type=" + type +
                    ", bigPrize=" + bigPrize +
                    ", sort=" + sort +
                    '}';
        }

        /**
         * Copies every field, so changing the copy's weights leaves the configured entry
         * untouched. bgIcon shares the same immutable String.
         */
        public SpinMeta copy() {
            SpinMeta spinMeta=new SpinMeta();
            spinMeta.id =this.id;
            spinMeta.weight =this.weight;
            spinMeta.lateWeight =this.lateWeight;
            spinMeta.type =this.type;
            spinMeta.bigPrize =this.bigPrize;
            spinMeta.bgIcon =this.bgIcon;
            spinMeta.sort =this.sort;
            return spinMeta;
        }
    }

}
