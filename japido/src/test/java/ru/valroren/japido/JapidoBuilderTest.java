/*
 * Runs JapidoBuilder end to end on small controllers whose declared methods serve as handlers.
 * controllers() registers only those, and builder() adds a method resolver keyed on the handler
 * name prefix and a resource resolver keyed on the declaring class. Each test adds its own
 * providers, builds, and inspects the Api. Results are read through maps or sorted copies because
 * no test relies on the order of handlers, parameters or responses. The cases cover parameters and
 * responses grouped by code, versions by URI prefix, deprecation, raw and processed examples, and
 * build failure when a handler gets no qualifier.
 */
package ru.valroren.japido;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import ru.valroren.japido.impl.DefaultApiExampleProcessor;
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
import ru.valroren.japido.spec.ApiExampleProcessor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JapidoBuilderTest {

    /**
     * Both handlers resolve to "/users"; getUser becomes GET and postUser becomes POST.
     */
    public static class Users {
        public void getUser(String id, String fields) {
        }

        public void postUser() {
        }
    }

    /**
     * The only controller that the resource resolver sends to "/v2/users".
     */
    public static class UsersV2 {
        public void getUser() {
        }
    }

    public static class Legacy {
        @Deprecated
        public void getOld(String q) {
        }

        public void postNew(String q) {
        }
    }

    /** Registers the controllers and their declared methods as handlers, and nothing else. */
    private static JapidoBuilder controllers(Class... controllers) {
        // Without method or resource resolvers the build fails, as the last test shows.
        return new JapidoBuilder()
                .registerApiControllerProvider(context -> Arrays.asList(controllers))
                .registerApiControllerHandlerProvider((context, controller) -> Arrays.asList(controller.getDeclaredMethods()));
    }

    /** Adds a method resolver by the handler's name and a resource resolver by its controller. */
    private static JapidoBuilder builder(Class... controllers) {
        return controllers(controllers)
                .registerApiMethodResolver((context, handler) -> {
                    ApiMethodQualifier qualifier = new ApiMethodQualifier();
                    qualifier.setHttpMethod(handler.getName().startsWith("get") ? "GET" : "POST");
                    return Optional.of(qualifier);
                })
                .registerApiResourceResolver((context, handler) -> {
                    ApiResourceQualifier qualifier = new ApiResourceQualifier();
                    qualifier.setUri(handler.getDeclaringClass() == UsersV2.class ? "/v2/users" : "/users");
                    return Optional.of(qualifier);
                });
    }

    private static ApiResponse response(String httpCode, String description) {
        ApiResponse response = new ApiResponse();
        response.setHttpCode(httpCode);
        response.setDescription(description);
        return response;
    }

    /**
     * Collectors.toMap throws on a repeated key, so callers key by HTTP method only where each
     * resource has one GET and one POST.
     */
    private static Map<String, ApiMethod> methodsByName(ApiResource resource, Function<ApiMethod, String> name) {
        return resource.getMethods().stream().collect(Collectors.toMap(name, method -> method));
    }

    /**
     * Fails the test unless the build produced exactly one version holding exactly one resource.
     */
    private static ApiResource onlyResource(Api api) {
        assertEquals(1, api.getVersions().size());
        assertEquals(1, api.getVersions().get(0).getResources().size());
        return api.getVersions().get(0).getResources().get(0);
    }

    @Test
    void buildsOneResourceWithParametersDescriptionsAndResponsesGroupedByCode() {
        // Records each response example provider call as "handler code" to count calls per
        // distinct code.
        List<String> exampleRequests = new ArrayList<>();
        // postUser gets a null parameter set and is expected to have none. Only "fields" gets the
        // default "all". Both description providers answer for "id", but only the first answers
        // for "fields". The 200 response appears twice.
        Api api = builder(Users.class)
                .registerApiMethodParameterProvider((context, handler) ->
                        handler.getName().equals("getUser") ? new HashSet<>(Arrays.asList("id", "fields")) : null)
                .registerApiMethodParameterDefaultValueResolver((context, handler, parameter) ->
                        parameter.equals("fields") ? Optional.of("all") : Optional.empty())
                .registerApiMethodParameterTypeResolver((context, handler, parameter) -> Optional.of("string"))
                .registerApiMethodParameterDescriptionProvider((context, handler, parameter) -> Optional.of("the " + parameter))
                .registerApiMethodParameterDescriptionProvider((context, handler, parameter) ->
                        parameter.equals("id") ? Optional.of("required") : Optional.empty())
                .registerApiMethodDescriptionProvider((context, handler) -> Optional.of(handler.getName() + " handler"))
                .registerApiResponseProvider((context, handler) ->
                        Arrays.asList(response("200", "found"), response("404", "missing"), response("200", "found")))
                .registerApiResponseExampleProvider((context, handler, httpCode) -> {
                    exampleRequests.add(handler.getName() + " " + httpCode);
                    return Collections.singletonList("code " + httpCode);
                })
                .build();

        // No version resolver is registered, so the default version "1" applies.
        assertEquals("1", api.getVersions().get(0).getVersion());
        ApiResource resource = onlyResource(api);
        assertEquals("/users", resource.getQualifier().getUri());
        Map<String, ApiMethod> methods = methodsByName(resource, method -> method.getQualifier().getHttpMethod());
        assertEquals(2, methods.size());

        ApiMethod getUser = methods.get("GET");
        assertEquals(Collections.singletonList("getUser handler"), getUser.getDescription());
        // Copied and sorted because the parameters came from a HashSet with no order.
        List<ApiMethodParameter> parameters = new ArrayList<>(getUser.getParameters());
        parameters.sort(Comparator.comparing(ApiMethodParameter::getName));
        assertEquals("fields", parameters.get(0).getName());
        assertEquals("all", parameters.get(0).getDefaultValue());
        assertEquals("string", parameters.get(0).getType());
        assertEquals(Collections.singletonList("the fields"), parameters.get(0).getDescription());
        assertEquals("id", parameters.get(1).getName());
        assertNull(parameters.get(1).getDefaultValue());
        // Both description providers answered for "id", and their lines are kept in registration
        // order.
        assertEquals(Arrays.asList("the id", "required"), parameters.get(1).getDescription());
        // No deprecated resolver is registered, so the flag stays false.
        assertFalse(parameters.get(1).isDeprecated());
        // The null set from the parameter provider counts as no parameters.
        assertTrue(methods.get("POST").getParameters().isEmpty());

        Map<String, ApiResponseRepresentation> responses = getUser.getResponses().stream()
                .collect(Collectors.toMap(ApiResponseRepresentation::getHttpCode, response -> response));
        // Three responses collapse into two codes: the repeated 200 merges into one
        // representation.
        assertEquals(2, responses.size());
        // The two identical "found" descriptions appear once.
        assertEquals(Collections.singletonList("found"), responses.get("200").getDescription());
        assertEquals(Collections.singletonList("missing"), responses.get("404").getDescription());
        assertEquals("code 200", responses.get("200").getExamples().get(0).getExample());
        // There is only one example despite two 200 responses, since the provider is asked once
        // per code.
        assertEquals(1, responses.get("200").getExamples().size());
        // Sorted because getDeclaredMethods returns methods in no particular order.
        Collections.sort(exampleRequests);
        // Two handlers times two distinct codes gives four calls, not six.
        assertEquals(Arrays.asList("getUser 200", "getUser 404", "postUser 200", "postUser 404"), exampleRequests);
    }

    @Test
    void resourcePrefixPutsResourcesUnderItsVersionAndTheRestUnderTheDefault() {
        // Users has two handlers under "/users" and UsersV2 has one under "/v2/users".
        Api api = builder(Users.class, UsersV2.class)
                .registerResourcePrefixApiVersionResolver("/v2", "2")
                .setDefaultApiVersion("1.5")
                .build();

        Map<String, ApiVersion> versions = api.getVersions().stream()
                .collect(Collectors.toMap(ApiVersion::getVersion, version -> version));
        assertEquals(2, versions.size());
        assertEquals("/v2/users", versions.get("2").getResources().get(0).getQualifier().getUri());
        assertEquals(1, versions.get("2").getResources().get(0).getMethods().size());
        assertEquals("/users", versions.get("1.5").getResources().get(0).getQualifier().getUri());
        // Both Users handlers share one resource because equal URIs make equal qualifiers.
        assertEquals(2, versions.get("1.5").getResources().get(0).getMethods().size());
    }

    @Test
    void deprecationComesFromTheAnnotationReasonProvidersAndParameterResolvers() {
        // Every handler gets parameter "q"; only getOld has its parameter marked deprecated and a
        // reason given.
        Api api = builder(Legacy.class)
                .registerApiMethodParameterProvider((context, handler) -> Collections.singleton("q"))
                .registerApiMethodParameterDeprecatedResolver((context, handler, parameter) -> handler.getName().equals("getOld"))
                .registerApiMethodDeprecationReasonProvider((context, handler) ->
                        handler.getName().equals("getOld") ? Optional.of("use postNew") : Optional.empty())
                .build();

        Map<String, ApiMethod> methods = methodsByName(onlyResource(api), method -> method.getQualifier().getHttpMethod());
        // GET is getOld, deprecated through its @Deprecated annotation.
        assertTrue(methods.get("GET").isDeprecated());
        assertEquals(Collections.singletonList("use postNew"), methods.get("GET").getDeprecationReason());
        // Parameter "q" of getOld is deprecated by the resolver.
        assertTrue(methods.get("GET").getParameters().get(0).isDeprecated());
        assertFalse(methods.get("POST").isDeprecated());
        // A method without a reason has an empty list, not null.
        assertTrue(methods.get("POST").getDeprecationReason().isEmpty());
        assertFalse(methods.get("POST").getParameters().get(0).isDeprecated());
    }

    @Test
    void examplesKeepTheRawTextAndEachApplicableProcessorsResult() {
        // Never applicable, so its process method is not expected to run; the processed results
        // come from DefaultApiExampleProcessor alone.
        ApiExampleProcessor notApplicable = new ApiExampleProcessor() {
            @Override
            public boolean isApplicable(BuilderContext context, String example) {
                return false;
            }

            @Override
            public List<ProcessedApiExample> process(BuilderContext context, String example) {
                return new DefaultApiExampleProcessor().process(context, example);
            }
        };
        // UsersV2 yields a single handler, so one resource holds one method.
        Api api = builder(UsersV2.class)
                .registerApiRequestExampleProcessor(notApplicable)
                .registerApiResponseExampleProcessor(notApplicable)
                .registerApiRequestExampleProvider((context, handler) -> Collections.singletonList("{\"id\":1}"))
                .registerApiResponseProvider((context, handler) -> Collections.singletonList(response("200", "ok")))
                .registerApiResponseExampleProvider((context, handler, httpCode) -> Collections.singletonList("{\"name\":\"a\"}"))
                .build();

        // The default processor's entry is expected even though only the inapplicable processor
        // was registered.
        ApiMethod method = onlyResource(api).getMethods().get(0);
        assertExample("{\"id\":1}", method.getRequests());
        assertExample("{\"name\":\"a\"}", method.getResponses().get(0).getExamples());
    }

    /**
     * Each example list must hold one example whose raw text is kept and whose single processed
     * result is the DefaultApiExampleProcessor's unchanged copy of that text.
     */
    private static void assertExample(String text, List<ApiExample> examples) {
        assertEquals(1, examples.size());
        assertEquals(text, examples.get(0).getExample());
        assertEquals(1, examples.get(0).getProcessedExamples().size());
        assertEquals(DefaultApiExampleProcessor.class.getName(), examples.get(0).getProcessedExamples().get(0).getProcessor());
        assertEquals(text, examples.get(0).getProcessedExamples().get(0).getExample());
    }

    @Test
    void aHandlerThatNoResolverAnswersFailsTheBuild() throws NoSuchMethodException {
        // getMethod finds the public no-argument handler whose toString the error messages must
        // contain.
        Method handler = UsersV2.class.getMethod("getUser");
        JapidoBuilder builder = controllers(UsersV2.class);
        // With no method resolver the build stops at the method qualifier.
        IllegalStateException noMethod = assertThrows(IllegalStateException.class, builder::build);
        assertTrue(noMethod.getMessage().contains("method qualifier for " + handler));

        // The same builder is reused: its method resolver now answers, but the resource resolver
        // gives empty, so the build fails one step later.
        builder.registerApiMethodResolver((context, h) -> Optional.of(new ApiMethodQualifier()))
                .registerApiResourceResolver((context, h) -> Optional.empty());
        IllegalStateException noResource = assertThrows(IllegalStateException.class, builder::build);
        assertTrue(noResource.getMessage().contains("resource qualifier for " + handler));
    }
}
