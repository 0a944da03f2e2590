/*
 * Callback contract taking one boolean flag; MyListener always invokes it with true.
 */
package com.norletor.appworld.interfacepackage;

public interface NotifyFragments {
    void getData(boolean isNotification);
}
