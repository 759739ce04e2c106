/*
 * Runtime-retained annotation with a single optional string value defaulting to empty.
 */
package L2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface m {
    String value() default "";
}
