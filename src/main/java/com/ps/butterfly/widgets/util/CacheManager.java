/*
 * File-per-key object cache in files/cache_manager. get builds a manager for that directory, save
 * writes a Serializable with Java serialization, and load reads it back. Keys are used directly as
 * file names.
 */
package com.ps.butterfly.widgets.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 键值缓存：每个键一个文件，对象以 Java 序列化保存在应用的 files 目录下
 */
public class CacheManager {
    private File dir;

    private CacheManager(File dir) {
        this.dir = dir;
    }

    public static CacheManager get(Context context) {
        File dir = new File(context.getFilesDir(), "cache_manager");
        // Runs on every get; an existing directory is left as it is.
        dir.mkdirs();
        return new CacheManager(dir);
    }

    public void save(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            // A failed write deletes any partly written file, so a later load returns null instead
            // of a broken object.
            new File(dir, key).delete();
        }
    }

    /**
     * 没有该键（或读取失败）时为 null
     */
    public Object load(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Returns a plain Object, which callers cast to the type they saved.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
