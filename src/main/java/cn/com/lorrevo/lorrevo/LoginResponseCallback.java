/*
 * Handles the manual login reply: success saves openid, username and password and opens the web
 * screen, a rejected login shows the server's msg as a toast, and a network error shows a fixed
 * toast.
 */
package cn.com.lorrevo.lorrevo;

import android.text.TextUtils;
import android.widget.Toast;

import cn.com.lorrevo.lorrevo.poji.LoginResponse;
import cn.com.lorrevo.lorrevo.prefs.PrefsStore;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class LoginResponseCallback extends StringCallback{

    final LoginActivity activity;

    final String username;

    final String password;

    LoginResponseCallback(LoginActivity activity, String username, String password){
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    /**
     * Unlike the launcher's callback, an empty body or a parse exception leaves the screen
     * unchanged, so the user can tap login again. Success requires is_success to be exactly 1.
     */
    public void handleLoginResponse(String body, int id){
        System.out.println("response received");
        if(!TextUtils.isEmpty(body)){
            try {
                Gson gson = new Gson();
                LoginResponse response = gson.fromJson(body, LoginResponse.class);
                if(response.getIs_success() == 1){
                    PrefsStore.setOpenid(response.getOpenid());
                    PrefsStore.setUsername(username);
                    PrefsStore.setPassword(password);
                    activity.startWebActivity();

                }else{
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Network failures never reach handleLoginResponse, so nothing is stored.
     */
    @Override
    public void onError(Call call, Exception ex, int id){
        ex.printStackTrace();
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResponse(String response, int id){
        handleLoginResponse(response, id);
    }

}
