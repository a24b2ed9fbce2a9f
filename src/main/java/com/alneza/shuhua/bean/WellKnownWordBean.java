/*
 * Holds two strings, a word and a person name, both null until set, with accessors that store and
 * return them unchanged.
 */
package com.alneza.shuhua.bean;

public class WellKnownWordBean {
    private String wkWord;
    private String wkPersonName;

    public String getWkPersonName() {
        return wkPersonName;
    }

    public String getWkWord() {
        return wkWord;
    }

    public void setWkPersonName(String wkPersonName) {
        this.wkPersonName = wkPersonName;
    }

    public void setWkWord(String wkWord) {
        this.wkWord = wkWord;
    }
}
