/*
 * An empty class with no members, so it holds no state or behaviour.
 */
package com.ixretix.glossom.presentation.video.playlist;

public class VideoApi
{
}
