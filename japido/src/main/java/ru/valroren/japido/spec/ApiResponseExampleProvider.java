package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.List;

import ru.valroren.japido.BuilderContext;

public interface ApiResponseExampleProvider {

    /**
     * Examples for one response type of the handler, as raw strings.
     */
    List<String> getExamples(BuilderContext context, Method controllerHandler, String type);
}
