/*
 * Holds the expires value decoded from the first part of a token by TataJwt.extractHeader.
 */
package com.solvano.xqzxapp.tool.jwt;

public class JwtHeader {
    private long expires;

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }
}
