/*
 * A strategy that names a handler method's parameters as a set, so each name appears once.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.Set;

import ru.valroren.japido.BuilderContext;

public interface ApiMethodParameterProvider {

    Set<String> getMethodParameters(BuilderContext context, Method controllerHandler);
}
