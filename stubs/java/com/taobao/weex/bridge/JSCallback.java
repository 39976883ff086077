package com.taobao.weex.bridge;

/** Stand-in for the Weex callback into JS; the uni-app host stand-in implements it. */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
