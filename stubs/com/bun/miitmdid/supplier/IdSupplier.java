// Stand-in for the MSA OAID SDK's IdSupplier (com.bun.miitmdid.supplier): the device's advertising ids.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
