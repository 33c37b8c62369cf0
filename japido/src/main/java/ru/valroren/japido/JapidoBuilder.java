/*
 * Builds an Api model by running registered hook lists in a fixed pipeline: controller providers
 * supply classes, handler providers supply methods for each class, and for each handler the
 * method, parameter, description, deprecation, response, example, resource and version hooks fill
 * in one ApiMethod. Each method is filed into a table keyed by version string and resource
 * qualifier, and each version row becomes one ApiVersion. Every hook receives the same
 * BuilderContext, so hooks can pass values to each other. Registration methods append to the lists
 * and return the builder for chaining, and registration order decides which resolver wins where
 * the first present result is taken.
 */
package ru.valroren.japido;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.Builder;

import ru.valroren.japido.impl.AnnotationApiMethodDeprecatedResolver;
import ru.valroren.japido.impl.DefaultApiExampleProcessor;
import ru.valroren.japido.impl.ResourcePrefixApiVersionResolver;
import ru.valroren.japido.om.Api;
import ru.valroren.japido.om.ApiExample;
import ru.valroren.japido.om.ApiMethod;
import ru.valroren.japido.om.ApiMethodParameter;
import ru.valroren.japido.om.ApiMethodQualifier;
import ru.valroren.japido.om.ApiResource;
import ru.valroren.japido.om.ApiResourceQualifier;
import ru.valroren.japido.om.ApiResponse;
import ru.valroren.japido.om.ApiResponseRepresentation;
import ru.valroren.japido.om.ApiVersion;
import ru.valroren.japido.om.ProcessedApiExample;
import ru.valroren.japido.spec.ApiControllerHandlerProvider;
import ru.valroren.japido.spec.ApiControllerProvider;
import ru.valroren.japido.spec.ApiExampleProcessor;
import ru.valroren.japido.spec.ApiMethodDeprecatedResolver;
import ru.valroren.japido.spec.ApiMethodDeprecationReasonProvider;
import ru.valroren.japido.spec.ApiMethodDescriptionProvider;
import ru.valroren.japido.spec.ApiMethodParameterDefaultValueResolver;
import ru.valroren.japido.spec.ApiMethodParameterDeprecatedResolver;
import ru.valroren.japido.spec.ApiMethodParameterDescriptionProvider;
import ru.valroren.japido.spec.ApiMethodParameterProvider;
import ru.valroren.japido.spec.ApiMethodParameterTypeResolver;
import ru.valroren.japido.spec.ApiMethodResolver;
import ru.valroren.japido.spec.ApiRequestExampleProvider;
import ru.valroren.japido.spec.ApiResourceResolver;
import ru.valroren.japido.spec.ApiResponseExampleProvider;
import ru.valroren.japido.spec.ApiResponseProvider;
import ru.valroren.japido.spec.ApiVersionResolver;

/**
 * Provider lists and the context persist across build() calls; each call starts with a fresh table
 * and reruns every hook against the same context.
 */
public class JapidoBuilder implements Builder<Api> {
    /**
     * Each list is consulted in insertion order; single-valued results (method, resource, version,
     * parameter type and default) take the first present Optional, while descriptions, deprecation
     * reasons and examples are gathered from all providers.
     */
    private List<ApiControllerProvider> apiControllerProviders = new ArrayList<>();
    private List<ApiControllerHandlerProvider> apiControllerHandlerProviders = new ArrayList<>();
    private List<ApiResourceResolver> apiResourceResolvers = new ArrayList<>();
    private List<ApiVersionResolver> apiVersionResolvers = new ArrayList<>();
    private List<ApiMethodResolver> apiMethodResolvers = new ArrayList<>();
    private List<ApiMethodParameterProvider> apiMethodParameterProviders = new ArrayList<>();
    private List<ApiMethodParameterDefaultValueResolver> apiMethodParameterDefaultValueResolvers = new ArrayList<>();
    private List<ApiMethodParameterTypeResolver> apiMethodParameterTypeResolvers = new ArrayList<>();
    private List<ApiMethodParameterDescriptionProvider> apiMethodParameterDescriptionProviders = new ArrayList<>();
    private List<ApiMethodParameterDeprecatedResolver> apiMethodParameterDeprecatedResolvers = new ArrayList<>();
    private List<ApiMethodDescriptionProvider> apiMethodDescriptionProviders = new ArrayList<>();
    private List<ApiMethodDeprecatedResolver> apiMethodDeprecatedResolvers = new ArrayList<>();
    private List<ApiResponseProvider> apiResponseProviders = new ArrayList<>();
    private List<ApiResponseExampleProvider> apiResponseExampleProviders = new ArrayList<>();
    /**
     * Response and request examples have separate processor lists, though the constructor seeds
     * both with the same default processor type.
     */
    private List<ApiExampleProcessor> apiResponseExampleProcessors = new ArrayList<>();
    private List<ApiExampleProcessor> apiRequestExampleProcessors = new ArrayList<>();
    private List<ApiRequestExampleProvider> apiRequestExampleProviders = new ArrayList<>();
    private List<ApiMethodDeprecationReasonProvider> apiMethodDeprecationReasonProviders = new ArrayList<>();
    /**
     * Used for any handler for which no version resolver returns a value.
     */
    private String defaultApiVersion = "1";
    private BuilderContext context = new BuilderContext();

