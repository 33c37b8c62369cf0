package ru.valroren.japido.om;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Names a resource by its URI. Equal URIs make equal qualifiers, so methods of one version that
 * resolve to the same URI share one ApiResource.
 */
public class ApiResourceQualifier {

    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ApiResourceQualifier && Objects.equals(uri, ((ApiResourceQualifier) o).uri);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uri);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).
                append("uri", uri).
                toString();
    }
}
