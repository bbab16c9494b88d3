package com.brilevia.luluxx;

import android.content.Context;

import org.json.JSONObject;

import unnamed.ConfigLoader;

public class ConfigHelper {

  /**
   * Loads the configuration stored under the current value of ClientKeys.client.
   */
  public static JSONObject getConfig(Context context) {
    return ConfigLoader.loadConfig(context, ClientKeys.client);
  }

  /**
   * These fields are not final, so reassigning one changes the key every later lookup uses.
   */
  public static class ClientKeys {
    public static String client = "client";
  }

  /**
   * Each key string equals its field name.
   */
  public static class ControlKeys {
    public static String ji_ab = "ji_ab";
    public static String audit_mode = "audit_mode";
    public static String fun_rate_switch = "fun_rate_switch";
    public static String fun_control = "fun_control";
    public static String big_num_config_version = "big_num_config_version";
  }

  public static class LinkKeys {
    public static String privacy_url = "privacy_url";
    public static String terms_url = "terms_url";
    public static String mail = "mail";
  }
}
