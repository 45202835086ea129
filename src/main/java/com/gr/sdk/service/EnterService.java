/*
 * A single shared instance that builds report requests against the msdk domain. Each method starts
 * from a copy of getSignBaseMap, adds its own parameters, and posts the result through
 * XUtilsManager to the domain plus a fixed path. The reply is parsed as ReportBean and passed to
 * the caller's callback together with the request code.
 */
package com.gr.sdk.service;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.LoginReturn;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.imp.XUtilsManager;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.BaseService;
import com.gr.sdk.bean.ReportBean;

import java.util.HashMap;
import java.util.Map;

public class EnterService extends BaseService {

    /**
     * volatile is needed so that a thread reading it outside the lock in getInstance sees a fully
     * built instance.
     */
    private volatile static EnterService instance;

    protected static final String GET_REPORT_URL = "/getReport.php";

    protected static final String GET_VIRTUAL_REPORT_URL = "/getVirtualReport.php";

    public static EnterService getInstance() {
        if (instance == null) {
            synchronized (EnterService.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new EnterService();
                }
            }
        }
        return instance;
    }

    public void getReportUrl(String orderID, String price, int requestCode, HttpCallBack callBack) {
        // The session must already be set before this call, because its user name is read on the
        // next lines; a null session would throw there.
        LoginReturn loginReturn = GrBaseInfo.getInstance().getSessionObj();
        // The puts below go into this copy and not into the map that getSignBaseMap returned.
        Map<String, String> paramMap = new HashMap<String, String>(getSignBaseMap());
        paramMap.put("user_name", loginReturn.getUname());
        paramMap.put("game_id", GrBaseInfo.getInstance().getAppId());
        paramMap.put("agent_id", GrBaseInfo.getInstance().getAgentId());
        paramMap.put("site_id", GrBaseInfo.getInstance().getSiteId());
        paramMap.put("is_test", "test");
        paramMap.put("pay_amount", price);
        paramMap.put("order_id", orderID);
        // getBaseMap is applied last, so any key it shares with the entries above replaces their
        // values.
        paramMap.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(requestCode, GrSDK.getInstance().getDomainMsdk() + GET_REPORT_URL, paramMap, ReportBean.class, callBack);
    }

    public void getVirtualReportUrl(int requestCode, HttpCallBack callBack) {
        GrBaseInfo.getInstance().getSessionObj();
        // Unlike getReportUrl, this sends only the signed base parameters and is_test, with no
        // session, game or order fields.
        Map<String, String> paramMap = new HashMap<String, String>(getSignBaseMap());
        paramMap.put("is_test", "test");
        XUtilsManager.getInstance().postHttp(requestCode, GrSDK.getInstance().getDomainMsdk() + GET_VIRTUAL_REPORT_URL, paramMap, ReportBean.class, callBack);
    }

}
