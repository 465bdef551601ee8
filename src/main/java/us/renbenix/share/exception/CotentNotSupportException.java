/*
 * Share exception for content that cannot be shared; it carries only a message.
 */
package us.renbenix.share.exception;

public class CotentNotSupportException extends PGShareBaseException {
    public CotentNotSupportException(String detailMessage) {
        super(detailMessage);
    }
}
