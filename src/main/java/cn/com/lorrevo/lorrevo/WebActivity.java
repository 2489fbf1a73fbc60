/*
 * Web screen that shows the delivery page for the logged-in account: it configures the WebView,
 * appends the stored openid to the base URL and attaches a client that returns to the launcher
 * when the page navigates to a login page.
 */
package cn.com.lorrevo.lorrevo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.lorrevo.lorrevo.prefs.PrefsStore;

import com.umeng.message.PushAgent;

public class WebActivity extends AppCompatActivity{

    private WebView webView;
    /**
     * The query string ends with "openid=", so the stored value is appended by plain concatenation
     * with no encoding.
     */
    private String baseUrl = "http://delivery-backend.example/admin/deliveryapp/mobile_delivery_no?openid=";


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        // If enabling JavaScript throws, the exception is swallowed and the remaining settings are
        // still applied.
        try{
            webSettings.setJavaScriptEnabled(true);
        }catch (Exception e){

        }
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages are always fetched from the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.getUserAgentString();

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        String openid = PrefsStore.getOpenid();

        webView.loadUrl(baseUrl + openid);
        webView.setWebViewClient(new RedirectWebViewClient(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));

    }

}
