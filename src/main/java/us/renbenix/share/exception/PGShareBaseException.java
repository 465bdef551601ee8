/*
 * Checked base exception for the share errors; it carries only a message.
 */
package us.renbenix.share.exception;

/**
 * Description：PGShare基类异常
 */
public class PGShareBaseException extends Exception {

    public PGShareBaseException(String detailMessage) {
        super(detailMessage);
    }
}
