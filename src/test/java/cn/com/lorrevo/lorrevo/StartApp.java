/*
 * Single test that plays the app from the launcher onward with AppTest's helpers, printing each
 * screen, the latest toast after a login attempt and the web page's URL. The backend accounts,
 * username and password come from system properties, as the usage line shows.
 */
package cn.com.lorrevo.lorrevo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import backend.DeliveryBackend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Starts the app on its host here, Robolectric, against the backend stand-in:
// mvn -q test -Dtest=StartApp -Dusername=alice -Dpassword=secret [-Daccount=name:password]
@RunWith(RobolectricTestRunner.class)
public class StartApp{

    @Test
    public void start() throws Exception{
        // The backend accounts default to alice:secret, and useAsProxy sends the app's requests to
        // that server.
        new DeliveryBackend(System.getProperty("account", "alice:secret")).useAsProxy();
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // Two seconds of looper time let the launcher's delayed start fire before the first
        // openNext.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The loop ends once a screen has started nothing, for example a web screen with no
        // redirect or a login that only showed a toast.
        while((screen = AppTest.openNext(screen)) != null){
            System.out.println("screen: " + screen.getClass().getSimpleName());
            if(screen instanceof LoginActivity){
                AppTest.signIn((LoginActivity) screen, System.getProperty("username", ""), System.getProperty("password", ""));
                // The latest toast is printed, such as the wrong-credentials message the backend
                // sends back.
                if(ShadowToast.shownToastCount() > 0){
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
            }else if(screen instanceof WebActivity){
                // The web screen's last loaded URL shows which page it opened.
                System.out.println("url: " + shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
            }
        }
    }
}
