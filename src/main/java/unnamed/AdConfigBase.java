package unnamed;

import org.json.JSONObject;

/**
 * Leaves it to subclasses to fill the inherited AdConfig fields from an id and a JSON object.
 */
public abstract class AdConfigBase extends AdConfig {
    public abstract void loadFromJson(int id, JSONObject json);
}
