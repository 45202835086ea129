/*
 * Asks MdidSdkHelper for the device identifiers and passes them on to a caller. getDeviceIds
 * starts the SDK with this object as its listener and logs the code that comes back. When the SDK
 * calls OnSupport, the OAID, VAID and AAID are read from the supplier and handed to the
 * AppIdsUpdater given to the constructor, followed by the support flag.
 */
package com.gr.sdk.msa;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.solsavio.sdk.utils.LogUtil;

public class MiitHelper implements IIdentifierListener
{
    private AppIdsUpdater _listener;

    public interface AppIdsUpdater
    {
        void OnIdsAvalid(String oaid, String vaid, String aaid);
        void initCallback(int value);
        void isSupport(boolean value);//判断是否支持
    }

    public MiitHelper(AppIdsUpdater callback)
    {
       _listener = callback;
    }

    public void getDeviceIds(Context cxt)
    {
        int code = CallFromReflect(cxt);
        LogUtil.i("return value: " + code);
    }

    private int DirectCall(Context cxt)
    {
        return new MdidSdk().InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier)
    {
        // A null supplier returns before the listener is touched, so in that case neither the ids
        // nor isSupport are reported.
        if(_supplier == null)
        {
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        // With no listener, the ids are read and then dropped.
        if(null != _listener)
        {
            _listener.OnIdsAvalid(oaid,vaid,aaid);
            _listener.isSupport(isSupport);
        }
    }

    public int CallFromReflect(Context cxt)
    {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }
}
