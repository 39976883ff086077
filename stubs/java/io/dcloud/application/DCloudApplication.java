package io.dcloud.application;

import android.app.Application;

/** Stand-in for the uni-app runtime's Application. */
public class DCloudApplication extends Application {
}
