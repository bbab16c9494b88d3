/*
 * Builder fills one object, and build returns that same object each time, so a setExtra after
 * build still changes it.
 */
package unnamed;

public class EventParams extends TrackEvent {

    public static class Builder {
        private final EventParams params = new EventParams();

        public Builder(String name) {
            params.name = name;
        }

        public Builder setExtra(String extra) {
            params.extras.put("extra", extra);
            return this;
        }

        public EventParams build() {
            return params;
        }
    }
}
