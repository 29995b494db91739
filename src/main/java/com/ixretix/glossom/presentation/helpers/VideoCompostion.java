/*
 * Plain mutable holder for a type, two integer boundaries and two speed levels, with no logic of
 * its own.
 */
package com.ixretix.glossom.presentation.helpers;

public class VideoCompostion {
    public String type;
    public int startBoundaries;
    public int endBoundaries;
    public double speedSoundLevel;
    public double videoSpeedLevel;
}
