/*
 * Callback contract receiving one boolean connectivity flag from whoever calls it.
 */
package com.norletor.appworld.interfacepackage;

public interface NetworkConnection {
    public void onNetworkConnectionChanged(boolean isConnected);
}
