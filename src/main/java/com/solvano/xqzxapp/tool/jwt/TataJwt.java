/*
 * Decodes the parts of a dot-separated token string into model objects. Each method splits on ".",
 * returns null unless there are exactly four parts, Base64-decodes one part and maps its JSON to a
 * class. The first part maps to JwtHeader, the second to TenantUser and the third to AuthModel.
 * Decoding errors reach the caller as an unchecked RuntimeException.
 */
package com.solvano.xqzxapp.tool.jwt;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.StrUtil;

import com.solvano.xqzxapp.tool.JsonTool;

import java.io.IOException;

public class TataJwt {
    public static JwtHeader extractHeader(String token){
        String[] parts = StrUtil.split(token, ".");
        // For example, "a.b.c.d" passes this check, while "a.b.c" returns null.
        if(parts.length != 4){
            return null;
        }
        String headerBase64 = parts[0];
        try {
            return JsonTool.OBJECT_MAPPER.readValue(Base64.decode(headerBase64), JwtHeader.class);
        } catch (IOException e) {
            // The checked IOException is wrapped, so callers need no catch block but get an
            // unchecked exception when the JSON does not match.
            throw new RuntimeException(e);
        }
    }

    public static TenantUser extractUser(String token){
        String[] parts = StrUtil.split(token, ".");
        if(parts.length != 4){
            return null;
        }
        String payloadBase64 = parts[1];
        try {
            return JsonTool.OBJECT_MAPPER.readValue(Base64.decode(payloadBase64), TenantUser.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static AuthModel extractAuth(String token){
        String[] parts = StrUtil.split(token, ".");
        if(parts.length != 4){
            return null;
        }
        String signatureBase64 = parts[2];
        try {
            return JsonTool.OBJECT_MAPPER.readValue(Base64.decode(signatureBase64), AuthModel.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
