/*
 * Declares the base type whose subclasses each report one log type string.
 */
package app.logs;

public abstract class LogSource {
    /**
     * 日志类型
     */
    public abstract String getType();
}
