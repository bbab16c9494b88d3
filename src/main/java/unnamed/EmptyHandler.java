/*
 * Offers a static message callback that ignores every message.
 */
package unnamed;

import android.os.Message;

public final class EmptyHandler {

    public static void handle(Message msg) {

    }
}
