/*
 * Process-wide key-value store over MMKV's default instance. bind must run before get, which
 * otherwise throws IllegalStateException. Each store writes one typed value. When a key is absent,
 * each read returns a fixed default (empty string, false, 0 or 0L) unless the caller passes its
 * own default.
 */
package io;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class SP {
    private static SP sp;
    private final Context context;
    private final MMKV mmkv;

    private String SP_NAME = "werewolf_ie";

    private SP(Context context, String name){
        this.context = context;
        this.SP_NAME = name;
        // Every SP uses MMKV's default instance whatever name is bound; the name is only kept in
        // SP_NAME.
        this.mmkv = MMKV.defaultMMKV();
    }

    public static SP get(){
        if(sp == null){
            throw new IllegalStateException("do you init the SP");
        }
        return sp;
    }

    /**
     * Each call replaces the shared instance that get returns.
     */
    public static void bind(Context context, String name){
        sp = new SP(context, name);
    }

    public void store(String key, String value){
        mmkv.putString(key, value).apply();
    }

    public void store(String key, boolean value){
        mmkv.putBoolean(key, value).apply();
    }

    public void store(String key, int value){
        mmkv.putInt(key, value).apply();
    }

    public String get(String key){
        return mmkv.getString(key, "");
    }

    public boolean getBoolean(String key){
        return mmkv.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue){
        return mmkv.getBoolean(key, defaultValue);
    }

    public int getInt(String key){
        return mmkv.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue){
        return mmkv.getInt(key,defaultValue);
    }

    public void store(String key, long value){
        mmkv.putLong(key, value).apply();
    }

    public long getLong(String key){
        return mmkv.getLong(key, 0);
    }

    public void clear(String key){
        mmkv.putString(key, null).apply();
    }

}
