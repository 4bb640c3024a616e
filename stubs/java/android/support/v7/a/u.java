// Stand-in for the obfuscated support-library activity android.support.v7.a.u, which no
// registry serves: BaseActivity's parent. It hands on to android.app.Activity.
package android.support.v7.a;

import android.app.Activity;

public class u extends Activity {

    /** The screen's action bar, as the support library's getSupportActionBar(). */
    public a f() {
        return new a(getActionBar());
    }
}
