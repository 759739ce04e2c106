/*
 * Runtime-retained annotation taking a required string array and an allowUnsafeNonAsciiValues
 * flag, off by default.
 */
package L2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface k {
    boolean allowUnsafeNonAsciiValues() default false;
    String[] value();
}
