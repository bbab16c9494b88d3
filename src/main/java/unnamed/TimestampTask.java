/*
 * An ad view holder on an AdContext whose tick reads the current time.
 */
package unnamed;

public class TimestampTask extends BaseAdViewHolder {

    TimestampTask(final AdContext ac) {
        super(ac);
    }

    @Override
    public void onTick() {
        System.currentTimeMillis();
    }
}
