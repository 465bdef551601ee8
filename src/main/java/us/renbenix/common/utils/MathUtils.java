/*
 * Integer and long clamp helpers that bound a value to an inclusive range.
 */
package us.renbenix.common.utils;

/**
 * Common math utils
 */
public class MathUtils {

    public static int clamp(int x, int min, int max) {
        // The upper bound is checked first: clamp(15, 0, 10) gives 10, and clamp(-3, 0, 10) gives
        // 0.
        if (x > max) {
            return max;
        }

        if (x < min) {
            return min;
        }

        return x;
    }

    public static long clamp(long x, long min, long max) {
        if (x > max) {
            return max;
        }

        if (x < min) {
            return min;
        }

        return x;
    }
}
