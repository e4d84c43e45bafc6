/*
 * Stand-in for the platform's log: writes through java.util.logging, fills each {} of a message
 * with the next argument, and logs a trailing Throwable with its stack trace.
 */
package kd.bos.logging;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

    private final Logger logger;

    Log(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void info(String message, Object... args) {
        write(Level.INFO, message, args);
    }

    public void error(String message, Object... args) {
        write(Level.SEVERE, message, args);
    }

    public void error(Throwable throwable) {
        logger.logp(Level.SEVERE, logger.getName(), null, String.valueOf(throwable), throwable);
    }

    private void write(Level level, String message, Object[] args) {
        if (!logger.isLoggable(level)) {
            return;
        }
        Throwable thrown = null;
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            thrown = (Throwable) args[args.length - 1];
            args = Arrays.copyOf(args, args.length - 1);
        }
        StringBuilder text = new StringBuilder();
        int from = 0;
        int argIndex = 0;
        int at;
        while (args != null && argIndex < args.length && (at = message.indexOf("{}", from)) >= 0) {
            text.append(message, from, at).append(args[argIndex++]);
            from = at + 2;
        }
        text.append(message.substring(from));
        logger.logp(level, logger.getName(), null, text.toString(), thrown);
    }
}
