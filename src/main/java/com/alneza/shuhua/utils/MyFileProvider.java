/*
 * Extends FileProvider without adding or overriding anything, so all its behaviour is inherited.
 */
package com.alneza.shuhua.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
