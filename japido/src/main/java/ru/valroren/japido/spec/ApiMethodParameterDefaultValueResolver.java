/*
 * A strategy that resolves the default value of a named handler-method parameter, returning empty
 * when there is none.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.Optional;

import ru.valroren.japido.BuilderContext;

public interface ApiMethodParameterDefaultValueResolver {

    Optional<String> resolveDefaultValue(BuilderContext context, Method controllerHandler, String parameterName);
}
