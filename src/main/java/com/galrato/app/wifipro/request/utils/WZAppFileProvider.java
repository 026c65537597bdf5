/*
 * Subclasses the AndroidX FileProvider unchanged, giving it a class name of its own.
 */
package com.galrato.app.wifipro.request.utils;

import androidx.core.content.FileProvider;

public class WZAppFileProvider extends FileProvider {
}
