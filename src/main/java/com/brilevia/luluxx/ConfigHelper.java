/*
 * Loads the app's JSON config through RawConfigLoader and gathers the string keys used to read it,
 * grouped into control switches and link entries.
 */
package com.brilevia.luluxx;

import android.content.Context;

import org.json.JSONObject;

import unnamed.RawConfigLoader;

public class ConfigHelper {

  public static JSONObject getConfig(Context context) {
    // The name passed comes from ClientKeys.client, so changing that field changes which config is
    // loaded.
    return RawConfigLoader.loadConfig(context, ClientKeys.client);
  }

  public static class ClientKeys {
    public static String client = "client";
  }

  public static class ControlKeys {
    public static String switchControl = "ji_ab";
    public static String auditMode = "audit_mode";
    public static String funRateSwitch = "fun_rate_switch";
    public static String funControl = "fun_control";
    public static String numericalVersion = "big_num_config_version";
  }

  public static class LinkKeys {
    public static String privacyUrl = "privacy_url";
    public static String termsUrl = "terms_url";
    public static String mail = "mail";
  }
}
