package com.galrato.sdk.interfaces.common;

import androidx.core.content.FileProvider;

/**
 * SDK 自己的 FileProvider(授权 <包名>.stt.fileprovider), 用于把下载的安装包交给系统安装器.
 */
public class STTFileProvider extends FileProvider {
}
