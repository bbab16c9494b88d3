/*
 * Generic reward record whose toString joins every field into one string for logging.
 */
package com.altabex;

import com.bravotix.layout.BigNumber;

public class Club_Reward {
    public int type;
    public int count;
    public String icon;
    public String text;
    public int rewardId;
    public Object reward;
    public int extra;

    public String countStr;

    @Override
    public String toString(){
        String desc="";
        // Labels are joined with no separators, so output reads like "rewardId:3type:1count:2".
        desc += "rewardId:"+this.rewardId;desc += "type:"+this.type;desc += "count:"+this.count;
        desc += "icon:"+this.icon;desc += "text:"+this.text;desc += "extra:"+this.extra;

        // BigNumber rewards print in abbreviated form. Any other object prints through string
        // concatenation, so a null reward shows as "null".
        if (reward instanceof BigNumber){
            desc += "reward:"+((BigNumber) reward).toAbbreviatedString();
        } else {
            desc += "reward:"+this.reward;
        }

        desc += "countStr:"+countStr;
        return desc;
    }
}
