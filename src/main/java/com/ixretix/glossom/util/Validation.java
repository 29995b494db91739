package com.ixretix.glossom.util;

import android.util.Patterns;

/**
 * Checks of what a user types into a form.
 */
public class Validation {

    public static boolean isEmptyOrNull(String text) {
        // Text made only of whitespace counts as empty.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        // Null returns false rather than throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
