// Stand-in for ADAL's com.microsoft.aad.adal.IDispatcher: receives telemetry events.
package com.microsoft.aad.adal;

import java.util.Map;

public interface IDispatcher {

    void dispatchEvent(Map<String, String> events);
}
