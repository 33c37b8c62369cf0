/*
 * A strategy that lists the responses documented for a handler method, given the builder context.
 */
package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.List;

import ru.valroren.japido.BuilderContext;
import ru.valroren.japido.om.ApiResponse;

public interface ApiResponseProvider {

    List<ApiResponse> getResponses(BuilderContext context, Method controllerHandler);
}
