/*
 * Returns the key from a method, so every caller shares one spelling.
 */
package app.util.core.alarm;

public class ExtraKey {

    // Marks a main screen opened from a reminder.
    public static String key() {
        return "launch_source";
    }
}
