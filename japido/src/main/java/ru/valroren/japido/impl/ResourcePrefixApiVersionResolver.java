/*
 * Gives a fixed version string to each API method whose resource URI begins with the configured
 * prefix, and gives no version to the rest.
 */
package ru.valroren.japido.impl;

import java.lang.reflect.Method;
import java.util.Optional;

import ru.valroren.japido.BuilderContext;
import ru.valroren.japido.om.ApiMethod;
import ru.valroren.japido.spec.ApiVersionResolver;

public class ResourcePrefixApiVersionResolver implements ApiVersionResolver {

    private String resourcePrefix;
    private String version;

    public ResourcePrefixApiVersionResolver(String resourcePrefix, String version) {
        this.resourcePrefix = resourcePrefix;
        this.version = version;
    }

    @Override
    public Optional<String> resolveVersion(BuilderContext context, Method controllerHandler, ApiMethod method) {
        // The method's resource must be non-null, because Optional.of throws otherwise. With
        // prefix "/v2", the URI "/v2/users" yields the version and "/v1/users" yields an empty
        // Optional.
        return Optional.of(method.getResource())
                    .filter(resource -> resource.getUri().startsWith(this.resourcePrefix))
                    .map(resource -> this.version);
    }
}
