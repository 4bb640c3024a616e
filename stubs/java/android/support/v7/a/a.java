// Stand-in for the obfuscated support-library action bar android.support.v7.a.a, which no
// registry serves. It hands on to android.app.ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Hides the action bar, when the screen has one. */
    public void b() {
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
