package validation;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks what the user types on the account screens: e-mail address, phone number, password.
 * EmailValidator is the same helper under the name its callers use.
 */
public class StringValidator {

    /** Passwords are 6 to 20 characters, with no spaces. */
    public static final int PASSWORD_MIN = 6;
    public static final int PASSWORD_MAX = 20;

    protected StringValidator() {
    }

    public static boolean isValidEmail(CharSequence text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** An e-mail address check (the input fields that take an address). */
    public static boolean isValid(CharSequence text) {
        return isValidEmail(text);
    }

    /** Digits, optionally led by +, 6 to 15 of them (spaces and dashes allowed between). */
    public static boolean isValidPhone(CharSequence text) {
        if (TextUtils.isEmpty(text)) return false;
        String digits = text.toString().replaceAll("[\\s-]", "");
        return digits.matches("\\+?[0-9]{6,15}");
    }

    public static boolean isValidPassword(CharSequence text) {
        if (text == null) return false;
        int n = text.length();
        return n >= PASSWORD_MIN && n <= PASSWORD_MAX && !text.toString().matches(".*\\s.*");
    }
}
