/*
 * Holds a shared on/off flag; log passes the tag and messages straight to AuditLog.log.
 */
package com.bravotix.layout;

/**
 * The game's debug log, switched on by the host's "isLog" setting.
 */
public class DebugLog {
    public static boolean enabled;

    public static void log(String tag, Object... messages) {
        AuditLog.log(tag, messages);
    }
}
