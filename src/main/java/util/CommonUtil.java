/*
 * Static helpers with no state.
 */
package util;

/**
 * Small helpers of the social component.
 */
public class CommonUtil {

    /**
     * New instance through the no-arg constructor, or null when it cannot be made.
     */
    public static <T> T newInstance(Class<T> clz) {
        try {
            // Any failure, such as a missing accessible no-arg constructor or an abstract class,
            // is logged and returns null.
            return clz.newInstance();
        } catch (Exception e) {
            LogUtil.error("newInstance " + clz + ": " + e);
            return null;
        }
    }

    public static String safeString(String text) {
        // null becomes an empty string; any other text is returned unchanged.
        return text == null ? "" : text;
    }
}
