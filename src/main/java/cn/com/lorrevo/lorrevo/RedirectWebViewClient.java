/*
 * Watches navigation in the web screen; when a URL contains "login.html" anywhere, such as in its
 * path or query, it restarts the launcher, which retries automatic login, and finishes the web
 * screen.
 */
package cn.com.lorrevo.lorrevo;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RedirectWebViewClient extends WebViewClient{

    final WebActivity activity;

    RedirectWebViewClient(WebActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        if(url.contains("login.html")){
            Intent intent = new Intent(activity, LauncherActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
