/* STAND-IN for the device's OAID service (see core/MdidSdkHelper.java). */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
