/*
 * A strategy that chooses a version for an already built API method and its handler, returning
 * empty when none applies.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.Optional;

import ru.valroren.japido.BuilderContext;
import ru.valroren.japido.om.ApiMethod;

public interface ApiVersionResolver {

    Optional<String> resolveVersion(BuilderContext context, Method controllerHandler, ApiMethod method);
}
