/*
 * Static helpers over java.io.File: one checks that a path exists, one creates the missing parent
 * folders of a file path, and one appends a line of text to a file.
 */
package com.brinerex.uniplugin.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {

    public static boolean isFileExists(String filePath) {
        return new File(filePath).exists();
    }

    //创建文件所在的文件夹
    public static void addFolder(String filePath) {
        File folder = new File(filePath).getParentFile();
        // getParentFile gives null for a bare file name with no folder part, so nothing is made
        // then; the result of mkdirs is ignored.
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
    }

    //追加一行文字，文件不存在时创建
    public static void writtenFileData(String filePath, String text) {
        // Append mode keeps earlier lines; an IOException is printed and swallowed, so the caller
        // gets no sign of failure.
        try (FileWriter writer = new FileWriter(filePath, true)) {
            writer.write(text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
