// Stand-in for the Gism SDK: describes the event.
package com.gism.sdk;
public class GismEventBuilder {
    private final StringBuilder b;
    private GismEventBuilder(String e) { b = new StringBuilder(e); }
    public static GismEventBuilder onRegisterEvent() { return new GismEventBuilder("register"); }
    public static GismEventBuilder onPayEvent() { return new GismEventBuilder("pay"); }
    public GismEventBuilder isRegisterSuccess(boolean v) { b.append(" isRegisterSuccess=" + v); return this; }
    public GismEventBuilder registerType(String v) { b.append(" registerType=" + v); return this; }
    public GismEventBuilder isPaySuccess(boolean v) { b.append(" isPaySuccess=" + v); return this; }
    public GismEventBuilder payAmount(float v) { b.append(" payAmount=" + v); return this; }
    public String build() { return b.toString(); }
}
