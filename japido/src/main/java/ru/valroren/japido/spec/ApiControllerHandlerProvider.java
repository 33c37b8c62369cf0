/*
 * A strategy that lists the handler methods of one controller class, given the builder context.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.List;

import ru.valroren.japido.BuilderContext;

public interface ApiControllerHandlerProvider {

    List<Method> getControllerHandlers(BuilderContext context, Class controller);
}
