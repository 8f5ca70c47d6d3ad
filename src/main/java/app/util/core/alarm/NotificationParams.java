/*
 * Supplies one fixed string through a method shared by all callers.
 */
package app.util.core.alarm;

public class NotificationParams {

    public static String extra() {
        return "reminder";
    }
}
