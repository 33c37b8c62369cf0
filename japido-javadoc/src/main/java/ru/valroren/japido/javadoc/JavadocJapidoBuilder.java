package ru.valroren.japido.javadoc;

import java.util.HashSet;
import java.util.Set;

import ru.valroren.japido.JapidoBuilder;

/**
 * A JapidoBuilder that keeps a set of example scan packages in its context, where
 * JavadocLinkApiExampleProcessor uses it in place of the processor's own set.
 */
public class JavadocJapidoBuilder extends JapidoBuilder {

    private Set<String> exampleScanPackages = new HashSet<>();

    /**
     * The context holds the live set, so packages registered later are seen by every build().
     */
    public JavadocJapidoBuilder() {
        getContext().putContextValue(JavadocJapidoBuilder.class.getName() + "#exampleScanPackages", exampleScanPackages);
    }

    public JavadocJapidoBuilder registerExampleScanPackage(String exampleScanPackage) {
        exampleScanPackages.add(exampleScanPackage);
        return this;
    }
}
