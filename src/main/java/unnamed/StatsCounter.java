/*
 * Counts events per ad source in a SharedPrefs store opened through PrefsFactory, held in one
 * process-wide instance. Each record method raises one per-source counter, keyed by a daily,
 * weekly or all-time prefix plus the source key. It then raises a second counter keyed by the
 * record's count: daily pairs with total, weekly with level, and all-time with stage. Every
 * counter reads as 0 until written, and no method here lowers or resets one.
 */
package unnamed;

import android.content.Context;

import com.support.ads.AdsStringUtil;

/**
 * 次数统计，计数保存在本地存储中
 */
public class StatsCounter {
  private static final String keyDaily = AdsStringUtil.transform("");
  private static final String keyWeekly = AdsStringUtil.transform("");
  private static final String keyAll = AdsStringUtil.transform("");

  private static final String keyTotal = AdsStringUtil.transform("");
  private static final String keyLevel = AdsStringUtil.transform("");
  private static final String keyStage = AdsStringUtil.transform("");

  /**
   * Opened once in the private constructor; every read and write goes through this store.
   */
  private SharedPrefs store;

  private StatsCounter(Context context) {
    store = PrefsFactory.open(context, AdsStringUtil.transform(""));
  }

  public static StatsCounter instance;

  /**
   * Synchronized, so two concurrent first calls still create one instance. Only the first call's
   * context is used, and later contexts are ignored.
   */
  public static synchronized StatsCounter getInstance(Context mContext) {
    if (instance == null) {
      instance = new StatsCounter(mContext);
    }
    return instance;
  }

  public void recordDaily(AdSource source, StatRecord statRecord) {
    int count = getDailyCount(source);
    count++;
    // If source key "x" holds 4, it becomes 5. Then a statRecord count of 3 raises the total
    // counter for 3 by one.
    store.putInt(keyDaily + source.getKey(), count);
    incTotal(statRecord.getCount());
  }

  public void recordWeekly(AdSource source, StatRecord statRecord) {
    int count = getWeeklyCount(source);
    count++;
    store.putInt(keyWeekly + source.getKey(), count);
    incLevel(statRecord.getCount());
  }

  public void recordTotal(AdSource source, StatRecord statRecord) {
    int count = getAllCount(source);
    count++;
    store.putInt(keyAll + source.getKey(), count);
    incStage(statRecord.getCount());
  }

  public int getDailyCount(AdSource key) {
    return store.getInt(keyDaily + key.getKey(), 0);
  }

  public int getWeeklyCount(AdSource key) {
    return store.getInt(keyWeekly + key.getKey(), 0);
  }

  public int getAllCount(AdSource key) {
    return store.getInt(keyAll + key.getKey(), 0);
  }

  /**
   * The argument is appended to the key, so records 3 and 30 are separate counters.
   */
  public int getTotal(int record) {
    return store.getInt(keyTotal + record, 0);
  }

  public int getLevel(int record) {
    return store.getInt(keyLevel + record, 0);
  }

  public int getStage(int record) {
    return store.getInt(keyStage + record, 0);
  }

  /**
   * Returns the new value, so the first call for an unseen record returns 1.
   */
  public int incTotal(int record) {
    int cnt = getTotal(record) + 1;
    store.putInt(keyTotal + record, cnt);
    return cnt;
  }

  public int incLevel(int record) {
    int cnt = getLevel(record) + 1;
    store.putInt(keyLevel + record, cnt);
    return cnt;
  }

  public int incStage(int record) {
    int cnt = getStage(record) + 1;
    store.putInt(keyStage + record, cnt);
    return cnt;
  }

}
