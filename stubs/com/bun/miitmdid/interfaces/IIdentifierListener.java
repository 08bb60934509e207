// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served here): only the members this app calls. The app
// uses two API generations: the old OnSupport(boolean, IdSupplier) and the new onSupport(IdSupplier); the new
// one forwards to the old, so a listener overrides whichever its generation has.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    default void onSupport(IdSupplier supplier) {
        OnSupport(supplier != null && supplier.isSupported(), supplier);
    }

    default void OnSupport(boolean isSupport, IdSupplier supplier) {
    }
}
