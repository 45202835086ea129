/*
 * A subclass that adds no members, built on the same GrWXEntryActivity base as WXEntryActivity.
 */
package com.galvilix.mobile.ddbd.toutiao.wxapi;

import com.solsavio.gamesdk.activity.GrWXEntryActivity;

public class WXPayEntryActivity extends GrWXEntryActivity {
}
