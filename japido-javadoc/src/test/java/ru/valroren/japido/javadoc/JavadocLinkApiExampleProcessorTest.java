/*
 * Checks that JavadocLinkApiExampleProcessor turns a {@link Class#field} example into the JSON of
 * that field's value and leaves other texts alone. Each case runs a full build with one handler
 * whose request and response examples share the text, and asserts that both give the same
 * processed list. The expected list always starts with the DefaultApiExampleProcessor entry
 * holding the raw text. A JSON entry follows only when the link resolves.
 */
package ru.valroren.japido.javadoc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import ru.valroren.japido.JapidoBuilder;
import ru.valroren.japido.impl.DefaultApiExampleProcessor;
import ru.valroren.japido.om.ApiExample;
import ru.valroren.japido.om.ApiMethod;
import ru.valroren.japido.om.ApiMethodQualifier;
import ru.valroren.japido.om.ApiResourceQualifier;
import ru.valroren.japido.om.ApiResponse;

import static org.junit.jupiter.api.Assertions.assertEquals;

class JavadocLinkApiExampleProcessorTest {

    private static final String PACKAGE = "ru.valroren.japido.javadoc.examples";
    /**
     * Expected entry for Examples.user: the processor's name plus "#json" as producer, then the
     * JSON of name "ann" and age 30.
     */
    private static final String JSON = JavadocLinkApiExampleProcessor.class.getName() + "#json {\"name\":\"ann\",\"age\":30}";

    /**
     * Has exactly one declared method, so the build yields one version, one resource and one
     * method, which is why processed() reads index 0 at each level.
     */
    public static class Controller {
        public void get() {
        }
    }

    /**
     * Builds one handler whose request and response example is the given text, with the processor
     * registered for both, and gives each processed result as "processor example".
     */
    private static List<String> processed(JapidoBuilder builder, JavadocLinkApiExampleProcessor processor, String example) {
        ApiResponse response = new ApiResponse();
        // A non-null code is needed because the build groups responses by it.
        response.setHttpCode("200");
        ApiMethod method = builder
                .registerApiControllerProvider(context -> Collections.singletonList(Controller.class))
                .registerApiControllerHandlerProvider((context, controller) -> Arrays.asList(controller.getDeclaredMethods()))
                .registerApiMethodResolver((context, handler) -> Optional.of(new ApiMethodQualifier()))
                .registerApiResourceResolver((context, handler) -> Optional.of(new ApiResourceQualifier()))
                .registerApiRequestExampleProcessor(processor)
                .registerApiResponseExampleProcessor(processor)
                .registerApiRequestExampleProvider((context, handler) -> Collections.singletonList(example))
                .registerApiResponseProvider((context, handler) -> Collections.singletonList(response))
                .registerApiResponseExampleProvider((context, handler, httpCode) -> Collections.singletonList(example))
                .build().getVersions().get(0).getResources().get(0).getMethods().get(0);

        List<String> requests = texts(method.getRequests().get(0), example);
        // Request and response processing must agree, so only one list is returned.
        assertEquals(requests, texts(method.getResponses().get(0).getExamples().get(0), example));
        return requests;
    }

    private static List<String> texts(ApiExample apiExample, String example) {
        // The raw text stays on the example whatever the processors make of it.
        assertEquals(example, apiExample.getExample());
        return apiExample.getProcessedExamples().stream()
                .map(processed -> processed.getProcessor() + " " + processed.getExample())
                .collect(Collectors.toList());
    }

    private static List<String> expected(String example, String... more) {
        List<String> result = new ArrayList<>();
        result.add(DefaultApiExampleProcessor.class.getName() + " " + example);
        result.addAll(Arrays.asList(more));
        return result;
    }

    @Test
    void aLinkToAFieldYieldsItsValueAsJson() {
        String simple = "{@link Examples#user}";
        assertEquals(expected(simple, JSON), processed(new JapidoBuilder(),
                new JavadocLinkApiExampleProcessor(Collections.singleton(PACKAGE)), simple));

        // A fully qualified name needs no scan package, and the surrounding spaces are tolerated;
        // the raw entry keeps them.
        String full = " {@link " + PACKAGE + ".Examples#user} ";
        assertEquals(expected(full, JSON), processed(new JapidoBuilder(), new JavadocLinkApiExampleProcessor(), full));
    }

    @Test
    void examplesThatNameNoFieldValueAreLeftAlone() {
        // Plain JSON, an unknown class, an unknown field and a link with no field each yield only
        // the raw entry.
        for (String example : Arrays.asList("{\"id\":1}", "{@link Missing#user}", "{@link Examples#nothing}", "{@link Examples}")) {
            assertEquals(expected(example), processed(new JapidoBuilder(),
                    new JavadocLinkApiExampleProcessor(Collections.singleton(PACKAGE)), example));
        }
    }

    @Test
    void theBuildersScanPackagesReplaceTheProcessors() {
        String simple = "{@link Examples#user}";
        // The processor has no packages of its own, yet the builder's package lets the simple name
        // resolve.
        assertEquals(expected(simple, JSON), processed(new JavadocJapidoBuilder().registerExampleScanPackage(PACKAGE),
                new JavadocLinkApiExampleProcessor(), simple));

        // Here the builder's package lacks Examples and the processor's own PACKAGE is ignored, so
        // no JSON entry appears.
        assertEquals(expected(simple), processed(new JavadocJapidoBuilder().registerExampleScanPackage("ru.valroren.elsewhere"),
                new JavadocLinkApiExampleProcessor(Collections.singleton(PACKAGE)), simple));
    }
}
