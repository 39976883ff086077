package io.dcloud.feature.payment.weixin;

import android.app.Activity;

/** Stand-in for the uni-app runtime's WeChat pay callback screen; it reports no payment. */
public class AbsWXPayCallbackActivity extends Activity {
}
