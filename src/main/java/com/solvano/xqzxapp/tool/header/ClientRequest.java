package com.solvano.xqzxapp.tool.header;

/**
 * Body of the "tata-client" request header: the requested path and the app version.
 */
public class ClientRequest {

    private final String url;
    private final String version;

    public ClientRequest(String url, String version) {
        this.url = url;
        this.version = version;
    }

    public String getUrl() { return url; }
    public String getVersion() { return version; }
}
