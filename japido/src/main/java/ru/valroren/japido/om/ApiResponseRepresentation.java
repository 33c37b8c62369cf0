/*
 * Groups one method's responses by HTTP code, keeping their descriptions and examples; toString
 * prints all three fields.
 */
package ru.valroren.japido.om;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * All responses of a method that share one HTTP code: their descriptions and examples.
 */
public class ApiResponseRepresentation {

    private String httpCode;
    /**
     * Equal descriptions from responses with the same code appear once: two 200 "found" responses
     * give ["found"].
     */
    private List<String> description;
    /**
     * Filled once per code, so two responses with code 200 still give one example per example
     * text.
     */
    private List<ApiExample> examples;

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public List<String> getDescription() {
        return description;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public List<ApiExample> getExamples() {
        return examples;
    }

    public void setExamples(List<ApiExample> examples) {
        this.examples = examples;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).
                append("httpCode", httpCode).
                append("description", description).
                append("examples", examples).
                toString();
    }
}
