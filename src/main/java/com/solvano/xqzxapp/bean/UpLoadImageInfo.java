/*
 * Holds what an upload needs from the server, with the temporary credentials nested under
 * assumeRoleResponse.credentials beside the end point, bucket name and object keys. The three
 * credential parts are read together to build an upload client; any nested level may be null when
 * the source omits it.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.util.List;

/**
 * Upload signature for Aliyun OSS: STS credentials, end point, bucket and the object keys to use.
 */
public class UpLoadImageInfo extends QueryModel<UpLoadImageInfo> {

    /**
     * Reaching a credential value needs a null check at assumeRoleResponse and then at
     * credentials.
     */
    private AssumeRoleResponseBean assumeRoleResponse;
    private String endPoint;
    private String backBucket;
    /**
     * Null until set; the setter stores the given list itself rather than a copy.
     */
    private List<String> objectKeys;

    public AssumeRoleResponseBean getAssumeRoleResponse() { return assumeRoleResponse; }
    public void setAssumeRoleResponse(AssumeRoleResponseBean assumeRoleResponse) { this.assumeRoleResponse = assumeRoleResponse; }
    public String getEndPoint() { return endPoint; }
    public void setEndPoint(String endPoint) { this.endPoint = endPoint; }
    public String getBackBucket() { return backBucket; }
    public void setBackBucket(String backBucket) { this.backBucket = backBucket; }
    public List<String> getObjectKeys() { return objectKeys; }
    public void setObjectKeys(List<String> objectKeys) { this.objectKeys = objectKeys; }

    public static class AssumeRoleResponseBean {

        private CredentialsBean credentials;

        public CredentialsBean getCredentials() { return credentials; }
        public void setCredentials(CredentialsBean credentials) { this.credentials = credentials; }

        /**
         * The three values belong together: the key id, its secret and the session token from one
         * issue, so mixing values from two responses will not form a working set.
         */
        public static class CredentialsBean {

            private String accessKeyId;
            private String accessKeySecret;
            private String securityToken;

            public String getAccessKeyId() { return accessKeyId; }
            public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }
            public String getAccessKeySecret() { return accessKeySecret; }
            public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }
            public String getSecurityToken() { return securityToken; }
            public void setSecurityToken(String securityToken) { this.securityToken = securityToken; }
        }
    }
}
