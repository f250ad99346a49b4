/*
 * Starts the identifier SDK on construction and passes the device OAID to the given updater once
 * the SDK reports support.
 */
package com.wellavan.tools;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 获取设备OAID，结果交给AppIdsUpdater
 */
public class OaidHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

    private final AppIdsUpdater updater;

    public OaidHelper(Context context, AppIdsUpdater updater) {
        this.updater = updater;
        // This object is the listener, so OnSupport may run during or after the constructor; the
        // updater is stored first so it is set by then.
        MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // Without support or a supplier the updater is not called at all.
        if (isSupport && supplier != null) {
            updater.OnIdsAvalid(supplier.getOAID());
        }
    }
}
