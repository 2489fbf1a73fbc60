/*
 * Static key-value store that keeps the account's username, password, openid and device token as
 * strings in one private SharedPreferences file named "HZConfig". Every accessor first loads the
 * preferences lazily through the application instance, so calls need that instance to exist.
 */
package cn.com.lorrevo.lorrevo.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.lorrevo.lorrevo.app.MyApp;

public class PrefsStore {
    private static SharedPreferences prefs = null;

    private static String prefsName = "HZConfig";

    /**
     * The preferences are loaded once on first use and reused for the rest of the process.
     */
    private static void ensurePrefs(){
        if(prefs == null){
            prefs = MyApp.getInstance().getApplicationContext()
                    .getSharedPreferences(prefsName,
                            Context.MODE_PRIVATE);
        }
    }

    private static void putValue(String key, String value){
        ensurePrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored before the caller continues, for
        // example before the web screen reads openid.
        editor.commit();
    }

    private static String getValue(String key, String defaultVal){
        ensurePrefs();
        return prefs.getString(key, defaultVal);
    }

    public static String getUsername(){
        return getValue("username", "");
    }

    public static void setUsername(String name){
        putValue("username", name);
    }

    public static String getPassword(){
        return getValue("pwd", "");
    }

    public static void setPassword(String pwd){
        putValue("pwd", pwd);
    }

    public static String getOpenid(){
        return getValue("openid", "");
    }

    public static void setOpenid(String openid){
        putValue("openid", openid);
    }

    public static String getDeviceToken(){
        return getValue("devicetoken", "");
    }

    public static void setDeviceToken(String deviceToken){
        putValue("devicetoken", deviceToken);
    }

}
