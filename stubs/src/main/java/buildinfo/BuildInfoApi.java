// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the build description of the host (platform, version, suffix, permissions, features, dependencies).
package buildinfo;

import java.util.List;

public interface BuildInfoApi {

    String getPlatform();

    String getVersion();

    String getSuffix();

    List<String> getPermissions();

    List<String> getFeatures();

    List<String> getDependencies();
}
