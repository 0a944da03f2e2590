/*
 * Callback contract with the same boolean select-all shape, kept as its own type.
 */
package com.norletor.appworld.interfacepackage;

public interface EmployeeAttendenceSelectAll {
    public void getSelectAll(boolean isCheck);
}
