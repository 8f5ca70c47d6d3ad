/*
 * Converts dp to whole pixels by rounding: 3 dp at density 2.625 is 7.875, returned as 8.
 */
package app.ads;

import android.app.Application;
import android.content.res.Resources;

public class DensityUtils {
    public static int dpToPx(float dp) {
        Application application = AdManager.getApplication();
        // Before AdManager.init only the system resources know a density.
        Resources resources = application != null ? application.getResources() : Resources.getSystem();
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
