/*
 * Hands log messages from producers to a single writer thread through a bounded queue of 300
 * entries. startLog launches one LogThread while the running flag is clear, offerLog enqueues only
 * while running, and the thread drains the queue through takeLog.
 */
package us.renbenix.common.log;

import java.util.concurrent.LinkedBlockingQueue;

final class LogWriter {
    private LogWriter() {
    }

    public static final int LOG_QUEUE_CAPACITY = 300;

    /**
     * offer drops a message when the queue is full, so producers never block on logging.
     */
    private static LinkedBlockingQueue<LogMsg> linkedQueue = new LinkedBlockingQueue<LogMsg>(LOG_QUEUE_CAPACITY);

    private static boolean logRunning = false;

    static final void startLog(String path, String fileName) {
        if (!logRunning) {
            logRunning = true;
            LogThread.setThreadRunning(true);
            new LogThread(path, fileName).start();
        }
    }

    // Queues an end marker so the writer thread can finish
    static final void stopLog() {
        LogThread.setThreadRunning(false);
        LogMsg endLog = new LogMsg(LogWriter.class.getName(), "-E N D-", "\u65e5\u5fd7\u7ed3\u675f");
        try {
            // put waits for free space; after an interrupt, offer may drop the end marker if the
            // queue is still full.
            linkedQueue.put(endLog);
        } catch (InterruptedException e) {
            linkedQueue.offer(endLog);
        }
        logRunning = false;
    }

    static final void offerLog(LogMsg msg) {
        if (logRunning) {
            linkedQueue.offer(msg);
        }
    }

    static final LogMsg takeLog() throws InterruptedException {
        // Blocks the calling thread until a message is available.
        return linkedQueue.take();
    }

    static final void clearLog() {
        linkedQueue.clear();
    }
}
