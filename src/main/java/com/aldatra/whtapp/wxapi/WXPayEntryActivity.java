package com.aldatra.whtapp.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 * Receives WeChat payment results; the empty body leaves everything to the base class.
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
