// Stand-in for the support library's activity (shortened to t), which no registry serves as a jar:
// a plain Activity, the base class of the app's screens.
package android.support.v7.app;

import android.app.Activity;

public class t extends Activity{
}
