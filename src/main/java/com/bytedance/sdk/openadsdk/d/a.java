/*
 * Tracks one ad event handler per ad, keyed by the string from adModel.P().a(), and implements c's
 * callbacks on that map. Each public entry unwraps the "data" object and builds an ad model
 * through the private builder, which may substitute the fallback ad; it then subscribes, stops or
 * unsubscribes. Subscribing creates and enables a handler through AdEventHandlerFactory,
 * unsubscribing removes it and reports an "app_ad_event" through the reporter, and c() empties the
 * map.
 */
package com.bytedance.sdk.openadsdk.d;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.core.d.h;
import com.bytedance.sdk.openadsdk.utils.ac;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEventHandler;
import unnamed.AdEventHandlerFactory;

public class a
  implements c
{
  private final b reporter;
  private final h fallbackAd;
  /**
   * Holds at most one handler per key, since subscribing returns early when the key is already
   * present.
   */
  private final Map<String, AdEventHandler> handlers = new HashMap<>();

  private a(b reporter, h fallbackAd)
  {
    this.reporter = reporter;
    this.fallbackAd = fallbackAd;
  }

  private void a(Context context, h adModel)
  {
    if ((context == null) || (adModel == null) || (adModel.P() == null))
      return;
    AdEventHandler handler = this.handlers.get(adModel.P().a());
    // Stopping leaves the handler mapped, so the same key cannot subscribe again until it is
    // unsubscribed or c() clears the map.
    if (handler != null)
      handler.stop();
    if ((context instanceof com.bytedance.sdk.openadsdk.core.video.d.b))
      ((com.bytedance.sdk.openadsdk.core.video.d.b)context).S();
  }

  private AdEventHandler a(@NonNull Context context, @NonNull h adModel, @NonNull JSONObject adJson, @NonNull String tag, boolean flag)
  {
    AdEventHandler handler = AdEventHandlerFactory.create(context, adModel, tag);
    handler.setEnabled(true);
    return handler;
  }

  private void a(Context context, h adModel, JSONObject adJson, int type, boolean flag)
  {
    if ((context == null) || (adModel == null) || (adModel.P() == null) || (adJson == null) || (this.reporter == null))
      return;
    // Already subscribed for this ad
    if (this.handlers.get(adModel.P().a()) != null)
      return;
    String tag = ac.a(type);
    // A type that yields an empty or null tag creates no handler and leaves the key free.
    if (TextUtils.isEmpty(tag))
      return;
    AdEventHandler handler = a(context, adModel, adJson, tag, flag);
    this.handlers.put(adModel.P().a(), handler);
  }

  private void a(h adModel, JSONObject adJson)
  {
    if ((this.reporter == null) || (adModel == null) || (adModel.P() == null))
      return;
    String key = adModel.P().a();
    if (this.handlers.containsKey(key))
    {
      // Only a key that was actually mapped produces a report. The entry is removed before the
      // JSON is built, so a JSONException still leaves it unsubscribed.
      this.handlers.remove(key);
      try
      {
        JSONObject event = new JSONObject();
        event.put("message", "success");
        event.put("status", "unsubscribed");
        event.put("appad", adJson);
        this.reporter.a("app_ad_event", event);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
  }

  // Builds the ad model from JSON, preferring the fallback ad when the ids match or no id is present
  private h a(JSONObject adJson, String extra)
  {
    String id = null;
    if (adJson == null)
      return null;
    h adModel = new h();
    adModel.b(adJson);
    if (!TextUtils.isEmpty(extra))
      adModel.k(extra);
    if (this.fallbackAd == null)
      return adModel;
    if (adModel.P() != null)
      id = adModel.P().a();
    // Example: with a fallback present, a parsed id of "" or one equal to the fallback's id
    // returns the fallback, which drops the parsed model and any extra set on it. A parsed id of
    // 42 against a fallback id of 7 returns the parsed model.
    if (TextUtils.isEmpty(id))
      return this.fallbackAd;
    if ((this.fallbackAd.P() != null) && (id.equals(this.fallbackAd.P().a())))
      return this.fallbackAd;
    return adModel;
  }

  public static a a(b reporter, h fallbackAd)
  {
    return new a(reporter, fallbackAd);
  }

  @Override
  public void c()
  {
    this.handlers.clear();
  }

  @Override
  public void a()
  {
  }

  @Override
  public void b()
  {
  }

  @Override
  public void a(Context context, JSONObject json)
  {
    if ((context == null) || (json == null))
      return;
    json = json.optJSONObject("data");
    if (json == null)
      return;
    a(context, a(json, null));
  }

  @Override
  public void a(Context context, JSONObject json, String extra, int type, boolean flag)
  {
    if ((context == null) || (json == null))
      return;
    json = json.optJSONObject("data");
    if (json == null)
      return;
    a(context, a(json, extra), json, type, flag);
  }

  @Override
  public void a(JSONObject json)
  {
    if (json == null)
      return;
    json = json.optJSONObject("data");
    if (json == null)
      return;
    a(a(json, null), json);
  }
}
