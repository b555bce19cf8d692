// Stand-in for the NewPipe extractor (org.schabi.newpipe.extractor, not served): the members the app calls.
package org.schabi.newpipe.extractor.playlist;

import java.io.Serializable;

public class PlaylistInfo implements Serializable {

    public int serviceId;
    public String url = "";
    public String name;
    public String nextUrl;

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public String getNextUrl() {
        return nextUrl;
    }
}
