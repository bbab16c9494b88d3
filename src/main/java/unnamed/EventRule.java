/*
 * Keeps a static list of rules parsed from a JSON object that maps each event name to an object
 * holding comma-separated keys "k" and a value "v". loadFromJson replaces the whole list and then
 * removes from Facebook's UserDataStore each hashed user-data entry whose key is not a rule name.
 * getRules and getKeys return copies, so callers cannot change the stored list.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
final class EventRule {
    // Shared by all callers; loadFromJson clears and refills it.
    private static List<EventRule> rules = new ArrayList();
    private List<String> keys;
    private String name;
    private String value;

    private EventRule(String name, List<String> keys, String value) {
        this.name = name;
        this.keys = keys;
        this.value = value;
    }

    private static void removeUnlistedEvents() {
        Map<String, String> customConfigs = com.facebook.appevents.UserDataStore.getInternalHashedUserData();
        // Nothing stored means nothing to prune.
        if (customConfigs.isEmpty()) {
            return;
        }
        Set<String> validEvents = new HashSet();
        for (EventRule rule : rules) {
            validEvents.add(rule.getName());
        }
        List<String> removedEvents = new ArrayList();
        for (String customEvent : customConfigs.keySet()) {
            if (!validEvents.contains(customEvent)) {
                removedEvents.add(customEvent);
            }
        }
        if (!removedEvents.isEmpty()) {
            com.facebook.appevents.UserDataStore.removeRules(removedEvents);
        }
    }

    static List<EventRule> getRules() {
        return new ArrayList(rules);
    }

    String getName() {
        return this.name;
    }

    List<String> getKeys() {
        return new ArrayList(this.keys);
    }

    String getValue() {
        return this.value;
    }

    static void loadFromJson(String jsonString) {
        try {
            // The list is cleared before parsing, so invalid JSON leaves no rules and skips the
            // pruning step.
            rules.clear();
            parseRules(new JSONObject(jsonString));
            removeUnlistedEvents();
        } catch (JSONException e) {
        }
    }

    private static void parseRules(JSONObject jsonObject) {
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values that are not objects are skipped, as are entries missing "k" or "v" or
                // having either one empty.
                if (jsonObject.get(key) instanceof JSONObject) {
                    JSONObject value = jsonObject.getJSONObject(key);
                    if (value.has("k") && value.has("v")) {
                        if (!(value.getString("k").isEmpty() || value.getString("v").isEmpty())) {
                            // e.g. "purchase": {"k": "em,ph", "v": "x"} gives name purchase, keys
                            // [em, ph] and value x.
                            rules.add(new EventRule(key, Arrays.asList(value.getString("k").split(",")), value.getString("v")));
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
    }
}
