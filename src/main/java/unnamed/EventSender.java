/*
 * Forwards named analytics events to the PlatformBridge taken from the screen's host. Each
 * overload fills up to two plain value slots and an optional ParamBuilder map, and leaves the
 * remaining slots null. When no bridge was present at construction, every overload drops the event
 * without any signal.
 */
package unnamed;

public class EventSender {
    protected final GameScreen context;
    protected final PlatformBridge dispatcher;

    public EventSender(GameScreen ctx) {
        this.context = ctx;
        // The bridge is read once here, so a host assigned to the screen later is never used by
        // this sender.
        this.dispatcher = ctx.host;
    }

    public void sendEvent(String eventName) {
        if (dispatcher != null) {
            dispatcher.reportEvent(512, eventName, null, null, null);
        }
    }

    public void sendEvent(String eventName, int intParam, float floatParam) {
        if (dispatcher != null) {
            dispatcher.reportEvent(512, eventName, intParam, floatParam, null);
        }
    }

    public void sendEvent(String eventName, String strParam1, String strParam2) {
        if (dispatcher != null) {
            dispatcher.reportEvent(512, eventName, strParam1, strParam2, null);
        }
    }

    public void sendEvent(String eventName, int intParam) {
        if (dispatcher != null) {
            dispatcher.reportEvent(512, eventName, intParam, null, null);
        }
    }

    public void sendEvent(String eventName, int intParam1, int intParam2) {
        if (dispatcher != null) {
            dispatcher.reportEvent(512, eventName, intParam1, intParam2, null);
        }
    }

    /**
     * paramBuilder must be non-null, because its params field is read whenever a bridge exists.
     */
    public void sendEvent(String eventName, SlotMachineEventSender.ParamBuilder paramBuilder) {
        if (dispatcher != null) {
            dispatcher.reportEvent(512, eventName, null, null, paramBuilder.params);
        }
    }

    public void sendEvent(String eventName, int intParam, SlotMachineEventSender.ParamBuilder paramBuilder) {
        if (dispatcher != null) {
            dispatcher.reportEvent(512, eventName, intParam, null, paramBuilder.params);
        }
    }

    /**
     * This is the only overload that reports with code 513 instead of 512: two ints plus a
     * parameter map. Without the map, the (int, int) overload sends 512.
     */
    public void sendEvent(String eventName, int intParam1, int intParam2, SlotMachineEventSender.ParamBuilder paramBuilder) {
        if (dispatcher != null) {
            dispatcher.reportEvent(513, eventName, intParam1, intParam2, paramBuilder.params);
        }
    }
}
