/*
 * Static checks on account and password strings, each returning false for null instead of
 * throwing.
 */
package com.bf.at.mjb.business.personal.widget;

public class MatchUtils {

    /**
     * String.matches needs the whole string to match, so an account is exactly 11 digits starting
     * with 1 and then 3 to 9, e.g. "13812345678".
     */
    private static String PHONEREG = "^1[3-9][0-9]\\d{8}$";

    /**
     * Since matches covers the whole string, this only requires the last character to be a letter,
     * a digit or one of the listed symbols; "abc12!" passes, but a string ending in a space fails.
     */
    private static String PASSWORDREG = ".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"0-9a-zA-Z]";

    /**
     * Any 6 to 18 characters; a dot does not match line breaks, so input containing one fails.
     */
    private static String PASSWORDLENGTH = ".{6,18}";

    public static boolean isLicitAccount(String matcherStr) {
        return matcherStr == null ? false : matcherStr.matches(PHONEREG);
    }

    public static boolean isLicitPassword(String matcherStr) {
        return matcherStr == null ? false : matcherStr.matches(PASSWORDREG) && matcherStr.matches(PASSWORDLENGTH);
    }
}
