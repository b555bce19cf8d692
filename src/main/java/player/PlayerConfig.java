package player;

/**
 * Settings a {@link PlayerWrapper} is built with: the cache key of the media and whether the
 * engine logs its events.
 */
public class PlayerConfig {

    private final String cacheKey;
    private boolean logEnabled;

    public PlayerConfig(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }
}
