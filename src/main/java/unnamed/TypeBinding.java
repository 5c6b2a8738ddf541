package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Attaches a class reference, together with a null-safety flag, to the annotated element.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeBinding {
    boolean nullSafe() default true; Class value();

}
