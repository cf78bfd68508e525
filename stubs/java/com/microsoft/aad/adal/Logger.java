// Stand-in for ADAL's com.microsoft.aad.adal.Logger: the process-wide logger; the external logger
// gets the stand-in's messages.
package com.microsoft.aad.adal;

/**
 * Passes each message to the last external logger set, with a null additional message, or else
 * drops it.
 */
public final class Logger {

    public enum LogLevel {
        Error,
        Info
    }

    public interface ILogger {
        void Log(String tag, String message, String additionalMessage, LogLevel level, ADALError errorCode);
    }

    private static final Logger INSTANCE = new Logger();

    private ILogger externalLogger;

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public synchronized void setExternalLogger(ILogger externalLogger) {
        this.externalLogger = externalLogger;
    }

    synchronized void log(String tag, String message, LogLevel level, ADALError errorCode) {
        if (externalLogger != null) {
            externalLogger.Log(tag, message, null, level, errorCode);
        }
    }
}
