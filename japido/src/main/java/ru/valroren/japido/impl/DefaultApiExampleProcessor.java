/*
 * A fallback example processor that accepts any example string and wraps it, unchanged, in a
 * single ProcessedApiExample tagged with this processor's class name.
 */
package ru.valroren.japido.impl;

import java.util.Collections;
import java.util.List;

import ru.valroren.japido.BuilderContext;
import ru.valroren.japido.om.ProcessedApiExample;
import ru.valroren.japido.spec.ApiExampleProcessor;

public class DefaultApiExampleProcessor implements ApiExampleProcessor {
    @Override
    public boolean isApplicable(BuilderContext context, String example) {
        return true;
    }

    @Override
    public List<ProcessedApiExample> process(BuilderContext context, String example) {
        ProcessedApiExample processedApiExample = new ProcessedApiExample();
        // getClass() returns the runtime class, so a subclass records its own name here.
        processedApiExample.setProcessor(this.getClass().getName());
        processedApiExample.setExample(example);
        return Collections.singletonList(processedApiExample);
    }
}
