/*
 * Checks that an `Icon` loads an image file named by its `AdInfo` into its first child
 * `ImageView`. The test writes an 8 × 6 red PNG to the app's files directory and passes its
 * absolute path as `info.subtitle`. It adds a 60 × 60 icon to an `AppActivity` and polls the main
 * looper until a drawable appears, then checks the scaled size.
 */
package com.appsflyer.ad.newbyear.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconTest {

    @Test
    public void glideLoadsTheIconsImageFileIntoItsImageView() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        File file = new File(activity.getFilesDir(), "icon.png");
        // A non-square source, so the loaded size shows whether the aspect ratio was kept.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AdInfo info = new AdInfo();
        info.subtitle = file.getAbsolutePath();
        Icon icon = new Icon(activity, info, 60, 60);
        activity.addContentView(icon, new ViewGroup.LayoutParams(60, 60));
        ImageView image = (ImageView) icon.getChildAt(0);

        Drawable drawable = null;
        // The image is decoded off the main thread, so the loop sleeps and idles the main looper
        // until a drawable arrives. It gives up after 10 s, and then `assertNotNull` fails.
        for (long end = System.currentTimeMillis() + 10_000; drawable == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            drawable = image.getDrawable();
        }
        assertNotNull(drawable);
        Bitmap loaded = ((BitmapDrawable) drawable).getBitmap();
        // fitted into the 60 × 60 icon, keeping the file's 8:6 shape
        assertEquals(60, loaded.getWidth());
        // The width scale is 60 / 8 = 7.5, and 6 × 7.5 = 45, so the height is 45, not 60.
        assertEquals(45, loaded.getHeight());
    }
}
