/*
 * Turns an API response example written as a {@link ClassName#fieldName} reference into a JSON
 * example. It finds the class, creates it with its no-arg constructor, reads the named field and
 * serializes that value with Gson. isApplicable runs this lookup and answers false on any failure,
 * while process runs it again and lets failures surface. Simple class names are searched under the
 * packages from the builder context value if present, otherwise under the set given at
 * construction, before falling back to Class.forName.
 */
package ru.valroren.japido.javadoc;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.valroren.japido.BuilderContext;
import ru.valroren.japido.JapidoException;
import ru.valroren.japido.om.ProcessedApiExample;
import ru.valroren.japido.spec.ApiExampleProcessor;

public class JavadocLinkApiExampleProcessor implements ApiExampleProcessor {

    private Set<String> exampleScanPackages = new HashSet<>();

    public JavadocLinkApiExampleProcessor() {
    }

    public JavadocLinkApiExampleProcessor(Collection<String> exampleScanPackages) {
        this.exampleScanPackages.addAll(exampleScanPackages);
    }

    @Override
    public boolean isApplicable(BuilderContext context, String apiResponseExample) {
        try {
            // The context value takes priority over the constructor set. A value that is not a Set
            // fails the cast inside the try, so the method returns false.
            final Set<String> exampleScanPackages = (Set<String>) context.getContextValue("ru.valroren.japido.javadoc.JavadocJapidoBuilder#exampleScanPackages")
                    .orElse(this.exampleScanPackages);

            if (StringUtils.isEmpty(apiResponseExample)) {
                return false;
            }

            // For " {@link Foo#bar} " the reference becomes "Foo#bar". If either marker is
            // missing, substringBetween gives null and trim throws, which the catch turns into
            // false.
            final String example = apiResponseExample.trim();
            // the example is expected in the form {@link ClassName#fieldName}
            final String reference = StringUtils.substringBetween(example, "{@link", "}").trim();

            if (StringUtils.isEmpty(reference)) {
                return false;
            }

            final Object exampleBean = resolveExampleBeanByRef(exampleScanPackages, reference);

            // A field that exists but holds null also counts as not applicable.
            return exampleBean != null;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public List<ProcessedApiExample> process(BuilderContext context, String apiResponseExample) {
        // Nothing here is guarded. Input lacking the link markers makes the trim below throw
        // NullPointerException, so this relies on isApplicable having returned true.
        final Set<String> exampleScanPackages = (Set<String>) context.getContextValue("ru.valroren.japido.javadoc.JavadocJapidoBuilder#exampleScanPackages")
                .orElse(this.exampleScanPackages);

        final String example = apiResponseExample.trim();
        final String reference = StringUtils.substringBetween(example, "{@link", "}").trim();
        final Object exampleBean = resolveExampleBeanByRef(exampleScanPackages, reference);

        final ProcessedApiExample processedApiExample = new ProcessedApiExample();
        processedApiExample.setProcessor(this.getClass().getName() + "#json");
        processedApiExample.setExample(new Gson().toJson(exampleBean));

        return Collections.singletonList(processedApiExample);
    }

    private Object resolveExampleBeanByRef(Set<String> exampleScanPackages, String reference) {
        // "Foo#bar" splits into "Foo" and "bar". Without a "#", the field part is empty, so the
        // lookup below returns null.
        final String className = StringUtils.substringBefore(reference, "#");
        final String field = StringUtils.substringAfter(reference, "#");

        return resolveExampleBeanByRef(exampleScanPackages, className, field);
    }

    private Object resolveExampleBeanByRef(Set<String> exampleScanPackages, String className, String fieldName) {
        if (StringUtils.isBlank(className)) {
            return null;
        }

        if (StringUtils.isBlank(fieldName)) {
            return null;
        }

        Object result = null;

        final Class exampleClass = resolveClass(exampleScanPackages, className);

        if (exampleClass != null) {
            try {
                // Only fields declared directly on the class are matched, not inherited ones.
                // field.get runs without setAccessible, so an inaccessible field throws, and the
                // error is wrapped in JapidoException.
                final Object bean = exampleClass.newInstance();
                result = Arrays.stream(bean.getClass().getDeclaredFields())
                        .filter(field -> Objects.equals(field.getName(), fieldName))
                        .filter(Objects::nonNull)
                        .findAny()
                        .map(field -> {
                            try {
                                return field.get(bean);
                            } catch (Exception e) {
                                throw new JapidoException(e.getMessage(), e);
                            }
                        })
                        .orElse(null);
            } catch (Exception e) {
                throw new JapidoException(e.getMessage(), e);
            }
        }
        return result;
    }

    private Class resolveClass(Set<String> exampleScanPackages, String className) {
        if (StringUtils.isBlank(className)) {
            return null;
        }

        Class result = null;

        // A name containing a dot skips the package search and goes straight to Class.forName.
        if (!className.contains(".")) {
            result = resolveClassBySimpleName(exampleScanPackages, className);
        }

        // A simple name not found under any scan package is still tried as is, which only matches
        // a class in the default package.
        if (result == null) {
            result = resolveClassByFullName(className);
        }

        return result;
    }

    private Class resolveClassBySimpleName(Set<String> exampleScanPackages, String simpleClassName) {
        // With scan package "com.ex" and loaded package "com.ex.api", "Foo" is tried as
        // "com.ex.api.Foo" and then "com.ex.Foo". The recursive call cannot loop, because these
        // names contain a dot.
        return exampleScanPackages.stream()
                .flatMap(packageName -> findPackagesStartsWith(packageName).stream())
                .map(javaPackageName -> {
                    String fullClassName = javaPackageName + "." + simpleClassName;
                    return resolveClass(exampleScanPackages, fullClassName);
                })
                .filter(Objects::nonNull)
                .findAny()
                .orElse(null);
    }

    private List<String> findPackagesStartsWith(String packageNamePrefix) {
        final List<String> result = Arrays.stream(Package.getPackages())
                .filter(javaPackage -> javaPackage.getName().startsWith(packageNamePrefix))
                .map(Package::getName)
                .collect(Collectors.toList());

        // The prefix itself is always added, so it is tried even when Package.getPackages does not
        // list it. A listed prefix therefore appears twice.
        result.add(packageNamePrefix);

        return result;
    }

    private Class resolveClassByFullName(String className) {
        try {
            // forName loads and initializes the class through this class's own loader.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

}
