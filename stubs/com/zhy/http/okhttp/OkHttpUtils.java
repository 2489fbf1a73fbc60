// Stand-in for the okhttputils library (not served): the form POST that the app calls, sent through
// OkHttp, its answer or error handed to the callback on the main looper.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils{

    private static final OkHttpClient client = new OkHttpClient();

    public static PostFormBuilder post(){
        return new PostFormBuilder();
    }

    public static class PostFormBuilder{
        private String url;
        private final FormBody.Builder form = new FormBody.Builder();

        public PostFormBuilder url(String url){
            this.url = url;
            return this;
        }

        public PostFormBuilder addParams(String key, String value){
            form.add(key, value);
            return this;
        }

        public RequestCall build(){
            return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
        }
    }

    public static class RequestCall{
        private final Request request;

        RequestCall(Request request){
            this.request = request;
        }

        /**
         * Unlike the okhttputils library, no onBefore or onAfter hook runs around the call. The id
         * handed back is always 0, because this builder has no id setter.
         */
        public void execute(final StringCallback callback){
            final Handler main = new Handler(Looper.getMainLooper());
            client.newCall(request).enqueue(new Callback(){
                @Override
                public void onFailure(Call call, IOException e){
                    main.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response){
                    try(Response r = response){
                        if(!r.isSuccessful()){
                            throw new IOException("response code " + r.code());
                        }
                        String body = r.body().string();
                        main.post(() -> callback.onResponse(body, 0));
                    }catch(IOException e){
                        onFailure(call, e);
                    }
                }
            });
        }
    }
}
