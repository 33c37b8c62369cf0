/*
 * Reports a controller handler method as deprecated only when it carries the runtime-retained
 * @Deprecated annotation itself; the context argument is not consulted.
 */
package ru.valroren.japido.impl;

import java.lang.reflect.Method;

import ru.valroren.japido.BuilderContext;
import ru.valroren.japido.spec.ApiMethodDeprecatedResolver;

public class AnnotationApiMethodDeprecatedResolver implements ApiMethodDeprecatedResolver {
    @Override
    public boolean isDeprecated(BuilderContext context, Method controllerHandler) {
        return controllerHandler.isAnnotationPresent(Deprecated.class);
    }
}
