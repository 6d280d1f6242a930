/*
 * Holds one platform's settings: the platform class, fixed at create, plus an optional app id,
 * scope and redirect URL set through chained setters. SocialComponent reads the class to create
 * the platform, and any string left unset stays null.
 */
package com.gb.socialcore.model;

import platform.BasePlatform;

public class PlatformConfig {
    private String                  appId;
    private String                  scope;
    /**
     * If CommonUtil.newInstance yields null for this class, startPlatform throws the
     * unsupported-type error.
     */
    private Class<? extends BasePlatform>    platformClz;
    private String                  redirectUrl;

    private PlatformConfig(Class<? extends BasePlatform> clazz) {
        platformClz = clazz;
    }

    public static PlatformConfig create(Class<? extends BasePlatform> clz) {
           return new PlatformConfig(clz);
    }

    public String getAppId() {
        return appId;
    }

    public Class<? extends BasePlatform> getPlatformClz() {
        return platformClz;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }
    public PlatformConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public PlatformConfig setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    /**
     * Set required data range for api
     *
     * @param scope
     */
    public PlatformConfig setScope(String scope) {
        this.scope = scope;
        return this;
    }
}
