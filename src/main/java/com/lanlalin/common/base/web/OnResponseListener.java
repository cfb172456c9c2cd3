/*
 * T is the type the data element is parsed into, using the Type given to WebRequest; exactly one
 * of the three methods runs per request.
 */
package com.lanlalin.common.base.web;

/**
 * Answer of a web request, delivered on the main thread: onSuccess with the envelope's data when
 * its code is 1, onError with any other code, onServerError with the HTTP status (-1 when the
 * server can't be reached).
 */
public abstract class OnResponseListener<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(int code, String message);

    public abstract void onServerError(int httpCode);
}
