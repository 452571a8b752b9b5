/*
 * Runtime method annotation that requires a method string, with an optional path string and a
 * hasBody flag defaulting to false.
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
public @interface g {
    String method();

    String path() default "";

    boolean hasBody() default false;
}
