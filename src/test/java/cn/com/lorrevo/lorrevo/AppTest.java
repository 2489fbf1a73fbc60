/*
 * Robolectric tests that drive the launcher, login and web screens against a local DeliveryBackend
 * that the JVM proxy properties point at. The helpers build an activity, type credentials and
 * click, then pump the main looper with waitFor until a next activity or a toast appears, and
 * openNext builds the started activity from its intent. One backend is created once and reused,
 * while setUp points the proxy at it again and clears PrefsStore's stored preferences before each
 * test. StartApp reuses waitFor, openNext and signIn.
 */
package cn.com.lorrevo.lorrevo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import backend.DeliveryBackend;
import cn.com.lorrevo.lorrevo.app.MyApp;
import cn.com.lorrevo.lorrevo.prefs.PrefsStore;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest{

    static DeliveryBackend backend;

    // The host's part, used by StartApp too: runs the main looper until done, opens the screen last started
    static void waitFor(BooleanSupplier done) throws InterruptedException{
        // Up to 500 rounds of a 20 ms sleep and a looper idle, about 10 s in all; on timeout it
        // returns quietly and the caller's asserts fail instead.
        for(int i = 0; i < 500 && !done.getAsBoolean(); i++){
            Thread.sleep(20);
            // The sleep gives the HTTP answer time to arrive on its own thread, and idle then runs
            // the callback it posted to the main looper.
            shadowOf(getMainLooper()).idle();
        }
    }

    static Activity openNext(Activity from) throws ClassNotFoundException{
        // getNextStartedActivity takes the intent off the list, unlike peekNextStartedActivity, so
        // a second call yields the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class named in the intent is built with that intent and taken through setup, that is
        // create, start and resume.
        return intent == null ? null : Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static LoginActivity login(String username, String password) throws Exception{
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, username, password);
        return login;
    }

    // Types the credentials, taps loginButton and waits for the next screen or a toast
    static void signIn(LoginActivity login, String username, String password) throws InterruptedException{
        login.usernameInput.setText(username);
        login.passwordInput.setText(password);
        // Counting toasts before the click lets the wait end on a new toast even when an earlier
        // login in the same test already showed one.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.loginButton).performClick();
        // peek rather than get, so the started intent is still there for openNext.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
    }

    static Activity launch(String username, String password) throws Exception{
        // The tests expect saved credentials to make the launcher sign in by itself, and empty
        // ones to send it to login.
        PrefsStore.setUsername(username);
        PrefsStore.setPassword(password);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Nothing has started at 1.9 s and something has by 2 s, which checks the two-second
        // delay; waitFor then covers the network round trip.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertTrue(launcher.isFinishing());
        return openNext(launcher);
    }

    static SharedPreferences saved(){
        // Mode 0 is MODE_PRIVATE; the asserts read the saved openid, username and pwd from this
        // file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("HZConfig", 0);
    }

    @Before
    public void setUp() throws Exception{
        // Created once, while the field is still null; later tests reuse the same server and the
        // openids it has issued.
        if(backend == null){
            backend = new DeliveryBackend("alice:secret");
        }
        // Set again before every test, since savedCredentialsSignInOnStart sets http.proxyPort to
        // an unreachable port.
        backend.useAsProxy();
        // PrefsStore keeps the first application's preferences; each test has an application of its own
        Field prefs = PrefsStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    @Test
    public void splashOpensLoginTwoSecondsAfterResume() throws Exception{
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // Empty saved credentials lead to the login screen.
        assertTrue(launch("", "") instanceof LoginActivity);
    }

    @Test
    public void savedCredentialsSignInOnStart() throws Exception{
        assertTrue(launch("alice", "secret") instanceof WebActivity);
        // With no device token saved, the sign-in form carries the push registration id and
        // device_type 1.
        assertEquals(PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId(), backend.lastForm().get("device_token"));
        assertEquals("1", backend.lastForm().get("device_type"));
        // A successful sign-in saves the openid the backend issued for alice.
        assertEquals(backend.openidOf("alice"), saved().getString("openid", null));
        // A wrong saved password falls back to the login screen.
        assertTrue(launch("alice", "wrong") instanceof LoginActivity);
        System.setProperty("http.proxyPort", "1"); // the backend can't be reached
        // The request fails, so the launcher still ends on login rather than the web screen.
        assertTrue(launch("alice", "secret") instanceof LoginActivity);
    }

    @Test
    public void loginScreen() throws Exception{
        // Remembered so the test can show that an empty password sends no request.
        Map<String, String> lastForm = backend.lastForm();
        login("alice", "");
        assertEquals("请输入用户名或密码", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to arrive; assertSame then proves no new form was recorded.
        Thread.sleep(300);
        assertSame(lastForm, backend.lastForm());

        login("alice", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login saves no openid.
        assertNull(saved().getString("openid", null));

        LoginActivity login = login("alice", "secret");
        // Success opens the web screen, finishes the login screen and saves openid, username and
        // password, the last under the key pwd.
        assertTrue(openNext(login) instanceof WebActivity);
        assertTrue(login.isFinishing());
        assertEquals(backend.openidOf("alice"), saved().getString("openid", null));
        assertEquals("alice", saved().getString("username", null));
        assertEquals("secret", saved().getString("pwd", null));
    }

    @Test
    public void deviceTokenIsSavedOneElsePushRegistrationId() throws Exception{
        openNext(login("alice", "secret"));
        assertEquals(PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId(), backend.lastForm().get("device_token"));
        assertEquals("1", backend.lastForm().get("device_type"));
        // A saved device token is sent instead of the push registration id.
        PrefsStore.setDeviceToken("saved-token");
        login("alice", "secret");
        assertEquals("saved-token", backend.lastForm().get("device_token"));
    }

    @Test
    public void webScreenLoadsOpenidPageAndLeavesOnLoginPage() throws Exception{
        PrefsStore.setOpenid("abc");
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView view = web.findViewById(R.id.webView);
        // The page URL carries the saved openid as its query parameter.
        assertEquals("http://delivery-backend.example/admin/deliveryapp/mobile_delivery_no?openid=abc", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());

        // A page other than login.html keeps the web screen open.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://delivery-backend.example/list.html");
        assertFalse(web.isFinishing());
        // Loading login.html starts the launcher again and finishes the web screen.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://delivery-backend.example/login.html");
        assertTrue(openNext(web) instanceof LauncherActivity);
        assertTrue(web.isFinishing());
    }
}
