/*
 * A strategy that gives the description of a named handler-method parameter, or an empty Optional
 * when there is none.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.Optional;

import ru.valroren.japido.BuilderContext;

public interface ApiMethodParameterDescriptionProvider {

    Optional<String> getDescription(BuilderContext context, Method controllerHandler, String parameterName);
}