    /**
     * Defaults are registered first, so a later-registered example processor's output is listed
     * after the default processor's output; for deprecation the order is irrelevant because any
     * match counts.
     */
    public JapidoBuilder() {
        registerApiMethodDeprecatedResolver(new AnnotationApiMethodDeprecatedResolver());
        registerApiRequestExampleProcessor(new DefaultApiExampleProcessor());
        registerApiResponseExampleProcessor(new DefaultApiExampleProcessor());
    }

    @Override
    public Api build() {
        // Rows are version strings and columns are resource qualifiers; the output order of
        // versions and resources follows this hash-based table's iteration, not registration
        // order.
        Table<String, ApiResourceQualifier, ApiResource> apiResources = HashBasedTable.create();

        // A provider returning null counts as returning nothing; distinct drops a class supplied
        // by more than one provider.
        List<Class> apiControllers = apiControllerProviders
                .stream()
                .flatMap(apiControllerProvider -> Optional.ofNullable(apiControllerProvider.getControllers(context)).orElse(Collections.emptyList()).stream())
                .distinct()
                .collect(Collectors.toList());

        // Every handler provider is asked about every controller, and distinct removes Method
        // objects that compare equal, so two providers reporting the same method yield one
        // handler.
        List<Method> apiControllerHandlers = apiControllers.stream()
                .flatMap(apiController -> apiControllerHandlerProviders.stream()
                        .flatMap(apiControllerHandlerProvider -> Optional.ofNullable(apiControllerHandlerProvider.getControllerHandlers(context, apiController)).orElse(Collections.emptyList()).stream())
                )
                .distinct()
                .collect(Collectors.toList());

        apiControllerHandlers.forEach(apiControllerHandler -> {
            // The first resolver with a present qualifier wins; if none resolves, the whole build
            // stops with IllegalStateException and returns no Api.
            ApiMethodQualifier apiMethodQualifier = apiMethodResolvers.stream().map(apiMethodResolver -> apiMethodResolver.resolveMethod(context, apiControllerHandler))
                    .filter(Optional::isPresent).map(Optional::get).findFirst()
                    .orElseThrow(() -> new IllegalStateException("Could not resolve API method qualifier for " + apiControllerHandler));

            // Names from all providers are merged into a set, so a name reported twice becomes one
            // parameter, and parameter order in the output is not guaranteed to follow declaration
            // order.
            Set<String> parameterNames = apiMethodParameterProviders.stream()
                    .flatMap(apiMethodParameterProvider -> Optional.ofNullable(apiMethodParameterProvider.getMethodParameters(context, apiControllerHandler)).orElse(Collections.emptySet()).stream())
                    .collect(Collectors.toSet());

            List<ApiMethodParameter> methodParameters = parameterNames.stream()
                    .map(parameterName -> {
                        // Stays null when no resolver supplies a default; the type below follows
                        // the same first-present rule.
                        String defaultValue = apiMethodParameterDefaultValueResolvers.stream()
                                .map(resolver -> resolver.resolveDefaultValue(context, apiControllerHandler, parameterName))
                                .filter(Optional::isPresent).map(Optional::get).findFirst().orElse(null);

                        String type = apiMethodParameterTypeResolvers.stream()
                                .map(resolver -> resolver.resolveType(context, apiControllerHandler, parameterName))
                                .filter(Optional::isPresent).map(Optional::get).findFirst().orElse(null);

                        // Keeps one entry per provider that returns a value, in registration
                        // order; the list is empty, not null, when none do.
                        List<String> description = apiMethodParameterDescriptionProviders.stream()
                                .map(provider -> provider.getDescription(context, apiControllerHandler, parameterName))
                                .filter(Optional::isPresent).map(Optional::get).collect(Collectors.toList());

                        // True if any resolver reports deprecation, and false when the list is
                        // empty.
                        boolean parameterDeprecated = apiMethodParameterDeprecatedResolvers.stream()
                                .anyMatch(resolver -> resolver.isDeprecated(context, apiControllerHandler, parameterName));

                        ApiMethodParameter parameter = new ApiMethodParameter();
                        parameter.setName(parameterName);
                        parameter.setDefaultValue(defaultValue);
                        parameter.setType(type);
                        parameter.setDescription(description);
                        parameter.setDeprecated(parameterDeprecated);
                        return parameter;
                    })
                    .collect(Collectors.toList());

            // Gathered from every provider like the parameter descriptions, so two providers may
            // contribute two lines.
            List<String> methodDescription = apiMethodDescriptionProviders.stream()
                    .map(provider -> provider.getDescription(context, apiControllerHandler))
                    .filter(Optional::isPresent).map(Optional::get).collect(Collectors.toList());

            boolean deprecated = apiMethodDeprecatedResolvers.stream()
                    .anyMatch(resolver -> resolver.isDeprecated(context, apiControllerHandler));

            // Collected separately from the deprecated flag, so reasons can appear for a method no
            // resolver marks deprecated.
            List<String> deprecationReason = apiMethodDeprecationReasonProviders.stream()
                    .map(provider -> provider.getDeprecationReason(context, apiControllerHandler))
                    .filter(Optional::isPresent).map(Optional::get).collect(Collectors.toList());

            // Responses are grouped by HTTP code into one representation each
            List<ApiResponseRepresentation> responses = apiResponseProviders.stream()
                    .flatMap(provider -> Optional.ofNullable(provider.getResponses(context, apiControllerHandler)).orElse(Collections.emptyList()).stream())
                    .collect(Collectors.groupingBy(ApiResponse::getHttpCode))
                    .entrySet().stream()
                    .map(apiResponseEntry -> {
                        // Descriptions of all responses sharing a code are deduplicated in
                        // first-seen order; for example, responses 200 "OK", 200 "OK" and 200
                        // "Found" give ["OK", "Found"].
                        List<String> representationDescription = apiResponseEntry.getValue().stream().map(ApiResponse::getDescription)
                                .distinct().collect(Collectors.toList());

                        // Examples are requested per handler and HTTP code, and each example
                        // string passes through every applicable response processor.
                        List<ApiExample> responseExamples = apiResponseExampleProviders.stream()
                                .flatMap(provider -> Optional.ofNullable(provider.getExamples(context, apiControllerHandler, apiResponseEntry.getKey())).orElse(Collections.emptyList()).stream())
                                .map(example -> processExample(example, apiResponseExampleProcessors))
                                .collect(Collectors.toList());

                        ApiResponseRepresentation responseRepresentation = new ApiResponseRepresentation();
                        responseRepresentation.setHttpCode(apiResponseEntry.getKey());
                        responseRepresentation.setDescription(representationDescription);
                        responseRepresentation.setExamples(responseExamples);
                        return responseRepresentation;
                    })
                    .collect(Collectors.toList());

            // Request examples are not split by HTTP code and use the request processor list
            // instead of the response one.
            List<ApiExample> requests = apiRequestExampleProviders.stream()
                    .flatMap(provider -> Optional.ofNullable(provider.getExamples(context, apiControllerHandler)).orElse(Collections.emptyList()).stream())
                    .map(example -> processExample(example, apiRequestExampleProcessors))
                    .collect(Collectors.toList());

            // Resolved only after all other hooks ran for this handler; a failure here still
            // aborts the whole build, discarding the work already done.
            ApiResourceQualifier resourceQualifier = apiResourceResolvers.stream().map(apiResourceResolver -> apiResourceResolver.resolveResource(context, apiControllerHandler))
                    .filter(Optional::isPresent).map(Optional::get).findFirst()
                    .orElseThrow(() -> new IllegalStateException("Could not resolve API resource qualifier for " + apiControllerHandler));

            // The method is assembled before version resolution because version resolvers receive
            // the finished ApiMethod and may inspect its fields.
            ApiMethod apiMethod = new ApiMethod();
            apiMethod.setResource(resourceQualifier);
            apiMethod.setQualifier(apiMethodQualifier);
            apiMethod.setParameters(methodParameters);
            apiMethod.setDescription(methodDescription);
            apiMethod.setDeprecated(deprecated);
            apiMethod.setResponses(responses);
            apiMethod.setRequests(requests);
            apiMethod.setDeprecationReason(deprecationReason);

            // The first resolver with a present version wins, otherwise defaultApiVersion; a
            // resolver added through registerResourcePrefixApiVersionResolver competes in the same
            // order.
            String apiVersion = apiVersionResolvers.stream()
                    .map(apiVersionResolver -> apiVersionResolver.resolveVersion(context, apiControllerHandler, apiMethod))
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .findFirst()
                    .orElse(defaultApiVersion);

            // Get-or-create: two handlers resolving to version "1" and equal qualifiers share one
            // ApiResource whose method list grows to two entries.
            ApiResource apiResource = Optional.ofNullable(apiResources.get(apiVersion, resourceQualifier))
                    .orElseGet(() -> {
                        ApiResource defaultValue = new ApiResource();
                        defaultValue.setQualifier(resourceQualifier);
                        defaultValue.setMethods(new ArrayList<>());
                        return defaultValue;
                    });
            apiResource.getMethods().add(apiMethod);
            // Needed to store a newly created resource; re-putting an existing one just replaces
            // it with itself.
            apiResources.put(apiVersion, resourceQualifier, apiResource);
        });

        // One ApiVersion per distinct version that received at least one method; with no handlers
        // the Api gets an empty version list.
        List<ApiVersion> apiVersions = apiResources.rowKeySet().stream().map(version -> {
            ApiVersion apiVersion = new ApiVersion();
            apiVersion.setVersion(version);
            // Copies the row's resources into a new list, so later edits to the list do not touch
            // the table.
            apiVersion.setResources(new ArrayList<>(apiResources.row(version).values()));
            return apiVersion;
        }).collect(Collectors.toList());

        Api api = new Api();
        api.setVersions(apiVersions);
        return api;
    }

