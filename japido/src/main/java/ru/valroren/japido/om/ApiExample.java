/*
 * A mutable holder that pairs one raw example string with the results example processors produced
 * from it. toString renders both fields through commons-lang ToStringBuilder.
 */
package ru.valroren.japido.om;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ApiExample {

    private String example;

    /**
     * This is null until set, and the getter returns the stored list itself rather than a copy.
     */
    private List<ProcessedApiExample> processedExamples;

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public List<ProcessedApiExample> getProcessedExamples() {
        return processedExamples;
    }

    public void setProcessedExamples(List<ProcessedApiExample> processedExamples) {
        this.processedExamples = processedExamples;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).
                append("example", example).
                append("processedExamples", processedExamples).
                toString();
    }
}
