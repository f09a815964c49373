// Stand-in for the maker's shared library: marks a sub-command method of a CommandPerformer.
package ixririo.plugins.commons.commands.reflective;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Cmd {

    String desc() default "";

    boolean requireOp() default false;

}
