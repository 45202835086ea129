// Stand-in for the MSA device-id SDK.
package com.bun.supplier;
public interface IdSupplier {
    String getOAID();
    String getVAID();
    String getAAID();
}
