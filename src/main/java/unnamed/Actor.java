/*
 * Its put overloads all delegate to putParam and return this, so calls can be chained. send
 * reports only when the inherited shouldSend check passes.
 */
package unnamed;

import java.util.Date;

/**
 * An event to report: parameters are put, then send() hands it to the registry's queue.
 */
public class Actor extends ParamBuilder2<Actor> {

    public Actor(int type, String name) {
        super(type, name);
    }

    public Actor put(String key, Number value) {
        return putParam(key, value);
    }

    public Actor put(String key, Boolean value) {
        return putParam(key, value);
    }

    public Actor put(String key, Date value) {
        return putParam(key, value);
    }

    public Actor put(String key, String value) {
        return putParam(key, value);
    }

    public DrawBatch params() {
        return getParams();
    }

    public void send() {
        if (shouldSend()) {
            report();
        }
    }

    /**
     * Prints the type, a colon, the name, a space and then the params JSON, so a plain event
     * starts with 512.
     */
    @Override
    public String toString() {
        return getType() + ":" + getName() + " " + toJson();
    }
}
