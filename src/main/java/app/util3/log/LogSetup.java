package app.util3.log;

import app.util3.FileLogUtil;

/**
 * Applies the stored debug switches to the loggers.
 */
public final class LogSetup {

    private LogSetup() {
    }

    public static void init() {
        FileLogUtil.loadDebugFlags();
    }
}
