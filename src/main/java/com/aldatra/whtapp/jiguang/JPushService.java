/*
 * Empty subclass of JCommonService that gives the JPush SDK a service class within this app.
 */
package com.aldatra.whtapp.jiguang;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
