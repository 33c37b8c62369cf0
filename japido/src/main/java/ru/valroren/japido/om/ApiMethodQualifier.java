package ru.valroren.japido.om;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * What an ApiMethodResolver gives for a handler: the HTTP method it answers.
 */
public class ApiMethodQualifier {

    private String httpMethod;

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).
                append("httpMethod", httpMethod).
                toString();
    }
}
