/*
 * Diagnostic helpers that walk runtime packages or a package's class files and write each name
 * found to MyLogUtils.debug.
 */
package com.beltara.driver.processor;

import com.beltara.driver.tools.MyLogUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 动态绑定的处理器
 */
public class DynamicBinderProcessor {

    /**
     * Logs how many packages the caller's class loader knows, then logs each package name.
     */
    public static String findClassNameByAnnotationValue() {
        List<Class<?>> classes = new ArrayList<>();
        Package[] packages = Package.getPackages();
        MyLogUtils.debug("DProcessor package", packages.length+"");
        for (Package p :
                packages) {
            MyLogUtils.debug("DBinderProcessor",p.getName());
        }
        return null;
    }


    /**
     * Converts the dotted name to a path (a.b becomes a/b) and queries the context class loader
     * for every matching resource. For each one that is a local directory, it logs the class name
     * of each .class file directly inside, without descending into subfolders. An IOException from
     * the lookup is printed and ends the scan.
     */
    public static List<Class<?>> getClassesInPackage(String packageName) {
        List<Class<?>> classes = new ArrayList<>();
        String path = packageName.replace('.', '/');
        try {
            Enumeration<URL> resources = Thread.currentThread().getContextClassLoader().getResources(path);
            while (resources.hasMoreElements()) {
                URL resource = resources.nextElement();
                File packageDir = new File(resource.getFile());
                if (packageDir.isDirectory()) {
                    File[] files = packageDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            String className = getClassName(packageName, file.getName());
                            if (className != null) {
                                MyLogUtils.debug("DBinderProcessor",className);
                            }

                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return classes;
    }

    /**
     * Drops the six-character ".class" suffix: ("a.b", "Foo.class") gives "a.b.Foo". Any other
     * file name gives null and is skipped.
     */
    private static String getClassName(String packageName, String fileName) {
        if (fileName.endsWith(".class")) {
            return packageName + '.' + fileName.substring(0, fileName.length() - 6);
        }
        return null;
    }

}
