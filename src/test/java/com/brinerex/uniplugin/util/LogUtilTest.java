/*
 * Checks both outputs of LogUtil. e writes to logcat under the uniPlugin tag. f and l each append
 * lines to their own per-day file in the device Download folder.
 */
package com.brinerex.uniplugin.util;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void logcatMessageStandsBetweenBanners() {
        LogUtil.e("hello");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("uniPlugin");
        assertEquals(3, logs.size());
        assertEquals("hello", logs.get(1).msg);
        // The message sits between two identical banner lines, so one e call gives three entries.
        assertEquals(logs.get(0).msg, logs.get(2).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
    }

    @Test
    public void fileLogsAppendToTheDaysFiles() throws Exception {
        // the device's Download folder, made on this host when it is missing
        File download = new File("/storage/emulated/0/Download");
        File top = download;
        // Walks up to the highest folder of the path that does not exist yet, so cleanup removes
        // only what this test created.
        while (!top.getParentFile().exists()) {
            top = top.getParentFile();
        }
        boolean made = download.mkdirs();
        // File names start with today's date, so a run that crosses midnight would look in the
        // wrong files.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        File log = new File(download, day + "SerialPortReciveLogo.txt");
        File timeLog = new File(download, day + "SerialPortReciveLogo-time.txt");
        try {
            LogUtil.f("one");
            LogUtil.f("two");
            LogUtil.l("three");

            // Two f calls give two lines in one file, which shows appending, and l writes only to
            // the -time file.
            assertEquals(List.of("one", "two"), Files.readAllLines(log.toPath()));
            assertEquals(List.of("three"), Files.readAllLines(timeLog.toPath()));
        } finally {
            log.delete();
            timeLog.delete();
            // Deletes upward from Download and stops after the recorded top folder; when mkdirs
            // made nothing, made is false and existing folders are kept.
            for (File folder = download; made; folder = folder.getParentFile()) {
                folder.delete();
                made = !folder.equals(top);
            }
        }
    }
}
