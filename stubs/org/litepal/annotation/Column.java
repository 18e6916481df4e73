// Stand-in for LitePal (org.litepal), not served by any registry: column options of a bean field.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ignore keeps a field out of the table; index gives its column an index.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    boolean ignore() default false;

    boolean index() default false;
}
