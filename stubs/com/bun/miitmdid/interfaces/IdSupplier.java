/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, an aar that no reachable repository serves):
 * the holder of the device ids.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();
}
