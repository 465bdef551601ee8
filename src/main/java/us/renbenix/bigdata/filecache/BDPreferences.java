/*
 * Persists key/value settings in the app-private file bd.properties and serialises access with an
 * exclusive FileLock on a separate file, bd_lock.txt. Each setter loads the whole file, changes
 * one key and writes the whole set back. Each getter loads the whole file and parses one value,
 * falling back to the given default when the key is absent. Values are stored as text, so a key
 * must be read back with the type it was written with.
 */
package us.renbenix.bigdata.filecache;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.Properties;

public class BDPreferences {
    private static final String PRO_FILENAME = "bd.properties";
    private static final String LOCK_FILENAME = "bd_lock.txt";
    public static final String PREF_KEY_UP_REQUEST_TIME = "pref_upload_request_time";
    public static final String PREF_KEY_UP_DELAY_TIME = "pref_upload_delay_time";
    public static final String PREF_KEY_UP_FILE_TIME = "pref_upload_file_time";
    public static final String PREF_KEY_UP_FILE_NAME = "pref_upload_file_name";
    public static final String PREF_KEY_UP_FILE_SIZE = "pref_upload_file_size";
    public static final String PREF_KEY_UP_EXIT = "pref_upload_exit";
    public static final String PREF_KEY_UP_ON_StART = "pref_upload_on_start";
    public static final String PREF_KEY_UP_TYPE = "pref_upload_type";
    public static final String PREF_KEY_UP_NEW_USER = "pref_upload_new_user";
    public static final String PREF_KEY_UP_NEED_INIT = "pref_upload_need_init";

    /**
     * Replaces the whole stored file with prop. The lock is taken on bd_lock.txt before the data
     * file is opened, so callers that take the same lock don't see a half-written file.
     * IOException and NullPointerException are dropped silently, so the caller can't tell that a
     * save failed.
     */
    public static synchronized void saveProperties(Context context, Properties prop) {
        // 加锁流
        FileOutputStream fos = null;
        FileOutputStream fosLock = null;
        FileLock fl = null;
        try {
            fosLock = context.openFileOutput(LOCK_FILENAME, Context.MODE_PRIVATE);
            fl = fosLock.getChannel().lock();
            fos = context.openFileOutput(PRO_FILENAME, Context.MODE_PRIVATE);
            prop.store(fos, "saveFreePuzzlePic prop " + System.currentTimeMillis());
        } catch (IOException e) {
        } catch (NullPointerException e) {
        } finally {
            if (fl != null) {
                try {
                    fl.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fosLock != null) {
                try {
                    fosLock.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The lock is held across the read and the write. If the stored file exists but can't be
     * read, nothing is written.
     */
    private static synchronized void saveProperties(Context context, String key, String value) {
        final Properties properties = new Properties();
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileOutputStream fosLock = null;
        FileLock fl = null;
        try {
            fosLock = context.openFileOutput(LOCK_FILENAME, Context.MODE_PRIVATE);
            fl = fosLock.getChannel().lock();
            try {
                fis = context.openFileInput(PRO_FILENAME);
                properties.load(fis);
            } catch (FileNotFoundException e) {
            }
            properties.setProperty(key, value);
            fos = context.openFileOutput(PRO_FILENAME, Context.MODE_PRIVATE);
            properties.store(fos, "saveFreePuzzlePic prop " + System.currentTimeMillis());
        } catch (IOException e) {
        } catch (NullPointerException e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fl != null) {
                try {
                    fl.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fosLock != null) {
                try {
                    fosLock.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将非ASCII字符转为unicode转义形式
     */
    private static String decodeUnicode(String str) {
        final StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (c > 128) {
                sb.append("\\u").append(Integer.toHexString((int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns an empty Properties when the file doesn't exist yet or can't be read, because those
     * exceptions are swallowed; here the lock file is opened with MODE_MULTI_PROCESS, not
     * MODE_PRIVATE as when saving.
     */
    @SuppressWarnings("deprecation")
    public static synchronized Properties getProperties(Context context) {
        Properties prop = new Properties();
        FileInputStream fis = null;
        FileOutputStream fosLock = null;
        FileLock fl = null;
        try {
            fosLock = context.openFileOutput(LOCK_FILENAME, Context.MODE_MULTI_PROCESS);
            fl = fosLock.getChannel().lock();
            fis = context.openFileInput(PRO_FILENAME);
            prop.load(fis);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (NullPointerException e) {
        } finally {
            if (fl != null) {
                try {
                    fl.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fosLock != null) {
                try {
                    fosLock.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return prop;
    }

    /**
     * Gives null for an absent key, which each typed getter turns into its default.
     */
    private static String getProperties(Context context, String key) {
        return getProperties(context).getProperty(key);
    }

    public static void setPreferences(Context context, String key, long value) {
        saveProperties(context, key, String.valueOf(value));
    }

    public static void setPreferences(Context context, String key, String value) {
        saveProperties(context, key, value);
    }

    public static void setPreferences(Context context, String key, boolean value) {
        saveProperties(context, key, String.valueOf(value));
    }

    public static void setPreferences(Context context, String key, int value) {
        saveProperties(context, key, String.valueOf(value));
    }

    public static void setPreferences(Context context, String key, float value) {
        saveProperties(context, key, String.valueOf(value));
    }

    /**
     * Any stored text other than "true" (ignoring case) reads as false rather than defValue.
     */
    public static boolean getPreferences(Context context, String key, boolean defValue) {
        String properties = getProperties(context, key);
        if (properties != null) {
            return Boolean.parseBoolean(properties);
        }

        return defValue;
    }

    /**
     * A stored value that isn't a valid float, such as one written by the String setter, makes
     * parseFloat throw NumberFormatException to the caller.
     */
    public static float getPreferences(Context context, String key, float defValue) {
        String properties = getProperties(context, key);
        if (properties != null) {
            return Float.parseFloat(properties);
        }
        return defValue;
    }

    public static int getPreferences(Context context, String key, int defValue) {
        String properties = getProperties(context, key);
        if (properties != null) {
            // Values written by the long or float setters can fail here, e.g. "1.5" or
            // "3000000000" throw NumberFormatException.
            return Integer.parseInt(properties);
        }
        return defValue;
    }

    public static String getPreferences(Context context, String key, String defValue) {
        String properties = getProperties(context, key);
        if (properties != null) {
            return properties;
        }
        return defValue;
    }

    public static long getPreferences(Context context, String key, long defValue) {
        String properties = getProperties(context, key);
        if (properties != null) {
            return Long.parseLong(properties);
        }
        return defValue;
    }
}
