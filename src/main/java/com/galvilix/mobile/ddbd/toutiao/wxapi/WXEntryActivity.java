/*
 * A subclass that adds no members; all of its behaviour comes from GrWXEntryActivity.
 */
package com.galvilix.mobile.ddbd.toutiao.wxapi;

import com.solsavio.gamesdk.activity.GrWXEntryActivity;

public class WXEntryActivity extends GrWXEntryActivity {
}
