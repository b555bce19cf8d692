package json;

/** {@link com.pelnotra.youngtunes.util.AppContext} (network state) under the name its callers use. */
public class NetworkChecker extends com.pelnotra.youngtunes.util.AppContext {

    protected NetworkChecker() {
    }
}
