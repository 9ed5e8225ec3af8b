// Stand-in for the maker's config library: connectivity check.
package com.config.util;

import android.content.Context;

import com.helper.util.BaseUtil;

public class ConfigUtil {
    public static boolean isConnected(Context context) {
        return BaseUtil.isConnected(context);
    }
}
