package com.amazonaws.mobile;

import com.amazonaws.regions.Regions;

/**
 * The app's AWS settings.
 */
public class AWSConfiguration {
    /** The region of the Cognito user pool. */
    public static final Regions AMAZON_COGNITO_REGION = Regions.EU_WEST_1;
}
