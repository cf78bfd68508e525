// Stand-in for ADAL's com.microsoft.aad.adal.AuthenticationSettings: the process-wide settings
// (whether to use the broker app; this stand-in signs in the same way either way).
package com.microsoft.aad.adal;

public enum AuthenticationSettings {
    INSTANCE;

    private boolean useBroker;

    public boolean getUseBroker() {
        return useBroker;
    }

    public void setUseBroker(boolean useBroker) {
        this.useBroker = useBroker;
    }
}
