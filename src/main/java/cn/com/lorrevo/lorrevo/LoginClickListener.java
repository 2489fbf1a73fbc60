/*
 * Click handler for the login button that reads both inputs and sends a login request only when
 * neither is empty; otherwise it shows a short toast and sends nothing.
 */
package cn.com.lorrevo.lorrevo;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class LoginClickListener implements View.OnClickListener{

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        String username = activity.usernameInput.getText().toString();
        String password = activity.passwordInput.getText().toString();

        if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password)){
            Toast.makeText(activity, "请输入用户名或密码", Toast.LENGTH_SHORT).show();
        }else{
            activity.requestLogin(username, password);
        }
    }



}
