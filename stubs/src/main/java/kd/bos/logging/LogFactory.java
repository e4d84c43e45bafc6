/*
 * Stand-in for the platform's log factory: hands out a Log named after the class.
 */
package kd.bos.logging;

public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        return new Log(clazz.getName());
    }
}
