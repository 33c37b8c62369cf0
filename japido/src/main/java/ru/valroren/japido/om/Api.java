package ru.valroren.japido.om;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The built API: every version that received at least one method.
 */
public class Api {

    private List<ApiVersion> versions;

    public List<ApiVersion> getVersions() {
        return versions;
    }

    public void setVersions(List<ApiVersion> versions) {
        this.versions = versions;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).
                append("versions", versions).
                toString();
    }
}
