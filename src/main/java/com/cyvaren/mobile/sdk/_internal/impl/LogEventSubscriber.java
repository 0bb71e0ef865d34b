package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.Logger2;
import com.cyvaren.mobile.sdk._internal.impl.event.LogEvent;

import app.ui.Sq;
import app.ui.Sx;

public class LogEventSubscriber {

    private final Sq bus;

    /**
     * Registers itself on the bus during construction. Only ERROR passes the throwable on, and
     * levels other than ERROR and DEBUG are logged as info.
     */
    public LogEventSubscriber(Sq bus) {
        this.bus = bus;
        this.bus.register(this);
    }

    @Sx
    public void onLogEvent(LogEvent event) {
        switch (event.level) {
            case ERROR:
                Logger2.error(event.tag, event.message, event.throwable);
                break;

            case DEBUG:
                Logger2.debug(event.tag, event.message);
                break;

            default:
                Logger2.info(event.tag, event.message);
                break;
        }
    }
}
