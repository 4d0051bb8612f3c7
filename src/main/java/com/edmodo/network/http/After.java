/*
 * Names a callback that receives the arguments and the parsed result of a service call once the
 * request succeeds. Given as value (@After(X.class)) or as callback (@After(callback = X.class));
 * the class needs a no-argument constructor.
 */
package com.edmodo.network.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface After {
    Class<? extends InvokeAfter> value() default InvokeAfter.class;

    Class<? extends InvokeAfter> callback() default InvokeAfter.class;

    interface InvokeAfter<T> {
        void invoke(Object[] args, T result);
    }
}
