/*
 * Holds one ad configuration read from a JSON object: loadFromJson copies integer settings into
 * fields, and the getters hand them to callers. Most missing keys become -1. enableFlag,
 * retryCount and legacyLimit instead keep their current values when their key is absent, so a
 * second load keeps earlier values for those three. The source object is kept in rawJson and
 * printed by toString.
 */
package unnamed;

import org.json.JSONObject;

import com.support.adc.AdcStringUtil;

public class AdConfig3
  extends AdConfigBase
{
  /**
   * -1 is the value both before any load and after a load whose key is missing.
   */
  private int adId = -1;
  int priority = -1;
  int timeout = -1;
  /**
   * Starts at 1, so a config whose key is missing on first load counts as enabled.
   */
  int enableFlag = 1;
  @Deprecated
  boolean legacy = false;
  @Deprecated
  int oldLimit = -1;
  private int startDelay = -1;
  private int weight = 1;
  private int sessionCount = 0;
  private int endDelay = -1;
  private int interval = -1;
  private JSONObject rawJson;
  private int bidFloor;
  private int bidCeil;
  private int retryCount;
  private int legacyLimit = -1;
  
  @Deprecated
  public boolean getLegacy()
  {
    return legacy;
  }
  
  public int getTimeout()
  {
    return timeout;
  }
  
  @Override
  public void loadFromJson(int id, JSONObject json)
  {
    // A null object returns at once and leaves every field as it was, including rawJson.
    if (json == null) {
      return;
    }
    rawJson = json;
    adId = json.optInt(AdcStringUtil.value(""), -1);
    priority = json.optInt(AdcStringUtil.value(""), -1);
    timeout = json.optInt(AdcStringUtil.value(""), -1);
    enableFlag = json.optInt(AdcStringUtil.value(""), enableFlag);
    startDelay = json.optInt(AdcStringUtil.value(""), -1);
    
    // each of the two bid values falls back to a second key
    bidFloor = json.optInt(AdcStringUtil.value(""), -1);
    // -1 here means the first key was missing or held -1, so the second key is read; if it is also
    // missing, the value stays -1.
    if (bidFloor == -1) {
      bidFloor = json.optInt(AdcStringUtil.value(""), -1);
    }
    bidCeil = json.optInt(AdcStringUtil.value(""), -1);
    if (bidCeil == -1) {
      bidCeil = json.optInt(AdcStringUtil.value(""), -1);
    }
    weight = json.optInt(AdcStringUtil.value(""), -1);
    sessionCount = json.optInt(AdcStringUtil.value(""), -1);
    endDelay = json.optInt(AdcStringUtil.value(""), -1);
    interval = json.optInt(AdcStringUtil.value(""), -1);
    // retryCount starts at 0, so a missing key on first load leaves 0.
    retryCount = json.optInt(AdcStringUtil.value(""), retryCount);
    
    legacyLimit = json.optInt(AdcStringUtil.value(""), legacyLimit);
  }
  
  public int getAdId()
  {
    return adId;
  }
  
  public int getStartDelay()
  {
    return startDelay;
  }
  
  public int getPriority()
  {
    return priority;
  }
  
  /**
   * Any value other than exactly 1, such as -1 or 2, counts as disabled.
   */
  public boolean isEnabled()
  {
    return enableFlag == 1;
  }
  
  public int getSessionCount()
  {
    return sessionCount;
  }
  
  public int getInterval()
  {
    return interval;
  }
  
  public int getEndDelay()
  {
    return endDelay;
  }
  
  public int getRetryCount()
  {
    return retryCount;
  }
  
  public int getLegacyLimit()
  {
    return legacyLimit;
  }
  
  public int getBidFloor()
  {
    return bidFloor;
  }
  
  public int getBidCeil()
  {
    return bidCeil;
  }
  
  @Override
  public String toString()
  {
    // loadFromJson never sets legacy or oldLimit, so they print their initial false and -1.
    return AdcStringUtil.value("") + adId + AdcStringUtil.value("") + priority + AdcStringUtil.value("") + timeout + AdcStringUtil.value("") + enableFlag + AdcStringUtil.value("") + legacy + AdcStringUtil.value("") + oldLimit + AdcStringUtil.value("") + startDelay + AdcStringUtil.value("") + bidFloor + AdcStringUtil.value("") + bidCeil + AdcStringUtil.value("") + weight + AdcStringUtil.value("") + retryCount + AdcStringUtil.value("") + sessionCount + AdcStringUtil.value("") + endDelay + AdcStringUtil.value("") + interval + AdcStringUtil.value("") + legacyLimit + AdcStringUtil.value("") + rawJson + '}';
  }
}
