package com.calletro.util;

import java.util.Map;
import java.util.regex.Pattern;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * True when the text is a whole number that Integer.parseInt accepts.
     */
    public static boolean isANumber(String text) {
        if (text == null) {
            return false;
        }
        try {
            // Accepts a leading "+" or "-", but rejects spaces, decimals and values beyond the int
            // range, e.g. "2147483648".
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Splits by the delimiter taken literally, not as a regular expression. Parts are not trimmed
     * and trailing empty parts are dropped.
     */
    public static String[] toArray(String text, String delimiter) {
        // Quoting makes "." or "|" split literally. Example: "a,,b," with "," gives ["a", "",
        // "b"]. A null text throws NullPointerException.
        return text.split(Pattern.quote(delimiter));
    }

    /**
     * The localized text of the key from the app's localization strings, or null.
     */
    public static String getTextFromKey(String key) {
        Map<String, String> strings = AppData.getLocalizationStrings();
        return strings != null ? strings.get(key) : null;
    }

    /**
     * The localized text of the key, else the app's string resource of that name, else the key.
     */
    public static String getTextFromKeyWithFallback(String key) {
        String text = getTextFromKey(key);
        // An empty translation counts as missing, the same as an absent key.
        if (isEmpty(text)) {
            int resId = OSUtil.getStringResourceIdentifier(key);
            // Resource id 0 means no string resource has that name.
            text = resId != 0 ? AppContext.get().getString(resId) : key;
        }
        return text;
    }
}
