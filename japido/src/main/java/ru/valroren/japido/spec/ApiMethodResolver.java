/*
 * A strategy that maps a handler method to its API method qualifier, returning empty when none can
 * be resolved.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.Optional;

import ru.valroren.japido.BuilderContext;
import ru.valroren.japido.om.ApiMethodQualifier;

public interface ApiMethodResolver {

    Optional<ApiMethodQualifier> resolveMethod(BuilderContext context, Method controllerHandler);
}
