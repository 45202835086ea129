/*
 * Static settings read from the same package: the runtime permissions to request, a default
 * version string, a platform number, and three URLs built from that number.
 */
package sh.game;

import android.Manifest;

public class GameVars{
    protected static String[] permissions = new String[]{
            //申请读写内存卡内容的权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    protected static String DEFAULT_VERSION = "6.5957.1";
    /**
     * Static fields are initialised in the order they are declared, so platform must stay above
     * the URLs; with 41, versionUrl ends in "/android/41/version.json".
     */
    protected static int platform = 41;

    protected static String versionUrl =
            "https://rk.game.example/android/"+ platform +"/version.json";
    // 游戏的链接;
    //最终游戏的URL  links
    protected static String gameUrl =
            "https://cdn.game.example/20210225/android/test47/index"+platform+".html";
    //热更的链接
    //最终资源包的URL
    protected static String zipUrl =
            "https://cdn.game.example/20210225/android/"+platform+"/";

}
