/*
 * Reads and writes UTF-8 text files whose names are built by joining path, fileName and ".json"
 * with no separator added, so path has to end with one. saveDataToFile replaces the whole file
 * content; getDatafromFile joins the file's lines without line breaks; getDatafromInputStream
 * reads a whole stream into one string. The readers catch IOException and return whatever they
 * gathered, while saveDataToFile rethrows write failures.
 */
package com.mirezo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class JSONFileToolKit {

    /**
     * 保存公用
     *
     * @param jsonData 数据
     */
    public static void saveDataToFile(String path, String fileName, String jsonData) throws Exception {
        File tempFile = new File(path + fileName + ".json");
        if (!tempFile.exists()) {
            try {
                // A createNewFile failure, for example a missing parent directory, is only
                // printed; opening the FileOutputStream below then throws, and that exception is
                // rethrown.
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile, false), StandardCharsets.UTF_8));
            bw.write(jsonData);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取公用
     *
     * @return json
     */
    public static String getDatafromFile(String path, String fileName) {
        StringBuilder jsonBuffer = new StringBuilder();
        BufferedReader reader = null;
        try {
            String jsonLine;
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path + fileName + ".json"), StandardCharsets.UTF_8));
            while ((jsonLine = reader.readLine()) != null) {
                // readLine strips line terminators, so a file holding "{", newline, "}" comes back
                // as "{}"; a missing file yields an empty string.
                jsonBuffer.append(jsonLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonBuffer.toString();
    }

    /**
     * 读取公用
     *
     * @return json，流为空时返回null
     */
    public static String getDatafromInputStream(InputStream is) {
        String json = null;
        try {
            @SuppressWarnings("resource")
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                json = scanner.next();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }
}
