/*
 * A strategy that tests whether it can handle an example string and turns that string into
 * processed examples.
 */
package ru.valroren.japido.spec;

import java.util.List;

import ru.valroren.japido.BuilderContext;
import ru.valroren.japido.om.ProcessedApiExample;

public interface ApiExampleProcessor {

    boolean isApplicable(BuilderContext context, String example);

    List<ProcessedApiExample> process(BuilderContext context, String example);
}
