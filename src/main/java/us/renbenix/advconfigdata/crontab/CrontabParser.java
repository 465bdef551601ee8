/*
 * Turns a five-field cron string into a CrontabEntryBean by setting one bit per allowed value in
 * each field's BitSet. It then records whether the day fields begin with "*", so the bean can
 * combine day of month and day of week.
 */
package us.renbenix.advconfigdata.crontab;

import java.util.BitSet;

/** Parses "min hour day-of-month month day-of-week" with *, lists, ranges and steps. */
public class CrontabParser {

    public CrontabEntryBean parse(String crontab) {
        String[] fields = crontab.trim().split("\\s+");
        if (fields.length != 5) {
            throw new IllegalArgumentException("cron needs 5 fields: " + crontab);
        }
        CrontabEntryBean bean = new CrontabEntryBean();
        parseField(fields[0], 0, 59, bean.minutes);
        parseField(fields[1], 0, 23, bean.hours);
        parseField(fields[2], 1, 31, bean.daysOfMonth);
        parseField(fields[3], 1, 12, bean.months);
        parseField(fields[4], 0, 7, bean.daysOfWeek);
        // Day of week accepts 0-7, and 7 is folded onto bit 0 so Sunday matches either way.
        if (bean.daysOfWeek.get(7)) {
            bean.daysOfWeek.set(0);
        }
        bean.anyDayOfMonth = fields[2].startsWith("*");
        bean.anyDayOfWeek = fields[4].startsWith("*");
        return bean;
    }

    private void parseField(String field, int min, int max, BitSet bits) {
        for (String part : field.split(",")) {
            int step = 1;
            int slash = part.indexOf('/');
            if (slash >= 0) {
                step = Integer.parseInt(part.substring(slash + 1));
                part = part.substring(0, slash);
            }
            int from;
            int to;
            if ("*".equals(part)) {
                from = min;
                to = max;
            } else {
                int dash = part.indexOf('-');
                from = Integer.parseInt(dash < 0 ? part : part.substring(0, dash));
                // A single value with a step runs to the field's maximum: "5/15" in minutes sets
                // 5, 20, 35 and 50. Without a step it sets only that value.
                to = dash < 0 ? (slash >= 0 ? max : from) : Integer.parseInt(part.substring(dash + 1));
            }
            // Out-of-range, reversed or zero-step parts throw here; non-numbers already threw from
            // parseInt.
            if (from < min || to > max || from > to || step < 1) {
                throw new IllegalArgumentException("bad cron field: " + field);
            }
            for (int i = from; i <= to; i += step) {
                bits.set(i);
            }
        }
    }
}
