/*
 * Exposes boolean flags telling whether the running Android API level is at least each named
 * release, compared against locally defined level numbers, plus reflection helpers that probe for
 * fields and methods and read an int field with a fallback. The flags are computed once, when the
 * class loads.
 */
package us.renbenix.common.utils;

import android.os.Build;

import java.lang.reflect.Field;

public class ApiHelper {

    /**
     * Each flag is true on its level and later: on API 10, AFTER_GINGERBREAD_MR1 is true and
     * AFTER_HONEYCOMB is false.
     */
    public static final boolean AFTER_FROYO = Build.VERSION.SDK_INT >= VERSION_CODES.FROYO;
    public static final boolean AFTER_GINGERBREAD = Build.VERSION.SDK_INT >= VERSION_CODES.GINGERBREAD;
    public static final boolean AFTER_GINGERBREAD_MR1 = Build.VERSION.SDK_INT >= VERSION_CODES.GINGERBREAD_MR1;
    public static final boolean AFTER_HONEYCOMB = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
    public static final boolean AFTER_HONEYCOMB_MR1 = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB_MR1;
    public static final boolean AFTER_HONEYCOMB_MR2 = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB_MR2;
    public static final boolean AFTER_ICE_CREAM_SANDWICH = Build.VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final boolean AFTER_ICE_CREAM_SANDWICH_MR1 = Build.VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    public static final boolean AFTER_JELLY_BEAN = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN;
    public static final boolean AFTER_JELLY_BEAN_MR1 = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean AFTER_JELLY_BEAN_MR2 = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean AFTER_KITKAT = Build.VERSION.SDK_INT >= VERSION_CODES.KITKAT;

    private static boolean hasField(Class<?> klass, String fieldName) {
        try {
            // getDeclaredField searches only this class, not its superclasses or interfaces.
            klass.getDeclaredField(fieldName);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    private static boolean hasMethod(String className, String methodName, Class<?>... parameterTypes) {
        try {
            // Catching Throwable also turns a missing class or a failed class load into false.
            Class<?> klass = Class.forName(className);
            klass.getDeclaredMethod(methodName, parameterTypes);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    private static boolean hasMethod(Class<?> klass, String methodName, Class<?>... paramTypes) {
        try {
            // Only NoSuchMethodException is caught here; other reflection errors propagate to the
            // caller.
            klass.getDeclaredMethod(methodName, paramTypes);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public static int getIntFieldIfExists(Class<?> klass, String fieldName, Class<?> obj, int defaultVal) {
        try {
            // Only fields declared directly on klass are found; for a static field the obj
            // argument is ignored.
            Field f = klass.getDeclaredField(fieldName);
            return f.getInt(obj);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    public interface VERSION_CODES {
        int FROYO = 8;
        int GINGERBREAD = 9;
        int GINGERBREAD_MR1 = 10;
        int HONEYCOMB = 11;
        int HONEYCOMB_MR1 = 12;
        int HONEYCOMB_MR2 = 13;
        int ICE_CREAM_SANDWICH = 14;
        int ICE_CREAM_SANDWICH_MR1 = 15;
        int JELLY_BEAN = 16;
        int JELLY_BEAN_MR1 = 17;
        int JELLY_BEAN_MR2 = 18;
        int KITKAT = 19;
    }

}
