// Stand-in for the Weex runtime of the JS app host (no registry serves it): the JS function a call hands in.
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Sends data to the JS side and keeps the callback usable for later calls. */
    void invokeAndKeepAlive(Object data);
}
