/*
 * Describes UserController's handlers through JavadocJapidoBuilder and prints the result.
 * Providers name the controller and its declared methods as handlers. Resolvers turn each
 * handler's name into an HTTP method and a URI, and the "/v2" prefix resolver moves URIs under
 * that prefix into version 2. Further providers give parameter names, descriptions from a map, one
 * shared 200 response and a link example, which JavadocLinkApiExampleProcessor resolves against
 * the registered scan package. The short prefix style is set before printing so the toString
 * methods of the om types pick it up.
 */
package ru.valroren.japido.example;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import ru.valroren.japido.javadoc.JavadocJapidoBuilder;
import ru.valroren.japido.javadoc.JavadocLinkApiExampleProcessor;
import ru.valroren.japido.om.Api;
import ru.valroren.japido.om.ApiMethodQualifier;
import ru.valroren.japido.om.ApiResourceQualifier;
import ru.valroren.japido.om.ApiResponse;

/**
 * The caller's side: registers providers and resolvers for UserController, builds the Api and
 * prints it. Handlers whose names end in "V2" are served under "/v2/users", which is version 2.
 */
public class ExampleMain {

    public static void main(String[] args) {
        // Keyed by handler method name; a handler missing here yields Optional.empty through
        // ofNullable, so it gets no description.
        Map<String, String> descriptions = new HashMap<>();
        descriptions.put("getUser", "Finds a user by id.");
        descriptions.put("createUser", "Creates a user.");
        descriptions.put("getUserV2", "Finds a user by id, with only the fields asked for.");

        // The same instance is returned for every handler, so each handler gets one response with
        // code 200.
        ApiResponse found = new ApiResponse();
        found.setHttpCode("200");
        found.setDescription("The user");

        Api api = new JavadocJapidoBuilder()
                .registerExampleScanPackage("ru.valroren.japido.example")
                .registerApiControllerProvider(context -> Collections.singletonList(UserController.class))
                .registerApiControllerHandlerProvider((context, controller) -> Arrays.asList(controller.getDeclaredMethods()))
                .registerApiMethodResolver((context, handler) -> {
                    ApiMethodQualifier qualifier = new ApiMethodQualifier();
                    // getUser and getUserV2 map to GET; createUser maps to POST.
                    qualifier.setHttpMethod(handler.getName().startsWith("get") ? "GET" : "POST");
                    return Optional.of(qualifier);
                })
                .registerApiResourceResolver((context, handler) -> {
                    ApiResourceQualifier qualifier = new ApiResourceQualifier();
                    // getUserV2 lands on "/v2/users", which the prefix resolver below files under
                    // version "2"; the other two share "/users".
                    qualifier.setUri(handler.getName().endsWith("V2") ? "/v2/users" : "/users");
                    return Optional.of(qualifier);
                })
                .registerResourcePrefixApiVersionResolver("/v2", "2")
                .registerApiMethodParameterProvider((context, handler) -> Arrays.stream(handler.getParameters())
                        .map(parameter -> parameter.getName()).collect(Collectors.toCollection(LinkedHashSet::new)))
                .registerApiMethodDescriptionProvider((context, handler) -> Optional.ofNullable(descriptions.get(handler.getName())))
                .registerApiResponseProvider((context, handler) -> Collections.singletonList(found))
                .registerApiResponseExampleProvider((context, handler, httpCode) -> Collections.singletonList("{@link UserExamples#user}"))
                .registerApiResponseExampleProcessor(new JavadocLinkApiExampleProcessor())
                .build();

        ToStringBuilder.setDefaultStyle(ToStringStyle.SHORT_PREFIX_STYLE);
        System.out.println(api);
    }
}
