/*
 * A mutable holder that groups API methods under one resource qualifier and renders both fields
 * through ToStringBuilder.
 */
package ru.valroren.japido.om;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ApiResource {

	private ApiResourceQualifier qualifier;

    /**
     * This is null until set. Each ApiMethod also carries its own resource qualifier, and this
     * class does not compare that qualifier with its own.
     */
    private List<ApiMethod> methods;

	public ApiResourceQualifier getQualifier() {
		return qualifier;
	}

	public void setQualifier(ApiResourceQualifier qualifier) {
		this.qualifier = qualifier;
	}

	public List<ApiMethod> getMethods() {
		return methods;
	}

	public void setMethods(List<ApiMethod> methods) {
		this.methods = methods;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).
				append("qualifier", qualifier).
				append("methods", methods).
				toString();
	}
}
