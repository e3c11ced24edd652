// Stand-in for the Weex runtime of the JS app host (no registry serves it): its debug log, to logcat.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    public static void d(String msg) {
        Log.d("weex", msg);
    }
}
