// Stand-in for the push service's client: no push server can register the device here,
// so it makes a registration id of its own, once per app.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent{

    private static PushAgent instance;

    private final String registrationId = UUID.randomUUID().toString();

    public static synchronized PushAgent getInstance(Context context){
        if(instance == null){
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart(){
    }

    public String getRegistrationId(){
        return registrationId;
    }
}
