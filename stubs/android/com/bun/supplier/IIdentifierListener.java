// Stand-in for the MSA device-id SDK.
package com.bun.supplier;
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