    public JapidoBuilder registerApiMethodDeprecationReasonProvider(ApiMethodDeprecationReasonProvider provider) {
        apiMethodDeprecationReasonProviders.add(provider);
        return this;
    }

    public JapidoBuilder registerApiRequestExampleProvider(ApiRequestExampleProvider apiRequestExampleProvider) {
        apiRequestExampleProviders.add(apiRequestExampleProvider);
        return this;
    }

    public JapidoBuilder registerApiResponseExampleProcessor(ApiExampleProcessor apiExampleProcessor) {
        apiResponseExampleProcessors.add(apiExampleProcessor);
        return this;
    }

    public JapidoBuilder registerApiRequestExampleProcessor(ApiExampleProcessor apiExampleProcessor) {
        apiRequestExampleProcessors.add(apiExampleProcessor);
        return this;
    }

    public JapidoBuilder registerApiResponseExampleProvider(ApiResponseExampleProvider apiResponseExampleProvider) {
        apiResponseExampleProviders.add(apiResponseExampleProvider);
        return this;
    }

    public JapidoBuilder registerApiResponseProvider(ApiResponseProvider apiResponseProvider) {
        apiResponseProviders.add(apiResponseProvider);
        return this;
    }

    public JapidoBuilder registerApiMethodDeprecatedResolver(ApiMethodDeprecatedResolver resolver) {
        apiMethodDeprecatedResolvers.add(resolver);
        return this;
    }

