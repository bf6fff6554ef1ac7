/*
 * Holds data decoded from the third part of a token by TataJwt.extractAuth: a boolean root flag
 * and a map from string keys to string lists. The root constant is a fixed string for callers to
 * compare against.
 */
package com.solvano.xqzxapp.tool.jwt;

import java.util.List;
import java.util.Map;

public class AuthModel {
    private boolean rootRole;
    private Map<String,List<String>> authModelList;
    public static final String root="root";

    public boolean getRootRole() {
        return rootRole;
    }

    public void setRootRole(boolean rootRole) {
        this.rootRole = rootRole;
    }

    public Map<String, List<String>> getAuthModelList() {
        return authModelList;
    }

    public void setAuthModelList(Map<String, List<String>> authModelList) {
        this.authModelList = authModelList;
    }
}
