/*
 * Returns obj when it is non-null, otherwise defaultObj; if both are null, a NullPointerException
 * names defaultObj.
 */
package unnamed;

import java.util.Objects;

public class RequireNonNullElse {
    public static Object requireNonNullElse(Object obj, Object defaultObj) {
        if (obj != null) {
            return obj;
        } else {
            return Objects.requireNonNull(defaultObj, "defaultObj");
        }
    }
}