    public JapidoBuilder registerApiMethodDescriptionProvider(ApiMethodDescriptionProvider provider) {
        apiMethodDescriptionProviders.add(provider);
        return this;
    }

    public JapidoBuilder registerApiMethodParameterDeprecatedResolver(ApiMethodParameterDeprecatedResolver resolver) {
        apiMethodParameterDeprecatedResolvers.add(resolver);
        return this;
    }

    public JapidoBuilder registerApiMethodParameterDescriptionProvider(ApiMethodParameterDescriptionProvider provider) {
        apiMethodParameterDescriptionProviders.add(provider);
        return this;
    }

    public JapidoBuilder registerApiMethodParameterTypeResolver(ApiMethodParameterTypeResolver resolver) {
        apiMethodParameterTypeResolvers.add(resolver);
        return this;
    }

    public JapidoBuilder registerApiMethodParameterDefaultValueResolver(ApiMethodParameterDefaultValueResolver resolver) {
        apiMethodParameterDefaultValueResolvers.add(resolver);
        return this;
    }

    public JapidoBuilder registerApiMethodParameterProvider(ApiMethodParameterProvider apiMethodParameterProvider) {
        apiMethodParameterProviders.add(apiMethodParameterProvider);
        return this;
    }

    public JapidoBuilder registerApiMethodResolver(ApiMethodResolver apiMethodResolver) {
        apiMethodResolvers.add(apiMethodResolver);
        return this;
    }

    /**
     * Affects only builds started after the call, since the value is read inside build().
     */
    public JapidoBuilder setDefaultApiVersion(String defaultApiVersion) {
        this.defaultApiVersion = defaultApiVersion;
        return this;
    }

