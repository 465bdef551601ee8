/*
 * Generic response envelope pairing a status code and message with a typed payload.
 */
package us.renbenix.common.network;

/**
 * Base response
 */
public class BaseResponse<T> {

    public int status;

    public String message;

    public T data;
}
