// Stand-in for the iQiyi QiLin SDK.
package com.iqiyi.qilin.trans;
public class TransParam {
    public static enum LogLevel { LOG_DEBUG }
}
