/*
 * Reads the game's JSON configuration files through the screen's JsonStore into public fields that
 * other code reads directly. load reads every file in a fixed sequence and then marks the loader
 * as loaded. ensureLoaded runs load only while that flag is false, so callers can invoke it before
 * any access without re-reading files. Two pairs of fields alias one object each: scratch with
 * scratchConfig, and rewardConfig with cardRules.
 */
package unnamed;

import com.badlogic.gdx.utils.IntMap;
import com.bravotix.layout.JsonStore;
import com.bravotix.layout.Loadable;
import com.altabex.Club_BoxConfig;
import com.altabex.Club_CashOutConfig;
import com.altabex.Club_FlopConfig;
import com.altabex.Club_GolbalConfig;
import com.altabex.Club_LeaderboardConfig;
import com.altabex.Club_LottoConfig;
import com.altabex.Club_LuckyStarConfig;
import com.altabex.Club_ScratchConfig;
import com.altabex.Club_ScratchMeta;
import com.altabex.Club_TaskConfig;
import com.altabex.ST0310_RealConfig;

public class ConfigLoader implements Loadable {

  /**
   * Taken from the screen at construction, so the screen's helperStore must already be set.
   */
  private final JsonStore loader;

  public Club_GolbalConfig globalConfig;
  public Club_TaskConfig taskConfig;
  /**
   * The map is read with Club_ScratchMeta as the second loadJson argument, the element type; plain
   * config objects pass null there.
   */
  public IntMap<Club_ScratchMeta> metaMap;
  public Club_FlopConfig flopConfig;
  public Club_ScratchConfig scratchConfig;
  public IntMap<Club_LuckyStarConfig> luckyStarConfigs;
  public Club_CashOutConfig cashOutConfig;
  public Club_LottoConfig lotto;
  public Club_LeaderboardConfig leaderboardConfig;
  public Club_BoxConfig boxConfig;
  public Club_ScratchConfig scratch;
  public ST0310_RealConfig rewardConfig, cardRules;
  private boolean loaded;


  public ConfigLoader(GameScreen screen) {
    this.loader = screen.helperStore;
  }

  @Override
  public void load() {
    globalConfig = loader.loadJson(Club_GolbalConfig.class, null,
      "GolbalConfig.json");

    metaMap = loader.loadJson(IntMap.class, Club_ScratchMeta.class,
      "ScratchMeta.json");

    boxConfig = loader.loadJson(Club_BoxConfig.class,
      null, "BoxConfig.json");

    scratchConfig = loader.loadJson(Club_ScratchConfig.class, null,
      "ScratchConfig.json");

    flopConfig = loader.loadJson(Club_FlopConfig.class, null,
      "FlopConfig.json");

    luckyStarConfigs = loader.loadJson(IntMap.class, Club_LuckyStarConfig.class,
      "LuckyStarConfig.json");

    cashOutConfig = loader.loadJson(Club_CashOutConfig.class, null,
      "CashOutConfig.json");

    leaderboardConfig = loader.loadJson(Club_LeaderboardConfig.class, null,
      "LeaderboardConfig.json");

    taskConfig = loader.loadJson(Club_TaskConfig.class, null,
      "TaskConfig.json");

    lotto = loader.loadJson(Club_LottoConfig.class, null,
      "LottoConfig.json");

    // Both names hold the one object read from SW021_RealConfig.json, so a change made through
    // either is seen through the other.
    rewardConfig = cardRules = loader.loadJson(ST0310_RealConfig.class, null,
      "SW021_RealConfig.json");

    // No separate file backs scratch; it is the same object as scratchConfig.
    scratch = scratchConfig;
    // Set only after every file has been read. If any loadJson throws, the flag stays false, and
    // the next ensureLoaded repeats the whole sequence.
    loaded = true;
  }

  /**
   * Calling this several times after a successful load reads the files only once.
   */
  public void ensureLoaded() {
    if (!loaded) {
      load();
    }
  }

  /**
   * Nothing is released; the loaded objects stay referenced by the public fields.
   */
  @Override
  public void dispose() {

  }
}
