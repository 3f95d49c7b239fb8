package com.cybemex.lib_tools.network.old;

/**
 * Enum singleton holding the process-wide decorator; it is null until setHeaderDecorate is called.
 * The decorator and its accessors are static, so Kotlin callers reach them through the class
 * (GlobalDecorateManager.getHeaderDecorate(), GlobalDecorateManager.headerDecorate) and Java
 * callers through INSTANCE alike.
 */
public enum  GlobalDecorateManager {

    INSTANCE;

    public static IHeaderDecorate headerDecorate;

    public static IHeaderDecorate getHeaderDecorate() {
        return headerDecorate;
    }

    public static void setHeaderDecorate(IHeaderDecorate iHeaderDecorate) {
        headerDecorate = iHeaderDecorate;
    }
}
