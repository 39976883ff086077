package io.dcloud;

import android.app.Activity;

/** Stand-in for the uni-app runtime's entry activity, on which the modules run. */
public class PandoraEntry extends Activity {
}
