// Stand-in for the Gism SDK: keeps what was set.
package com.gism.sdk;
import android.content.Context;
public class GismConfig {
    private final String s;
    private GismConfig(String s) { this.s = s; }
    /**
     * The Context is ignored here, unlike in the real builder.
     */
    public static Builder newBuilder(Context c) { return new Builder(); }
    public String toString() { return s; }
    public static class Builder {
        private final StringBuilder b = new StringBuilder();
        public Builder appID(String v) { b.append(" appID=" + v); return this; }
        public Builder appName(String v) { b.append(" appName=" + v); return this; }
        public Builder appChannel(String v) { b.append(" appChannel=" + v); return this; }
        public GismConfig build() { return new GismConfig(b.toString().trim()); }
    }
}
