/*
 * Runtime-retained annotation with an optional string value and an encoding string defaulting to
 * "binary".
 */
package L2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface q {
    String encoding() default "binary";
    String value() default "";
}
