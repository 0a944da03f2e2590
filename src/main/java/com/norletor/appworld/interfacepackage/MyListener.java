/*
 * Holds one NotifyFragments callback and forwards a notification to it when asked.
 */
package com.norletor.appworld.interfacepackage;

public class MyListener {
    NotifyFragments notifyFragments;

    public void MyListenerEvent(NotifyFragments notifyFragments){
        this.notifyFragments = notifyFragments;
    }

    public void notifyHomeworkFragment(){
        // Nothing happens until MyListenerEvent has registered a callback, and the flag sent is
        // always true.
        if (notifyFragments != null){
            notifyFragments.getData(true);
        }
    }
}
