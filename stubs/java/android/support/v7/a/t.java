// Stand-in for the obfuscated support-library dialog builder android.support.v7.a.t, which no
// registry serves. It hands on to android.app.AlertDialog.Builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class t {

    private final AlertDialog.Builder builder;

    public t(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** Title. */
    public t a(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    /** Cancelable. */
    public t a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** Message. */
    public t b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    /** Positive button. */
    public t a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** Negative button. */
    public t b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Shows the dialog. */
    public AlertDialog c() {
        return builder.show();
    }
}
