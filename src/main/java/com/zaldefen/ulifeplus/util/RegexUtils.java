package com.zaldefen.ulifeplus.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    private RegexUtils() {
    }

    /** True when the whole input matches; null input never matches. */
    public static boolean matches(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }
}
