// Stand-in for the DCloud uni-app runtime (io.dcloud, not served): its dp-to-pixel helper.
package io.dcloud.common.util;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
