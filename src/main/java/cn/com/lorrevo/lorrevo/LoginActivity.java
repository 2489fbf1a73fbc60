/*
 * Manual login screen: the button's click listener checks the two inputs and calls requestLogin,
 * whose reply goes to LoginResponseCallback, which opens the web screen on success. The input
 * fields are package-visible so the listener can read them.
 */
package cn.com.lorrevo.lorrevo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.lorrevo.lorrevo.prefs.PrefsStore;

import com.umeng.message.PushAgent;
import com.zhy.http.okhttp.OkHttpUtils;

public class LoginActivity extends AppCompatActivity{

    private TextView loginButton;
    EditText usernameInput;
    EditText passwordInput;

    /**
     * Sends the same request as the launcher's auto-login and prefers a stored device token over
     * the push registration id, but failures keep the user on this screen.
     */
    void requestLogin(String username, String password){
        String deviceToken = PrefsStore.getDeviceToken();
        if(TextUtils.isEmpty(deviceToken)){
            deviceToken = PushAgent.getInstance(this).getRegistrationId();
        }
        String url = "http://delivery-backend.example/admin/deliveryapp/create_user_key";
        OkHttpUtils.post().url(url).addParams("username", username).addParams("password", password)
            .addParams("device_token",deviceToken).addParams("device_type", "1")
                .build().execute(new LoginResponseCallback(this, username, password));
    }

    final void startWebActivity(){
        Intent intent = new Intent(this, WebActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        // The views must be looked up before the listener is attached, because the listener reads
        // the inputs when clicked.
        loginButton = (TextView) findViewById(R.id.loginButton);
        usernameInput = (EditText) findViewById(R.id.usernameInput);
        passwordInput = (EditText) findViewById(R.id.passwordInput);
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

}
