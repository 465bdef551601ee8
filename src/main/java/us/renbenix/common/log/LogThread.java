/*
 * A background writer that appends queued log records to a file, one timestamped line each, and
 * flushes after every line. It loops on LogWriter.takeLog. The loop ends only when the running
 * flag is off and a record with the end-marker tag arrives, or when an I/O error or interrupt
 * escapes. The writer is closed in every case.
 */
package us.renbenix.common.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Drains LogWriter's queue into path/fileName, one line a message, until the end marker.
 */
final class LogThread extends Thread {
    /**
     * Shared by all LogThread instances. It is volatile so the loop sees a stop flag that another
     * thread sets.
     */
    private static volatile boolean sRunning = false;

    private final String mPath;
    private final String mFileName;

    LogThread(String path, String fileName) {
        super("LogThread");
        mPath = path;
        mFileName = fileName;
    }

    static void setThreadRunning(boolean running) {
        sRunning = running;
    }

    @Override
    public void run() {
        File dir = new File(mPath);
        dir.mkdirs();
        // Each run makes its own formatter, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Writer writer = null;
        try {
            // Append mode keeps the lines that earlier sessions wrote to the same file.
            writer = new FileWriter(new File(dir, mFileName), true);
            while (true) {
                LogMsg log = LogWriter.takeLog();
                writer.write(format.format(new Date(log.time)) + " " + log.cls + " " + log.tag + ": " + log.msg + "\n");
                writer.flush();
                // The end marker is written to the file before the loop stops. A marker that
                // arrives while the flag is still on is written like any other record.
                if (!sRunning && "-E N D-".equals(log.tag)) {
                    break;
                }
            }
        } catch (IOException | InterruptedException e) {
            // The error goes to logcat through L.e.
            L.e(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
