/*
 * A strategy that resolves the type of a named handler-method parameter as a string, returning
 * empty when it is unknown.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.Optional;

import ru.valroren.japido.BuilderContext;

public interface ApiMethodParameterTypeResolver {

    Optional<String> resolveType(BuilderContext context, Method controllerHandler, String parameterName);
}
