package com.hp.sw.bto.ast.generichandlers.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileLoader {

    private FileLoader() {
    }

    /**
     * Opens name as a file path if such a file exists, otherwise as a classpath resource (context
     * class loader first, then this class's loader). The caller closes the stream.
     */
    public static InputStream loadFileAsStream(String name) throws FileNotFoundException {
        if (name == null) {
            throw new FileNotFoundException("No file name given");
        }
        File file = new File(name);
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        InputStream in = null;
        ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
        if (contextLoader != null) {
            in = contextLoader.getResourceAsStream(name);
        }
        if (in == null) {
            in = FileLoader.class.getClassLoader().getResourceAsStream(name);
        }
        if (in == null) {
            throw new FileNotFoundException(name + " is neither a file nor a classpath resource");
        }
        return in;
    }
}
