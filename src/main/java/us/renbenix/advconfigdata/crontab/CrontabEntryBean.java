package us.renbenix.advconfigdata.crontab;

import java.util.BitSet;
import java.util.Calendar;

/** One five-field cron entry: minute, hour, day of month, month (1-12), day of week (0-6, Sunday 0). */
public class CrontabEntryBean {
    final BitSet minutes = new BitSet(60);
    final BitSet hours = new BitSet(24);
    final BitSet daysOfMonth = new BitSet(32);
    final BitSet months = new BitSet(13);
    final BitSet daysOfWeek = new BitSet(7);
    boolean anyDayOfMonth;
    boolean anyDayOfWeek;

    /** True when the calendar's minute, hour, day, month and weekday match (days as cron does). */
    public boolean equalsCalendar(Calendar calendar) {
        boolean dom = daysOfMonth.get(calendar.get(Calendar.DAY_OF_MONTH));
        boolean dow = daysOfWeek.get(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
        boolean day = anyDayOfMonth || anyDayOfWeek ? dom && dow : dom || dow;
        return day
                && minutes.get(calendar.get(Calendar.MINUTE))
                && hours.get(calendar.get(Calendar.HOUR_OF_DAY))
                && months.get(calendar.get(Calendar.MONTH) + 1);
    }
}
