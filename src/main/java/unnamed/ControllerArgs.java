package unnamed;

import com.badlogic.gdx.utils.ObjectMap;

/** The values handed to a controller when the hub starts it. */
public class ControllerArgs extends ObjectMap<String, Object> {
}
