/*
 * Keeps a saved ble_mac and ble_name pair plus four int sizes in one private SharedPreferences
 * file. Each setter writes through commit, so the value is on disk when the call returns. Each
 * getter reads the same file through getSharedPreferencesCommon.
 */
package com.belmenix.meidiyuan.widget;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceTools {

    /**
     * Every read and write opens preferences through this context, so it must not be null.
     */
    private Context cx;

    public DeviceTools(Context cx) {
        this.cx = cx;
    }

    //get SharedPreferences
    private static String DeviceXml = "demo_zhbracelet_device_tools";
    /**
     * Looks up the same named file on every call instead of holding one instance.
     */
    SharedPreferences getSharedPreferencesCommon() {
        return cx.getSharedPreferences(DeviceXml, Context.MODE_PRIVATE);
    }

    public void set_ble_mac( String mac){
        // Without a name, the fixed default "手环" is stored, which replaces any name saved earlier
        // with the same MAC.
        set_ble_mac(mac, "手环");
    }
    public void set_ble_mac(String mac, String name) {
        SharedPreferences settings = getSharedPreferencesCommon();
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("ble_mac", mac);
        editor.putString("ble_name", name);
        // commit blocks until the write finishes, unlike apply, so a getter called right after
        // sees the new values.
        editor.commit();
    }

    public String get_ble_mac(){
        SharedPreferences settings = getSharedPreferencesCommon();
        // Until a MAC has been stored, this returns the empty default, which callers can test to
        // tell that no device is saved.
        return settings.getString("ble_mac", "");
    }
    public String get_ble_name(){
        SharedPreferences settings = getSharedPreferencesCommon();
        return settings.getString("ble_name", "");
    }

    public void set_screen_width(int width){
        SharedPreferences settings = getSharedPreferencesCommon();
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("screen_width", width);
        editor.commit();
    }
    public int get_screen_width(){
        SharedPreferences settings = getSharedPreferencesCommon();
        // Each of the four int getters returns 0 until its setter has run, so 0 stands for no
        // saved value.
        return settings.getInt("screen_width", 0);
    }

    public void set_screen_height(int height){
        SharedPreferences settings = getSharedPreferencesCommon();
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("screen_height", height);
        editor.commit();
    }
    public int get_screen_height(){
        SharedPreferences settings = getSharedPreferencesCommon();
        return settings.getInt("screen_height", 0);
    }

    public void set_time_width(int width){
        SharedPreferences settings = getSharedPreferencesCommon();
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("time_width", width);
        editor.commit();
    }
    public int get_time_width(){
        SharedPreferences settings = getSharedPreferencesCommon();
        return settings.getInt("time_width", 0);
    }

    public void set_time_height(int height){
        SharedPreferences settings = getSharedPreferencesCommon();
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("time_height", height);
        editor.commit();
    }
    public int get_time_height(){
        SharedPreferences settings = getSharedPreferencesCommon();
        return settings.getInt("time_height", 0);
    }

}
