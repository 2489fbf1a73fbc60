/*
 * Read-only login answer with getters only; its field names equal the keys is_success, openid and
 * msg of the backend's JSON answer.
 */
package cn.com.lorrevo.lorrevo.poji;

public class LoginResponse{

    private int is_success;
    private String openid;
    private String msg;

    public int getIs_success(){
        return is_success;
    }

    public String getOpenid(){
        return openid;
    }

    public String getMsg(){
        return msg;
    }
}
