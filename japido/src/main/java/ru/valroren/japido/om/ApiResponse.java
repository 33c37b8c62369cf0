package ru.valroren.japido.om;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * One response declared for a handler, as an ApiResponseProvider gives it. build() groups these
 * by HTTP code, which must not be null.
 */
public class ApiResponse {

    private String httpCode;
    private String description;

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).
                append("httpCode", httpCode).
                append("description", description).
                toString();
    }
}
