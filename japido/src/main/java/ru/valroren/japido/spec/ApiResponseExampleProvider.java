package ru.valroren.japido.spec;

import java.lang.reflect.Method;
import java.util.List;

import ru.valroren.japido.BuilderContext;

public interface ApiResponseExampleProvider {

    /**
     * Examples for the handler's responses with one HTTP code, as raw strings.
     */
    List<String> getExamples(BuilderContext context, Method controllerHandler, String httpCode);
}
