/*
 * A strategy that supplies raw request example strings for a handler method.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.List;

import ru.valroren.japido.BuilderContext;

public interface ApiRequestExampleProvider {

    List<String> getExamples(BuilderContext context, Method controllerHandler);
}
