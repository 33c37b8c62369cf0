/*
 * A strategy that gives a handler method's description text, or an empty Optional when there is
 * none.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.Optional;

import ru.valroren.japido.BuilderContext;

public interface ApiMethodDescriptionProvider {

    Optional<String> getDescription(BuilderContext context, Method controllerHandler);
}
