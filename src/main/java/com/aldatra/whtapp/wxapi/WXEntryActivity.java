package com.aldatra.whtapp.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 * Receives WeChat sign-in responses; the empty body leaves everything to the base class.
 */
public class WXEntryActivity extends AbsWXCallbackActivity {

}
