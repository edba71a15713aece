/*
 * isNotEmpty inverts TextUtils.isEmpty, which treats null and "" alike. formatDecimal builds a
 * DecimalFormat from the pattern on each call, so 3.456 with "0.00" gives 3.46 in the default
 * locale's symbols.
 */
package com.melbedex.lovestruckpremium.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static String formatDecimal(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }
}
