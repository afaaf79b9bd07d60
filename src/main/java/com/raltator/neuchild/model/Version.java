/*
 * Version check result: a new version is reported only when switchStatus is 0 and a download URL
 * is present.
 */
package com.raltator.neuchild.model;

import com.raltator.neuchild.util.StringUtils;

/**
 * 应用程序版本信息
 */
public class Version extends BaseModel {

    private int switchStatus;
    private String aosDownload;

    /**
     * 是否有新版本
     *
     * @return true, 有新版本; false,没有新版本
     */
    public boolean hasNewVersion() {
        return switchStatus == 0 && !StringUtils.isEmpty(getNewVersionUrl());
    }

    public String getNewVersionUrl() {
        return aosDownload;
    }
}
