/*
 * Holds the module names from the analysis answer. The array stays null until it is set.
 */
package com.cyribex.rc.bean;

/**
 * The resume analysis: the names of the resume's filled-in modules.
 */
public class AnalysisGet {
    private String[] module;

    public String[] getModule() {
        return module;
    }

    public void setModule(String[] module) {
        this.module = module;
    }
}
