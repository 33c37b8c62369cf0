/*
 * A strategy that maps a handler method to the qualifier of its API resource, returning empty when
 * none can be resolved.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.Optional;

import ru.valroren.japido.BuilderContext;
import ru.valroren.japido.om.ApiResourceQualifier;

public interface ApiResourceResolver {

    Optional<ApiResourceQualifier> resolveResource(BuilderContext context, Method controllerHandler);
}
