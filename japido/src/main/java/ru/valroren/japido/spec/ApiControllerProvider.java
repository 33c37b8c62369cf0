/*
 * A strategy that supplies the controller classes to document, given the builder context.
 */
package ru.valroren.japido.spec;

import java.util.List;

import ru.valroren.japido.BuilderContext;

public interface ApiControllerProvider {

    List<Class> getControllers(BuilderContext context);
}
