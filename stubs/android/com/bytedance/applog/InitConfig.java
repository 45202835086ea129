// Stand-in for the Toutiao AppLog SDK: keeps its values.
package com.bytedance.applog;
public class InitConfig {
    private String s;
    public InitConfig(String aid, String ch) { s = "aid=" + aid + " channel=" + ch; }
    public void setUriConfig(int u) { s += " uriConfig=" + u; }
    public void setEnablePlay(boolean b) { s += " enablePlay=" + b; }
    public void setAutoStart(boolean b) { s += " autoStart=" + b; }
    public String toString() { return s; }
}
