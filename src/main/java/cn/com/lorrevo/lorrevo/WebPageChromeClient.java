/*
 * Chrome client that only keeps a reference to the web screen.
 */
package cn.com.lorrevo.lorrevo;

import android.webkit.WebChromeClient;

class WebPageChromeClient extends WebChromeClient{

    final WebActivity activity;
    WebPageChromeClient(WebActivity activity){
        this.activity = activity;
    }

}
