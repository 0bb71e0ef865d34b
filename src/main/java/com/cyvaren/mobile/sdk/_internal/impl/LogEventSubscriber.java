/*
 * Forwards LogEvent messages from an Otto bus to Logger2, choosing error, debug or info by the
 * event's level.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.Logger2;
import com.cyvaren.mobile.sdk._internal.impl.event.LogEvent;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class LogEventSubscriber {

    private final Bus bus;

    public LogEventSubscriber(Bus bus) {
        this.bus = bus;
        // Because it registers in its constructor, the subscriber receives events as soon as it is
        // built.
        this.bus.register(this);
    }

    @Subscribe
    public void onLogEvent(LogEvent event) {
        switch (event.level) {
            case ERROR:
                Logger2.error(event.tag, event.message, event.throwable);
                break;

            case DEBUG:
                Logger2.debug(event.tag, event.message);
                break;

            // Any level other than ERROR and DEBUG is logged as info, and only ERROR passes the
            // throwable. A null level makes the switch throw NullPointerException.
            default:
                Logger2.info(event.tag, event.message);
                break;
        }
    }
}
