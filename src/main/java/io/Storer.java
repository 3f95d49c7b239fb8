/*
 * Saves and loads one Serializable object per file name, using Java serialization in a DIR
 * subdirectory of the path StorageToolKit returns for the app context. store creates the directory
 * and the file as needed, returns true on success, and returns false after logging any exception.
 * get returns null when the directory or file is missing or reading fails, and otherwise returns
 * the stored object cast to the caller's type.
 */
package io;

import com.garteria.Environment;
import com.garteria.StorageToolKit;
import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对一些比较重要的信息做持久化处理，请传入你的变量类名
 */
public class Storer {
    private static final String DIR = "werewolf_ie";

    public static boolean store(Serializable object, String name) {
        try {
            String path = StorageToolKit.GetStoragePath(Environment.GetAppContext(), DIR);
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, name);
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so each store replaces the previously
            // saved object for that name.
            ObjectOutputStream outputStream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            try {
                outputStream.writeObject(object);
            } finally {
                // flush buffered bytes to the file
                outputStream.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e( e.getMessage());
        }
        return false;
    }

    public static <T extends Serializable> T get(String name) {
        try {
            String path = StorageToolKit.GetStoragePath(Environment.GetAppContext(), DIR);
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            file = new File(file, name);
            if (!file.exists()) {
                return null;
            }
            ObjectInputStream objectInputStream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            try {
                // The cast is erased at runtime, so a wrong T surfaces as ClassCastException where
                // the caller uses the result, not here.
                return (T) objectInputStream.readObject();
            } finally {
                objectInputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("" + e);
        }
        return null;
    }
}
