/*
 * A strategy that decides whether a named parameter of a handler method is deprecated.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;

import ru.valroren.japido.BuilderContext;

public interface ApiMethodParameterDeprecatedResolver {

    boolean isDeprecated(BuilderContext context, Method controllerHandler, String parameterName);
}
