/*
 * Receives the outcome of an HttpTask: either the response body as text or the exception.
 */
package com.quavano.xiaoweihome.util;

public interface HttpCallback {

    void onSuccess(String jsonData);

    void onError(Exception e);
}
