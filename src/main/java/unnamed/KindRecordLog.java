/*
 * Appends each prize record as prizeId:pieces to a static list that only grows here, e.g. 5 and
 * 2.5 give 5:2.5, and logs the whole list with each log call.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.AuditLog;

/**
 * The log of the real-prize pieces (kinds) that the games hand out: which prize, how much.
 */
public class KindRecordLog {
    public static final Array<String> records = new Array<>();

    public static void record(int prizeId, float pieces) {
        records.add(prizeId + ":" + pieces);
        AuditLog.log("KindRecord", "prizeId:" + prizeId, "pieces:" + pieces);
    }

    public static void log(int prizeId, Object count) {
        AuditLog.log("KindRecord", "prizeId:" + prizeId, "count:" + count, "records:" + records);
    }
}
