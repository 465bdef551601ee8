/*
 * An immutable log record for the file writer. Its time field is set when the record is created.
 */
package us.renbenix.common.log;

final class LogMsg {
    final String cls;
    final String tag;
    final String msg;
    final long time = System.currentTimeMillis();

    LogMsg(String cls, String tag, String msg) {
        this.cls = cls;
        this.tag = tag;
        this.msg = msg;
    }
}
