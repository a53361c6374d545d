/*
 * Holds a key id, a secret and a token as three plain strings, each null if absent; nothing here
 * checks or expires them.
 */
package com.talrizo.kanjian.bean;

/**
 * 阿里云 OSS 临时凭证
 */
public class OssTokenBean {
    String accessKeyId;
    String accessKeySecret;
    String oss_token;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getOss_token() {
        return oss_token;
    }
}
