/* STAND-IN for the device's OAID service (see core/MdidSdkHelper.java). */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
