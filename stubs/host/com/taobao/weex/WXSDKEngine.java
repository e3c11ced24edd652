// Stand-in for the Weex runtime of the JS app host (no registry serves it): only what the modules here use.
package com.taobao.weex;

public class WXSDKEngine {

    /** A module that the runtime creates for a page, hands its instance to, and destroys with it. */
    public abstract static class DestroyableModule {
        public WXSDKInstance mWXSDKInstance;

        public abstract void destroy();
    }
}
