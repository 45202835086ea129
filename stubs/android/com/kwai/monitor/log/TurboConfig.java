// Stand-in for the Kuaishou Turbo SDK: keeps what was set.
package com.kwai.monitor.log;
import android.content.Context;
public class TurboConfig {
    private final String s;
    private TurboConfig(String s) { this.s = s; }
    public String toString() { return s; }
    public static class TurboConfigBuilder {
        private final StringBuilder b = new StringBuilder();
        /**
         * create ignores its Context, unlike the real builder.
         */
        public static TurboConfigBuilder create(Context c) { return new TurboConfigBuilder(); }
        public TurboConfigBuilder setAppId(String v) { b.append(" appId=" + v); return this; }
        public TurboConfigBuilder setAppName(String v) { b.append(" appName=" + v); return this; }
        public TurboConfigBuilder setAppChannel(String v) { b.append(" appChannel=" + v); return this; }
        public TurboConfigBuilder setEnableDebug(boolean v) { b.append(" enableDebug=" + v); return this; }
        public TurboConfig build() { return new TurboConfig(b.toString().trim()); }
    }
}
