/*
 * Method annotation kept at run time, so reflection can read it; its single string value is
 * optional.
 */
package f.b;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {
    String value() default "";
}
