/*
 * A mutable data holder describing one API operation: the resource and method qualifiers it
 * belongs to, its parameters, description, deprecation flag and reason, response representations
 * and request examples. Each field is written through its setter and read back unchanged. The list
 * getters return the stored list itself, so a change made by one caller is seen by every other
 * holder of that reference. toString lists all eight fields through commons-lang ToStringBuilder.
 */
package ru.valroren.japido.om;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ApiMethod {

	/**
	 * The qualifier of the owning resource. ResourcePrefixApiVersionResolver reads its URI and
	 * needs it to be non-null.
	 */
	private ApiResourceQualifier resource;
    private ApiMethodQualifier qualifier;
    private List<ApiMethodParameter> parameters;
    private List<String> description;
    /**
     * This stays false until setDeprecated is called, while the list fields start as null.
     */
    private boolean deprecated;
    /**
     * It is not checked against the deprecated flag, so either one may be set without the other.
     */
    private List<String> deprecationReason;
    private List<ApiResponseRepresentation> responses;
    private List<ApiExample> requests;

    public ApiMethodQualifier getQualifier() {
        return qualifier;
    }

    public void setQualifier(ApiMethodQualifier qualifier) {
        this.qualifier = qualifier;
    }

    public List<ApiMethodParameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<ApiMethodParameter> parameters) {
        this.parameters = parameters;
    }

    public List<String> getDescription() {
        return description;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }
	 
	public List<ApiResponseRepresentation> getResponses() {
		return responses;
	}

	public void setResponses(List<ApiResponseRepresentation> responses) {
		this.responses = responses;
	}

	public ApiResourceQualifier getResource() {
		return resource;
	}

	public void setResource(ApiResourceQualifier resource) {
		this.resource = resource;
	}

	public List<ApiExample> getRequests() {
		return requests;
	}

	public void setRequests(List<ApiExample> requests) {
		this.requests = requests;
	}

    public List<String> getDeprecationReason() {
        return deprecationReason;
    }

    public void setDeprecationReason(List<String> deprecationReason) {
        this.deprecationReason = deprecationReason;
    }

    @Override
	public String toString() {
		return new ToStringBuilder(this).
				append("resource", resource).
				append("qualifier", qualifier).
				append("parameters", parameters).
				append("description", description).
				append("deprecated", deprecated).
				append("deprecationReason", deprecationReason).
				append("responses", responses).
				append("requests", requests).
				toString();
	}
}
