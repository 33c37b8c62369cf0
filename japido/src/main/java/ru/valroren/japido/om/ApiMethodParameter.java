/*
 * Holds what the build gathered for one parameter of a handler: its name, default value, type,
 * description lines and a deprecated flag; toString prints all five.
 */
package ru.valroren.japido.om;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * One named parameter of a handler method, with what the parameter resolvers and providers gave
 * for it.
 */
public class ApiMethodParameter {

    private String name;
    /**
     * Stays null when no default value resolver gives one.
     */
    private String defaultValue;
    private String type;
    /**
     * One line per description provider that answered, in registration order, as in "the id" then
     * "required".
     */
    private List<String> description;
    /**
     * False unless a parameter deprecated resolver says otherwise.
     */
    private boolean deprecated;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    @Override
    public String toString() {
        return new ToStringBuilder(this).
                append("name", name).
                append("defaultValue", defaultValue).
                append("type", type).
                append("description", description).
                append("deprecated", deprecated).
                toString();
    }
}
