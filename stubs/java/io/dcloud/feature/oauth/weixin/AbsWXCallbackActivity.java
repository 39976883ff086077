package io.dcloud.feature.oauth.weixin;

import android.app.Activity;

/** Stand-in for the uni-app runtime's WeChat sign-in callback screen; it signs nobody in. */
public class AbsWXCallbackActivity extends Activity {
}
