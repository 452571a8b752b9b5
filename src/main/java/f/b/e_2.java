/*
 * Runtime method annotation with one optional string value, which reflection reads from the
 * annotated method.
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
public @interface e_2 {
    String value() default "";
}
