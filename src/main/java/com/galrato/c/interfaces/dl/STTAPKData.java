/*
 * Read-only description of a downloadable app, handed to STTDownloadConfirmListener so a
 * confirmation dialog can show its name, version, size, developer, publish time, privacy link,
 * permissions and icon.
 */
package com.galrato.c.interfaces.dl;

import java.util.List;

public interface STTAPKData  {
    /**
     * 返回应用名称
     */
    String getAppName();


    /**
     *返回应用版本号
     */
    String getVersionName();

    /**
     *返回应用包大小
     */
    long getFileSize();

    /**
     * 返回应用开发者名称
     */
    String getAuthorName();

    /**
     *返回应用发布时间
     */
    long getPublishTime();

    /**
     * 返回隐私协议地址
     */
    String getPrivacyAgreementUrl();

    /**
     * 返回应用权限列表
     */
    List<String> getPermissions();

    /**
     * 应用图标
     * */
    String getIconUrl();

}
