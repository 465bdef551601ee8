package us.renbenix.edit.sdk.core.exception;

import org.json.JSONException;

/**
 * Thrown when an effect pack index lacks a required field.
 */
public class InvalidJsonException extends JSONException {
    public InvalidJsonException(String message) {
        super(message);
    }
}
