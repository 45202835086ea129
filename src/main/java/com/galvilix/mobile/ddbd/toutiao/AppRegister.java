/*
 * A subclass that adds no members; all of its behaviour comes from GrWXAppRegister.
 */
package com.galvilix.mobile.ddbd.toutiao;

import com.solsavio.gamesdk.service.GrWXAppRegister;

public class AppRegister extends GrWXAppRegister {
}
