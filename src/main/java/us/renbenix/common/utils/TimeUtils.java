package us.renbenix.common.utils;

import java.util.TimeZone;

public class TimeUtils {

    /** Milliseconds since the epoch in the device's zone (UTC plus the zone's offset). */
    public static long currentTimeMillisInLocal() {
        long now = System.currentTimeMillis();
        return now + TimeZone.getDefault().getOffset(now);
    }
}
