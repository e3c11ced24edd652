/*
 * Writes messages to the Android log under one tag, framing each between two banner lines, or
 * appends them to date-named text files in the shared Download folder through FileUtil. The three
 * file methods differ only in the file-name suffix. A new set of files begins with each calendar
 * day.
 */
package com.brinerex.uniplugin.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogUtil {
    private static String TAG = "uniPlugin";

    public static void d(String str) {
        // The banner lines make the message stand out in logcat. They are three separate log
        // entries, so output from other threads can fall between them.
        Log.d(TAG, "############################################################");
        Log.d(TAG, str);
        Log.d(TAG, "############################################################");
    }

    public static void i(String str) {
        Log.i(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        Log.i(TAG, str);
        Log.i(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
    }

    public static void v(String str) {
        Log.v(TAG, "VVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVV");
        Log.v(TAG, str);
        Log.v(TAG, "VVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVV");
    }

    public static void e(String str) {
        Log.e(TAG, "******************************************************************");
        Log.e(TAG, str);
        Log.e(TAG, "******************************************************************");
    }

    public static void f(String str) {
        // The yyyy-MM-dd stamp is joined directly to the suffix with no separator. The date comes
        // from the device's default time zone, so the file changes at local midnight.
        String fileName = "/storage/emulated/0/Download/" + timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd")+"SerialPortReciveLogo.txt";
        if (FileUtil.isFileExists(fileName)){
            FileUtil.addFolder(fileName);
        }
        FileUtil.writtenFileData(fileName,str);
    }

    public static void l(String str) {
        String fileName = "/storage/emulated/0/Download/" + timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd")+"SerialPortReciveLogo-time.txt";
        if (FileUtil.isFileExists(fileName)){
            FileUtil.addFolder(fileName);
        }
        FileUtil.writtenFileData(fileName,str);
    }

    public static void console(String str) {
        String fileName = "/storage/emulated/0/Download/" + timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd")+"SerialPortConsoleTestLog.txt";
        if (FileUtil.isFileExists(fileName)){
            FileUtil.addFolder(fileName);
        }
        FileUtil.writtenFileData(fileName,str);
    }

    /**
     * 时间戳转日期
     *
     * @param timeStamp   时间戳
     * @param dateFormats 可传入日期格式yyyy-MM-dd HH:mm:ss
     */
    private static String timeStampToDate(long timeStamp, String... dateFormats) {
        SimpleDateFormat dateFormat;
        // Falls back to a long pattern with the weekday; every caller in this class passes a
        // format, so this branch goes unused here.
        if (dateFormats.length < 1) { //没传日期格式，使用默认的
            dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss E", Locale.getDefault());
        } else { //否则使用字符串传入的日期格式
            dateFormat = new SimpleDateFormat(dateFormats[0], Locale.getDefault());
        }
        // The long is boxed and passed to format(Object), which reads it as epoch milliseconds.
        return dateFormat.format(timeStamp);
    }


}
