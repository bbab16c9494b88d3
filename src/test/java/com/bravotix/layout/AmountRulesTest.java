/*
 * Checks amount parsing and formatting: BigNumber's k and m suffixes, truncation, abbreviation and
 * equality, cash-out values formatted by reward type, and box rewards formatted single and
 * doubled.
 */
package com.bravotix.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altabex.Club_BoxConfig;
import com.altabex.Club_CashOutConfig;

import org.junit.Test;

public class AmountRulesTest {
    @Test
    public void bigNumberReadsSuffixesAndAbbreviates() {
        assertEquals("1500", new BigNumber("1.5k").toString());
        // "1.2345k" becomes 1234, so digits past whole units are dropped, not rounded.
        assertEquals("1234", new BigNumber("1.2345k").toString());
        assertEquals("-12000005", new BigNumber(-12000005).toString());
        assertEquals("1.23m", new BigNumber(1234567).toAbbreviatedString());
        // 3056 gives 3.05k, truncated rather than rounded up to 3.06k.
        assertEquals("3.05k", new BigNumber(3056).toAbbreviatedString());
        // equals accepts a suffixed string parsed the same way, and a Long.
        assertTrue(new BigNumber(1500).equals("1.5k"));
        assertEquals("-1500", new BigNumber("-1.5k").toString());
        assertTrue(new BigNumber(1500).equals(1500L));
        assertFalse(new BigNumber(1500).equals(null));
    }

    @Test
    public void cashOutAmountsFormatByTheGivenRewardType() {
        Club_CashOutConfig.CashOutItem item = new Club_CashOutConfig.CashOutItem();
        item.value = 2990000;
        // Type 2 reads the value in ten-thousandths of a dollar, so 2990000 is $299.00; type 1
        // groups digits and an unknown type gives empty text.
        assertEquals("$299.00", item.formatValue(2));
        assertEquals("2,990,000", item.formatValue(1));
        assertEquals("", item.formatValue(3));
    }

    @Test
    public void boxRewardDoublesBeforeFormatting() {
        Club_BoxConfig.BoxMeta box = new Club_BoxConfig.BoxMeta();
        box.rewardType = 2;
        box.rewardValue = 15000;
        // 15000 gives $1.50, and the doubled 30000 gives $3.00.
        assertEquals("$1.50", box.formatReward());
        assertEquals("$3.00", box.formatDoubleReward());
    }
}
