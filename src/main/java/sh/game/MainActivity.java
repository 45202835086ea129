/*
 * Hosts the game. On its first creation it initialises the platform SDK, shows the splash layout,
 * and forwards each lifecycle callback to GrAPI. When onUpdateCompleted runs, nativeAndroid's root
 * layout replaces the splash and a loading image is placed over it. From then on the JS page
 * drives the flow through jsToNative messages. js_onload starts the SDK login, and a successful
 * login sends uid and token back as js_login and removes the loading image. The other commands
 * submit role data, start a payment or log out, and a successful SDK logout asks the page to
 * reload. A static isFront flag keeps a second instance from running next to the first.
 */
package sh.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.sdk.GrAPI;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrTokenBean;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.common.GrSDKCallBack;
import com.solsavio.sdk.service.LoginService;
import com.solsavio.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

	public static String TAG = "MainActivity";

	private ImageView imageView = null;
    /**
     * Because it is static, it is shared by every instance; the first instance sets it in onCreate
     * and clears it only in its own onDestroy.
     */
    private static boolean isFront;
    /** Set on an instance that finished itself in onCreate because another was alive. */
    private boolean isDuplicate;

    private int age_status;
    /**
     * Set to true by a js_logout message and by a successful SDK logout.
     */
    private boolean isLogout = false;
    private boolean isLogin = false;
	//加载动画的部分
	public ImageView iv_bar;
	public TextView txt_version,txt_tip;
	private boolean isregister;

	/**
	 * uid and token are filled from a successful login result and sent to the page by gotoGame.
	 */
	private int uid;
	private static String userName;
	private String token;
	private static String authroizeCode;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance created while another is alive finishes at once and leaves the SDK, the
        // views and isFront to the alive one.
        if (isFront) {
            isDuplicate = true;
            this.finish();
            return;
        }
        isFront = true;

        setContentView(R.layout.activity_main);

        GrAPI.getInstance().grInitSDK(this, new GrSDKCallBack() {
            @Override
            public void onInitResult(int resultCode) {
			    // Only code 0 counts as success and leads to initialize(); any other code is just
			    // logged.
			    if(resultCode == 0){
                    LogUtil.i("solsavio", "init success");
                    //初始化成功之后执行逻辑
                    initialize();
                }else{
                    LogUtil.i("solsavio", "init fail");
                }
            }

            @Override
            public void onLoginResult(GrTokenBean resultCode) {
                LogUtil.i("solsavio", "get token success");
                //登录成功,拿到channelID、uid、token
                if (resultCode.isSuc()) {
                    isLogin = true;
                    LogUtil.i("solsavio", "channelID:" + resultCode.getChannelID());
                    LogUtil.i("solsavio", "Token received");
                    LogUtil.i("solsavio", "userid : " + resultCode.getUserID());

                    token = resultCode.getToken();
                    uid = resultCode.getUserID();

                    gotoGame();

                }else{
                    LogUtil.i("solsavio", "get Token fail");
                }
            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onPayResult(int resultCode) {

            }

            @Override
            public void onLogoutResult(int resultCode) {
                LogUtil.i("solsavio", "logout success");
                // Only LOGOUT_SUCCESS counts as a completed logout; it makes the game reload
                // through js_reload.
                if (resultCode == LoginService.LOGOUT_SUCCESS) {
                    //成功注销，回到登陆页面
                    isLogout = true;
                    refreshJSScript();
                }
            }

            @Override
            public void onExit() {
                // System.exit(0) ends the whole process, not only this activity.
                finish();
                System.exit(0);
            }

            @Override
            public void onGranted(int requestCode, List<String> perms, boolean allGranted) {

            }

            @Override
            public void onDenied(int requestCode, List<String> perms, boolean allGranted) {

            }

        });

        // Hands the saved state to the SDK, as the other lifecycle overrides below do for their
        // own events.
        GrAPI.getInstance().grOnCreate(savedInstanceState);

        // The version, tip and bar views of the splash layout start out invisible.
        initView();
    }

    @Override
    protected void onUpdateCompleted() {
        super.onUpdateCompleted();
        loadJSScript();
    }

    /**
     * Sends a message with cmd js_reload to the page through nativeToJs; a JSONException only
     * prints the stack trace.
     */
    protected void refreshJSScript() {
        try {
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("cmd", "js_reload");

            nativeAndroid.callExternalInterface("nativeToJs", jsonObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadJSScript() {

        // The screen stays on while the game runs. setContentView swaps the splash layout for the
        // player's root layout, and showLoadingView then layers the image on top.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(nativeAndroid.getRootFrameLayout());
        showLoadingView();
    }

    @Override
    protected void setExternalInterfaces() {
        super.setExternalInterfaces();
        //接收JS传递的Message
        nativeAndroid.setExternalInterface("jsToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                try {
                    // The message must be JSON with a string "cmd" and an object "body". If either
                    // is missing a JSONException is thrown and caught below, and the command is
                    // dropped with a log line; this applies even to js_onload and js_switch, which
                    // do not use the body.
                    JSONObject obj = new JSONObject(message);

                    String cmd = obj.getString("cmd");
                    JSONObject body = obj.getJSONObject("body");

                    Log.e("jsToNative", obj.toString()); //onState message received

                    // Data types sent to submitExtendData: js_serverpage 1, js_create 2,
                    // js_entergame 3, js_rolelevel 4, js_logout 5, js_logpayreport 6.
                    switch (cmd) {
                        case "js_onload":
                            // The loading image stays until gotoGame hides it after a successful
                            // login.
                            showLoadingView();
                            GrAPI.getInstance().grLogin(MainActivity.this);
                            break;
                        case "js_entergame":
                            submitExtendData(body, 3);
                            break;
                        case "js_pay":
                            sdkPay(body);
                            break;
                        case "js_logout":
                            submitExtendData(body, 5);
                            // The flag is set only after submitExtendData returns; a missing key
                            // throws first and leaves it unchanged.
                            isLogout = true;
                            break;
                        case "js_switch":
                            // Only asks the SDK to log out; the page reload follows from
                            // onLogoutResult when the logout succeeds.
                            sdkLogout();

                            break;
                        case "js_serverpage":
                            submitExtendData(body, 1);
                            break;
                        case "js_create":
                            submitExtendData(body, 2);
                            break;
                        case "js_rolelevel":
                            submitExtendData(body, 4);
                            break;
                        case "js_logpayreport":
                            submitExtendData(body, 6);
                            break;
                        // Unknown commands are ignored.
                        default:

                    }

                } catch (JSONException e) {
                    Log.e(TAG," onState message failed to analyze");
                }

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GrAPI.getInstance().grExit(this);
        }
        // Returns false for every key, back or not, without passing it to super.onKeyDown.
        return false;
    }
    /**
     * Every key read below must be present in body: "yuan" and "vip" as ints, "power" as a long,
     * the rest as strings. A missing or unconvertible value throws a JSONException, which reaches
     * the catch in the jsToNative callback, and nothing is submitted. Creation time is fixed at 0,
     * and profession, gender and the guild role fields are fixed values.
     */
    private void submitExtendData(JSONObject body, int type) throws JSONException {

        Map<String, Object> req = new HashMap<>();
        GrUserExtraData grUserExtraData = new GrUserExtraData();
        grUserExtraData.setDataType(type);
        grUserExtraData.setServerID(body.getString("server_id"));
        grUserExtraData.setServerName(body.getString("server_name"));
        grUserExtraData.setRoleName(body.getString("role_name"));
        grUserExtraData.setRoleLevel(body.getString("level"));
        grUserExtraData.setRoleID(body.getString("role_id"));
        grUserExtraData.setOrderId(body.getString("orderid"));
        grUserExtraData.setMoney(body.getInt("yuan"));
        grUserExtraData.setMoneyNum(body.getString("money"));
        grUserExtraData.setRoleCreateTime(0L);
        grUserExtraData.setGuildId(body.getString("unionid"));
        grUserExtraData.setGuildName(body.getString("unionname"));
        grUserExtraData.setGuildLevel(body.getString("unionlevel"));
        grUserExtraData.setGuildLeader(body.getString("leaderName"));
        grUserExtraData.setPower(body.getLong("power"));
        grUserExtraData.setProfessionid(1);
        grUserExtraData.setProfession("战士");
        grUserExtraData.setGender("男");
        grUserExtraData.setProfessionroleid(0);
        grUserExtraData.setProfessionrolename("无");
        grUserExtraData.setVip(body.getInt("vip"));
        grUserExtraData.setGuildroleid(0);
        grUserExtraData.setGuildrolename("无");
        GrAPI.getInstance().grSubmitExtendData(this, grUserExtraData);
    }
    private void sdkLogout() {
        GrAPI.getInstance().grLogout(this);
    }

    private void gotoGame() {
        // Builds a message with cmd js_login and a body holding uid and token; for example uid 42
        // and token "abc" give body {"uid":42,"token":"abc"}.
        JSONObject jsonObj2 = new JSONObject();
        try {
                jsonObj2.put("uid", uid);
                jsonObj2.put("token", token);

                JSONObject jsonObj = new JSONObject();

                jsonObj.put("cmd", "js_login");
                jsonObj.put("body", jsonObj2);

                nativeAndroid.callExternalInterface("nativeToJs", jsonObj.toString());

                // The loading image is hidden only after the login message has been handed to the
                // page.
                hideLoadingView();

                Log.e(TAG,"loginSuccess");
            } catch (JSONException e) {
                Log.e(TAG," onState message failed to analyze");
            }
    }

    private void initView() {
        txt_version = findViewById(R.id.txt_version);
		txt_tip = findViewById(R.id.txt_tip);
        iv_bar = findViewById(R.id.iv_bar);
        txt_version.setVisibility(View.INVISIBLE);
        txt_tip.setVisibility(View.INVISIBLE);
        iv_bar.setVisibility(View.INVISIBLE);
    }

    /**
     * 开启图标的旋转
     */
    private void startAni() {
        // Turns the bar one full circle around its centre every 10000 ms, at constant speed,
        // starting over without end.
        Animation roBig = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        roBig.setDuration(10000);
        roBig.setRepeatMode(Animation.RESTART);//设置重复模式
        roBig.setRepeatCount(Animation.INFINITE);//设置重复次数
        roBig.setInterpolator(new LinearInterpolator());// 不停顿
        iv_bar.startAnimation(roBig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GrAPI.getInstance().grOnStart();
    }
    @Override
    protected void onPause() {
        super.onPause();
        GrAPI.getInstance().grOnPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        GrAPI.getInstance().grOnResume();
        // After the SDK resumes, any GLSurfaceView goes back to continuous rendering.
        refreshGamePage(this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GrAPI.getInstance().grOnNewIntent(intent);
    }
    @Override
    protected void onStop() {
        super.onStop();
        GrAPI.getInstance().grOnStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A duplicate instance skips grOnDestroy and leaves isFront true, because the alive
        // instance still owns the SDK and the flag.
        if (isDuplicate) {
            return;
        }
        GrAPI.getInstance().grOnDestroy();
        isFront = false;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        GrAPI.getInstance().grOnRestart();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GrAPI.getInstance().grOnConfigurationChanged(newConfig);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GrAPI.getInstance().grOnSaveInstanceState(outState);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GrAPI.getInstance().grOnActivityResult(requestCode, resultCode, data,this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GrAPI.getInstance().grOnRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    //画面刷新，让GLSurfaceView恢复持续渲染
    public static void refreshGamePage(Activity activity) {
        // Only a GLSurfaceView that is a direct child of the content view's first child, and only
        // when that child is a FrameLayout, is reached. Before loadJSScript runs, that first child
        // is the root of activity_main, so nothing changes unless it is a FrameLayout holding such
        // a view.
        FrameLayout rootLayout = activity.findViewById(android.R.id.content);
        int rootChildCount = rootLayout.getChildCount();
        if (rootChildCount > 0) {
            View rootChild = rootLayout.getChildAt(0);
            if (rootChild instanceof FrameLayout) {
                FrameLayout rootFrameLayout = (FrameLayout) rootChild;
                int frameChildCount = rootFrameLayout.getChildCount();
                if (frameChildCount > 0) {
                    for (int i = 0; i < frameChildCount; i++) {
                        View gameChild = rootFrameLayout.getChildAt(i);
                        if (gameChild instanceof GLSurfaceView) {
                            GLSurfaceView glSurfaceView = (GLSurfaceView) gameChild;
                            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                            glSurfaceView.onResume();
                        }
                    }
                }
            }
        }
    }

    /**
     * Buy count 1, coin count 10000 and the product name are fixed, while price and level must be
     * ints in body. vip is read here as a string but as an int in submitExtendData; any missing
     * key throws before grPay runs.
     */
    private void sdkPay(JSONObject body) throws JSONException {

        GrPayParams grPayParams = new GrPayParams();
        grPayParams.setBuyNum(1);
        grPayParams.setCoinNum(10000);
        grPayParams.setExtension(body.getString("extension"));
        grPayParams.setPrice(body.getInt("price"));
        grPayParams.setProductId(body.getString("platform2cp"));
        grPayParams.setProductName("灵符");
        grPayParams.setProductDesc(body.getString("goodsdesc"));
        grPayParams.setRoleId(body.getString("role_id"));
        grPayParams.setRoleLevel(body.getInt("level"));
        grPayParams.setRoleName(body.getString("role_name"));
        grPayParams.setServerId(body.getString("server_id"));
        grPayParams.setServerName(body.getString("server_name"));
        grPayParams.setVip(body.getString("vip"));

        GrAPI.getInstance().grPay(this, grPayParams);
    }


    private void showLoadingView() {
        // The image is added only once: calls made while it is shown do nothing. addContentView
        // stacks it over the current content at full size.
        if (imageView == null) {
            imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setImageResource(R.drawable.bg_loading_01);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addContentView(imageView, lp);
        }
    }

    private void hideLoadingView() {
        if (imageView != null) {
            // Removes the image from the content view that addContentView put it in, clears the
            // drawable callback and drops the reference, so a later showLoadingView creates a new
            // image.
            ((ViewGroup) imageView.getParent()).removeView(imageView);
            Drawable drawable = imageView.getDrawable();
            imageView.setImageDrawable(null);
            drawable.setCallback(null);
            imageView = null;
        }
    }
}
