// Stand-in for the toast library that app.core.ToastUtils calls (not served by any registry here):
// each text it is handed is shown at once as a plain android.widget.Toast, at the gravity last set.
package toast;

import android.app.Application;
import android.view.Gravity;
import android.widget.Toast;

public final class Toaster {
    private static Application application;
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset;
    private static int yOffset;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setGravity(int newGravity, int x, int y) {
        gravity = newGravity;
        xOffset = x;
        yOffset = y;
    }

    public static void setText(CharSequence text) {
        Toast toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
