// Stand-in for Forge's OnlyIn: a marker, ignored here since one process runs both sides.
package net.minecraftforge.api.distmarker;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface OnlyIn {
	Dist value();

	Class<?> _interface() default Object.class;
}
