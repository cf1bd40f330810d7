// Stand-in for the framework's SimpleLogger (com.newland.base is not available): forwards to java.util.logging.
package com.newland.base.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps a java.util.logging Logger named by class; debug is FINE, warn WARNING, error SEVERE.
 */
public class SimpleLogger {
    private final Logger logger;

    private SimpleLogger(Class<?> cls) {
        logger = Logger.getLogger(cls.getName());
    }

    public static SimpleLogger getInitLogger(Class<?> cls) {
        return new SimpleLogger(cls);
    }

    public boolean isDebugLevel() {
        return logger.isLoggable(Level.FINE);
    }

    public void debug(String msg) {
        logger.fine(msg);
    }

    public void info(String msg) {
        logger.info(msg);
    }

    public void warn(String msg) {
        logger.warning(msg);
    }

    public void error(String msg) {
        logger.severe(msg);
    }

    public void error(String msg, Throwable t) {
        logger.log(Level.SEVERE, msg, t);
    }
}
