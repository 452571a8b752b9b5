/*
 * Runtime parameter annotation with an optional string value and an encoding string that is binary
 * unless given.
 */
package f.b;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface n {
    String value() default "";

    String encoding() default "binary";
}
