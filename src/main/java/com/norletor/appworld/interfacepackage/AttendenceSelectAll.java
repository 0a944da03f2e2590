/*
 * Callback contract passing one boolean select-all state to its implementer.
 */
package com.norletor.appworld.interfacepackage;

public interface AttendenceSelectAll {
    public void getSelectAll(boolean isCheck);
}
