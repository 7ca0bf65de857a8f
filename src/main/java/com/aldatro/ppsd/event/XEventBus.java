/*
 * A process-wide publish/subscribe hub. Listeners go into a static copy-on-write list, and post
 * passes each event to every registered listener, one after another, on the caller's thread.
 */
package com.aldatro.ppsd.event;

import com.aldatro.ppsd.bean.XEventData;

import java.util.concurrent.CopyOnWriteArrayList;

public class XEventBus {
    public static XEventBus mXEventBus;
    public static CopyOnWriteArrayList<XEventListener> mListeners = new CopyOnWriteArrayList<>();

    public static XEventBus getDefault(){
        if (mXEventBus == null){
            mXEventBus = new XEventBus();
        }
        return mXEventBus;
    }

    public void register(XEventListener listener){
        if (!mListeners.contains(listener)){
            mListeners.add(listener);
        }
    }

    /**
     * Loops until remove returns false, which drops every copy of the listener from the list.
     */
    public void unregister(XEventListener listener){
        while (mListeners.remove(listener));
    }

    public void post(XEventData eventData){
        for (XEventListener listener : mListeners){
            listener.registerMessage(eventData);
        }
    }
}
