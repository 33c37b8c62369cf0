/*
 * A strategy that decides from a handler method whether its API method counts as deprecated.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;

import ru.valroren.japido.BuilderContext;

public interface ApiMethodDeprecatedResolver {

    boolean isDeprecated(BuilderContext context, Method controllerHandler);
}
