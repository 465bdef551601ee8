package us.renbenix.edit.sdk.core.exception;

/**
 * Thrown when an input or output image is of a type no strategy handles.
 */
public class UnsupportDataFormatException extends Exception {
    public UnsupportDataFormatException(String message) {
        super(message);
    }
}
