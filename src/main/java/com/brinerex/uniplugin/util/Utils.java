/*
 * Static helper that returns a fresh random identifier as text.
 */
package com.brinerex.uniplugin.util;

import java.util.UUID;

public class Utils {

    //生成随机UUID
    public static String getUUID() {
        // Random version-4 UUID, formatted as 36 characters including four hyphens.
        return UUID.randomUUID().toString();
    }
}
