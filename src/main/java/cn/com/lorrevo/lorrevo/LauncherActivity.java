/*
 * Splash screen that decides where the app goes after start: two seconds after each resume, its
 * handler either opens the login screen or silently logs in again with stored credentials, and the
 * login callback then opens the web screen or falls back to login. Every exit path starts the next
 * activity and finishes this one.
 */
package cn.com.lorrevo.lorrevo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.lorrevo.lorrevo.prefs.PrefsStore;

import com.umeng.message.PushAgent;
import com.zhy.http.okhttp.OkHttpUtils;

public class LauncherActivity extends AppCompatActivity{

    private Handler handler = new LauncherHandler(this);

    /**
     * Posts the credentials with the stored device token, or with the push registration id when no
     * token is stored; the reply is handled by LauncherLoginCallback.
     */
    void requestLogin(String username, String password){
        String deviceToken = PrefsStore.getDeviceToken();
        if(TextUtils.isEmpty(deviceToken)){
            deviceToken = PushAgent.getInstance(this).getRegistrationId();
        }
        String url = "http://delivery-backend.example/admin/deliveryapp/create_user_key";
        OkHttpUtils.post().url(url).addParams("username", username).addParams("password", password)
                .addParams("device_token",deviceToken).addParams("device_type", "1")
                .build().execute(new LauncherLoginCallback(this, username, password));
    }

    final void startLoginActivity(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    final void startWebActivity(){
        Intent intent = new Intent(this, WebActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

    }

    @Override
    protected void onResume(){
        super.onResume();
        // onPause cancels this message, so leaving early stops the auto-login; for example, a
        // pause at 1.5 s means no message fires.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    protected void onPause(){
        super.onPause();
        handler.removeMessages(0);
    }

}
