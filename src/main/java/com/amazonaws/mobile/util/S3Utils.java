package com.amazonaws.mobile.util;

/** Utility class for S3 decisions */
public final class S3Utils {

    /** The delimiter character used by S3 */
    private final static char DELIMITER_CHARATER = '/';

    /**
     * Returns the base of an S3 key.
     * @param key s3 key
     * @return the base of the key
     */
    public static String getBaseName(final String key) {
        // Only the last '/' counts, so "a/b/c.txt" yields "c.txt" and a key with no delimiter is
        // returned whole.
        final int lastDelimiterPosition = key.lastIndexOf(DELIMITER_CHARATER);
        if (lastDelimiterPosition != -1) {
            // A key ending in '/' gives an empty base name here, since nothing follows the final
            // delimiter.
            return key.substring(lastDelimiterPosition + 1);
        } else {
            return key;
        }
    }

    /**
     * Returns the parent directory of an S3 key.
     * @param key the S3 key
     * @return the parent directory of the key
     */
    public static String getParentDirectory(final String key) {
        String keyWithoutTrailingSlash = key;

        // A directory key's own trailing slash is dropped first, so "a/b/" resolves to "a/"
        // instead of to itself.
        if (isDirectory(keyWithoutTrailingSlash)) {
            keyWithoutTrailingSlash = key.substring(0, key.length() -1);
        }

        final int lastDelimiterPosition = keyWithoutTrailingSlash.lastIndexOf(DELIMITER_CHARATER);
        // A top-level key such as "a.txt" or "a/" has no parent and maps to the empty string.
        if (lastDelimiterPosition == -1) {
            return "";
        } else {
            // The result keeps its trailing '/', so "a/b/c.txt" gives "a/b/".
            return keyWithoutTrailingSlash.substring(0,
                lastDelimiterPosition + 1);
        }
    }

    /**
     * Returns true if the key represents a directory, that is if it ends in a "/".
     * @param key the S3 key
     * @return true if the key represents a directory
     */
    public static boolean isDirectory(final String key) {
        // An empty key throws StringIndexOutOfBoundsException here, because there is no last
        // character to read.
        if (key.charAt(key.length() - 1) == DELIMITER_CHARATER) {
            return true;
        }
        return false;
    }
}
