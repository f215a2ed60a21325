/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, an aar that no reachable repository serves):
 * JLibrary, its start-up entry. Only the member the SDK calls; it does nothing here.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
