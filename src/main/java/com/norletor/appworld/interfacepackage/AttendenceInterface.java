/*
 * Callback contract reporting an item position and an integer value to its implementer.
 */
package com.norletor.appworld.interfacepackage;

public interface AttendenceInterface {
    public void getItemClick(int position, int value);
}
