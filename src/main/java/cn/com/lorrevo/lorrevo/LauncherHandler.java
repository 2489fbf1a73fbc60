/*
 * Delayed-message target that picks the launcher's next step from the stored credentials.
 */
package cn.com.lorrevo.lorrevo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.lorrevo.lorrevo.prefs.PrefsStore;

class LauncherHandler extends Handler{

    final LauncherActivity activity;

    LauncherHandler(LauncherActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message){
        String username = PrefsStore.getUsername();
        String pwd = PrefsStore.getPassword();

        if(TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            activity.startLoginActivity();
        }else{
            activity.requestLogin(username, pwd);
        }
    }
}
