/*
 * Holds shared constants: three status codes, two snapshot key strings, and one reassignable
 * snapshot folder path.
 */
package com.brinerex.uniplugin.util;

public class ConstantUtil {

    public static final int StateSuccess = 0;
    public static final int StateFail = -1;
    public static final int StateCancel = 1;

    /**
     * Not final and starts empty, so any code may reassign it.
     */
    public static String SNAP_SHOT_FOLDER_PATH = "";

    public static final String SNAPSHOT_LOG = "snap_shot_log";
    public static final String SNAP_SHOT_PATH_KEY = "snap_shot_path_key";
}
