/*
 * Pairs a version string with the resources filed under it; toString prints both.
 */
package ru.valroren.japido.om;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * One API version with the resources whose methods resolved to it.
 */
public class ApiVersion {

    /**
     * "1" when nothing else applies, the value set by setDefaultApiVersion, or one given by a
     * resource prefix resolver, such as "2" for "/v2".
     */
    private String version;
    private List<ApiResource> resources;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ApiResource> getResources() {
        return resources;
    }

    public void setResources(List<ApiResource> resources) {
        this.resources = resources;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).
                append("version", version).
                append("resources", resources).
                toString();
    }
}
