package com.pelnotra.youngtunes.util;

/** {@link FileUtils} under the name its callers use. */
public class FileTools extends FileUtils {
}
