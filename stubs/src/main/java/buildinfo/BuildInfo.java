// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the build description of the host.
package buildinfo;

import java.util.Collections;
import java.util.List;

public final class BuildInfo implements BuildInfoApi {
    private final String platform;
    private final String version;
    private final String suffix;
    private final List<String> permissions;
    private final List<String> features;
    private final List<String> dependencies;

    private BuildInfo(String platform, String version, String suffix, List<String> permissions,
            List<String> features, List<String> dependencies) {
        this.platform = platform;
        this.version = version;
        this.suffix = suffix;
        this.permissions = permissions;
        this.features = features;
        this.dependencies = dependencies;
    }

    public static BuildInfoApi buildEmpty() {
        return new BuildInfo("", "", "", Collections.<String>emptyList(), Collections.<String>emptyList(),
                Collections.<String>emptyList());
    }

    public static BuildInfoApi build(String platform, String version, String suffix, List<String> permissions,
            List<String> features, List<String> dependencies) {
        return new BuildInfo(platform, version, suffix, permissions, features, dependencies);
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getSuffix() {
        return suffix;
    }

    @Override
    public List<String> getPermissions() {
        return permissions;
    }

    @Override
    public List<String> getFeatures() {
        return features;
    }

    @Override
    public List<String> getDependencies() {
        return dependencies;
    }
}
