// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served here): only the members this app calls.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    boolean isSupported();

    boolean isLimited();
}
