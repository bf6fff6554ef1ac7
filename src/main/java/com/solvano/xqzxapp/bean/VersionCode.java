package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

/**
 * Latest app version on the server, "x.y.z".
 */
public class VersionCode extends QueryModel<VersionCode> {

    private String version;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
}
