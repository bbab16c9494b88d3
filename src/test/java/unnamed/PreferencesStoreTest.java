/*
 * Checks that PreferencesStore with a JsonCodec saves objects as encrypted text and loads them
 * back with equal fields. Each object goes under the data key of a preferences file named by its
 * save key. Gdx.app is replaced by a dynamic proxy that reports the Android type and hands out
 * in-memory Preferences proxies, one per file name. The After method clears Gdx.app, so later
 * tests see no app. The round trips cover nested maps, arrays, lists, IntMap, BigNumber, Date and
 * FloatArray, plus class defaults and a key never saved.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altabex.Club_GameData;
import com.altabex.Club_LottoData;
import com.altabex.Club_SlotMachineData;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.bravotix.layout.BigNumber;
import com.bravotix.layout.JsonCodec;
import com.bravotix.layout.PrizeValue;
import com.bravotix.layout.StringCipher;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PreferencesStoreTest {
    /**
     * Record gathers field types the codec must round-trip: an IntMap of PrizeValue, a BigNumber,
     * a Date and a FloatArray. All but the Date start non-null.
     */
    public static class Record {
        public IntMap<PrizeValue> prizes = new IntMap<>();
        public BigNumber total = new BigNumber(0);
        public Date day;
        public FloatArray rates = new FloatArray();
    }

    /** An Android app whose preferences are kept in memory. */
    private static void androidApp() {
        Map<String, Preferences> files = new HashMap<>();
        // Every Application call except getType is treated as a preferences lookup whose first
        // argument is the file name. computeIfAbsent returns the same memory store for the same
        // name, so a save and a later getPreferences read one map.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                (app, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.Android
                        : files.computeIfAbsent((String) args[0], name -> memoryPreferences()));
    }

    private static Preferences memoryPreferences() {
        Map<String, Object> values = new HashMap<>();
        // Only putString, getString and contains keep values. putString returns the proxy for
        // chaining, getString without a default gives the empty string, and every other method
        // returns null.
        return (Preferences) Proxy.newProxyInstance(Preferences.class.getClassLoader(), new Class<?>[] {Preferences.class},
                (prefs, method, args) -> {
                    switch (method.getName()) {
                        case "putString": values.put((String) args[0], args[1]); return prefs;
                        case "getString": return values.getOrDefault(args[0], args.length > 1 ? args[1] : "");
                        case "contains": return values.containsKey(args[0]);
                        default: return null;
                    }
                });
    }

    @After
    public void noApp() {
        Gdx.app = null;
    }

    @Test
    public void saveIsEncryptedAndLoadsBackEqual() {
        androidApp();
        PreferencesStore store = new PreferencesStore();
        store.setSerializer(new JsonCodec());

        Club_GameData game = new Club_GameData();
        game.gold = new PrizeValue(1234.5);
        // 9000000000 is larger than Integer.MAX_VALUE (2147483647), so the long must come back
        // without being cut to an int.
        game.gameTime = 9000000000L;
        Club_GameData.UserInfo user = new Club_GameData.UserInfo();
        // The name mixes non-ASCII characters with quotes, so the JSON escaping is checked in both
        // directions.
        user.name = "名字\"1\"";
        game.userMap.put("u1", user);
        store.save("game", game);
        String stored = Gdx.app.getPreferences("game").getString("data");
        // The raw stored text doesn't start with { but its decryption does, so the JSON is stored
        // encrypted. decrypt also gives back the input scratch,scratch just as it is.
        assertFalse(stored.startsWith("{"));
        assertTrue(StringCipher.decrypt(stored).startsWith("{"));
        assertEquals("scratch,scratch", StringCipher.decrypt("scratch,scratch"));

        // load returns a wrapper whose value field holds the loaded object, which is cast here to
        // the saved class.
        Club_GameData gameBack = (Club_GameData) store.load("game", Club_GameData.class).value;
        assertEquals(1234.5, gameBack.gold.value, 0);
        assertEquals(9000000000L, gameBack.gameTime);
        assertEquals("名字\"1\"", gameBack.userMap.get("u1").name);
        // The test never sets url, so main/img/头像 is the class's own default, and userName, also
        // unset, stays null.
        assertEquals("main/img/头像", gameBack.userMap.get("u1").url);
        assertNull(gameBack.userName);

        Club_LottoData lotto = new Club_LottoData();
        lotto.lotteryNum[2] = 7;
        Club_LottoData.WinData win = new Club_LottoData.WinData();
        win.winNum = 3;
        win.isWin = true;
        lotto.winNumList.add(win);
        store.save("lotto", lotto);
        Club_LottoData lottoBack = (Club_LottoData) store.load("lotto", Club_LottoData.class).value;
        assertArrayEquals(lotto.lotteryNum, lottoBack.lotteryNum);
        assertEquals(3, lottoBack.winNumList.first().winNum);
        assertTrue(lottoBack.winNumList.first().isWin);

        Club_SlotMachineData slot = new Club_SlotMachineData();
        slot.finishGuideIds.addAll(1, 4);
        slot.progressRewardData = new Club_SlotMachineData.ProgressRewardData();
        store.save("slot", slot);
        Club_SlotMachineData slotBack = (Club_SlotMachineData) store.load("slot", Club_SlotMachineData.class).value;
        assertEquals(IntArray.with(1, 4), slotBack.finishGuideIds);
        // progressIndex is never set, so the -1 comes from the class's default.
        assertEquals(-1, slotBack.progressRewardData.progressIndex);

        Record record = new Record();
        record.prizes.put(5, new PrizeValue(0.25));
        record.total = new BigNumber("12000005");
        record.day = new Date(1700000000000L);
        record.rates.add(1.5f);
        store.save("record", record);
        Record recordBack = (Record) store.load("record", Record.class).value;
        assertEquals(0.25, recordBack.prizes.get(5).value, 0);
        assertEquals(record.total, recordBack.total);
        assertEquals(record.day, recordBack.day);
        assertEquals(record.rates, recordBack.rates);

        // Loading a key that was never saved still yields a new object, not null, so openCount
        // reads its default of 0.
        assertEquals(0, ((Club_GameData) store.load("none", Club_GameData.class).value).openCount);
    }
}
