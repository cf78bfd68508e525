// Stand-in for ADAL's com.microsoft.aad.adal.PromptBehavior: when interactive sign-in may prompt.
package com.microsoft.aad.adal;

public enum PromptBehavior {
    Auto
}
