package ru.valroren.japido.om;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * One result of an ApiExampleProcessor: the name of the processor and the text it made.
 */
public class ProcessedApiExample {

    private String processor;
    private String example;

    public String getProcessor() {
        return processor;
    }

    public void setProcessor(String processor) {
        this.processor = processor;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).
                append("processor", processor).
                append("example", example).
                toString();
    }
}
