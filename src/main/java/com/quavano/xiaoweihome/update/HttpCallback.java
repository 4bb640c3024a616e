package com.quavano.xiaoweihome.update;

public interface HttpCallback {

    void onSuccess(String jsonData);

    void onError(Exception e);
}
