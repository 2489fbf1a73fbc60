// Stand-in for the support library's AppCompatActivity, which no registry serves as a jar:
// a plain Activity, the base class of the app's screens.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity{
}
