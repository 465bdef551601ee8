/*
 * Signals that a required app is not installed; it carries only a message.
 */
package us.renbenix.share.exception;

/**
 * Description：应用不存在异常
 */
public class AppNotExistException extends PGShareBaseException {
    public AppNotExistException(String detailMessage) {
        super(detailMessage);
    }
}