    /**
     * Appended after any resolvers already registered, so an earlier resolver returning a version
     * takes precedence.
     */
    public JapidoBuilder registerResourcePrefixApiVersionResolver(String resourcePrefix, String version) {
        apiVersionResolvers.add(new ResourcePrefixApiVersionResolver(resourcePrefix, version));
        return this;
    }

    public JapidoBuilder registerApiVersionResolver(ApiVersionResolver apiVersionResolver) {
        apiVersionResolvers.add(apiVersionResolver);
        return this;
    }

    public JapidoBuilder registerApiResourceResolver(ApiResourceResolver apiResourceResolver) {
        apiResourceResolvers.add(apiResourceResolver);
        return this;
    }

    public JapidoBuilder registerApiControllerProvider(ApiControllerProvider apiControllerProvider) {
        apiControllerProviders.add(apiControllerProvider);
        return this;
    }

    public JapidoBuilder registerApiControllerHandlerProvider(ApiControllerHandlerProvider apiControllerHandlerProvider) {
        apiControllerHandlerProviders.add(apiControllerHandlerProvider);
        return this;
    }

    /**
     * These getters return the live lists, so adding to or removing from them changes what build()
     * uses.
     */
    public List<ApiControllerProvider> getApiControllerProviders() {
        return apiControllerProviders;
    }

    public List<ApiControllerHandlerProvider> getApiControllerHandlerProviders() {
        return apiControllerHandlerProviders;
    }

    public List<ApiResourceResolver> getApiResourceResolvers() {
        return apiResourceResolvers;
    }

    public List<ApiVersionResolver> getApiVersionResolvers() {
        return apiVersionResolvers;
    }

    public List<ApiMethodResolver> getApiMethodResolvers() {
        return apiMethodResolvers;
    }

    public List<ApiMethodParameterProvider> getApiMethodParameterProviders() {
        return apiMethodParameterProviders;
    }

    public List<ApiMethodParameterDefaultValueResolver> getApiMethodParameterDefaultValueResolvers() {
        return apiMethodParameterDefaultValueResolvers;
    }

    public List<ApiMethodParameterTypeResolver> getApiMethodParameterTypeResolvers() {
        return apiMethodParameterTypeResolvers;
    }

    public List<ApiMethodParameterDescriptionProvider> getApiMethodParameterDescriptionProviders() {
        return apiMethodParameterDescriptionProviders;
    }

    public List<ApiMethodParameterDeprecatedResolver> getApiMethodParameterDeprecatedResolvers() {
        return apiMethodParameterDeprecatedResolvers;
    }

    public List<ApiMethodDescriptionProvider> getApiMethodDescriptionProviders() {
        return apiMethodDescriptionProviders;
    }

    public List<ApiMethodDeprecatedResolver> getApiMethodDeprecatedResolvers() {
        return apiMethodDeprecatedResolvers;
    }

    public List<ApiResponseProvider> getApiResponseProviders() {
        return apiResponseProviders;
    }

    public List<ApiResponseExampleProvider> getApiResponseExampleProviders() {
        return apiResponseExampleProviders;
    }

    public List<ApiExampleProcessor> getApiResponseExampleProcessors() {
        return apiResponseExampleProcessors;
    }

    public List<ApiExampleProcessor> getApiRequestExampleProcessors() {
        return apiRequestExampleProcessors;
    }

    public List<ApiRequestExampleProvider> getApiRequestExampleProviders() {
        return apiRequestExampleProviders;
    }

    public List<ApiMethodDeprecationReasonProvider> getApiMethodDeprecationReasonProviders() {
        return apiMethodDeprecationReasonProviders;
    }

    /**
     * Lets subclasses seed or read shared values, for example filling the context before calling
     * build().
     */
    protected BuilderContext getContext() {
        return context;
    }

    private ApiExample processExample(String exampleString, List<ApiExampleProcessor> processors) {
        // Output of every applicable processor is concatenated in processor order, null results
        // count as empty; two applicable processors returning one result each give two processed
        // examples.
        List<ProcessedApiExample> processedExamples = processors.stream().filter(processor -> processor.isApplicable(context, exampleString)).flatMap(processor -> Optional.ofNullable(processor.process(context, exampleString)).orElse(Collections.emptyList()).stream()).collect(Collectors.toList());

        ApiExample apiExample = new ApiExample();
        // The raw string is kept alongside its processed forms, even when no processor applies.
        apiExample.setExample(exampleString);
        apiExample.setProcessedExamples(processedExamples);
        return apiExample;
    }
}
