/*
 * Callback contract that hands a single session identifier string to its implementer.
 */
package com.norletor.appworld.interfacepackage;

public interface SessionId {
    public void getSessionId(String sessionId);
}
