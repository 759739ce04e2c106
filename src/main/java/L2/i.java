/*
 * Runtime-retained annotation with a required string value and an allowUnsafeNonAsciiValues flag,
 * off by default.
 */
package L2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface i {
    boolean allowUnsafeNonAsciiValues() default false;
    String value();
}
