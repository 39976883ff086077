package com.taobao.weex;

import com.taobao.weex.common.WXModule;

/** Stand-in for the uni-app runtime's Weex engine: only its destroyable module type. */
public class WXSDKEngine {
    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }
}
