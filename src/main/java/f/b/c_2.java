/*
 * Runtime parameter annotation carrying only an encoded flag, false unless set; it takes no string
 * value.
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
public @interface c_2 {
    boolean encoded() default false;
}
