/*
 * Stores named values in a map shared by the build's providers; a lookup casts to the caller's
 * type unchecked and is empty when the name is absent or mapped to null.
 */
package ru.valroren.japido;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class BuilderContext {
    private Map<String, Object> values = new HashMap<>();

    public void putContextValue(String name, Object value) {
        values.put(name, value);
    }

    public <T> Optional<T> getContextValue(String name) {
        return Optional.ofNullable((T) values.get(name));
    }
}
