/*
 * Declares an empty class with no fields or methods.
 */
package com.ixretix.glossom.presentation.utils;

public class VideoContol {
}
