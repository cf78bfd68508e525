// Stand-in for ADAL's com.microsoft.aad.adal.Telemetry: the process-wide telemetry hub; the registered
// dispatcher gets one event per token request.
package com.microsoft.aad.adal;

import java.util.Map;

public final class Telemetry {

    private static final Telemetry INSTANCE = new Telemetry();

    private IDispatcher dispatcher;

    private Telemetry() {
    }

    public static Telemetry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerDispatcher(IDispatcher dispatcher, boolean aggregationRequired) {
        this.dispatcher = dispatcher;
    }

    synchronized void dispatch(Map<String, String> event) {
        if (dispatcher != null) {
            dispatcher.dispatchEvent(event);
        }
    }
}
