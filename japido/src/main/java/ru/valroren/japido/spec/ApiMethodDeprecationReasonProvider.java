/*
 * A strategy that gives a handler method's deprecation reason, or an empty Optional when it has
 * none.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.Optional;

import ru.valroren.japido.BuilderContext;

public interface ApiMethodDeprecationReasonProvider {

    Optional<String> getDeprecationReason(BuilderContext context, Method controllerHandler);
}
