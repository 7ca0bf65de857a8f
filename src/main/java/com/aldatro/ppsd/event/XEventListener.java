/*
 * Callback that XEventBus.post invokes once per posted event.
 */
package com.aldatro.ppsd.event;

import com.aldatro.ppsd.bean.XEventData;

public interface XEventListener {
    void registerMessage(XEventData data);
}
