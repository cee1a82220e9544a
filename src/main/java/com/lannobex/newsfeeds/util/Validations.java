/*
 * Checks user input with precompiled regular expressions plus minimum lengths, and scans a string
 * for a digit.
 */
package com.lannobex.newsfeeds.util;

import java.util.regex.Pattern;

public class Validations {

    /**
     * A local part of 1 to 256 allowed characters, then "@", then a label starting with a letter
     * or digit, then one or more dot-prefixed labels; matches() requires the whole string to fit.
     */
    private static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    /**
     * The empty string also matches, so only the length checks below reject empty input.
     */
    private static final Pattern TEXT_NUMBER_FIELD_PATTERN = Pattern.compile("^[a-z_A-Z0-9]*$");

    private static final Pattern TEXT_FIELD_PATTERN = Pattern.compile("[a-zA-Z]+$");

    public static boolean isEmailValid(String mEmail) {
        return EMAIL_ADDRESS_PATTERN.matcher(mEmail).matches();
    }

    public static boolean isTextValid(String text) {
        // For example "ab_1" passes, while "abc" is too short and "ab c" fails because of the
        // space.
        return TEXT_NUMBER_FIELD_PATTERN.matcher(text).matches() && text.length() >= 4;
    }

    public static boolean isPasswordValid(String text) {
        return TEXT_NUMBER_FIELD_PATTERN.matcher(text).matches() && text.length() >= 2;
    }

    public static boolean isUserValid(String text) {
        return TEXT_NUMBER_FIELD_PATTERN.matcher(text).matches() && text.length() >= 2;
    }

    // Returns true if any character of the string is a digit.
    public static boolean isFirstCharIsNumber(String str) {
        boolean found = false;
        for (char c : str.toCharArray()) {
            if (Character.isDigit(c)) {
                found = true;
                break;
            }
        }
        return found;
    }

}
