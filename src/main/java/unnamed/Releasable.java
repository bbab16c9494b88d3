/*
 * Holds a Mintegral native handler along with the loader, campaign and direct flag that callers
 * set. release only releases the handler.
 */
package unnamed;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;

// Mintegral 原生广告
public class Releasable {
    final MBNativeHandler handler;
    public NativeAdLoader loader;
    public Campaign campaign;
    public boolean direct;

    public Releasable(MBNativeHandler handler) {
        this.handler = handler;
    }

    public void release() {
        handler.release();
    }
}
