/*
 * Mutable holder with a getter and setter per field; both fields stay null until their setters
 * run.
 */
package com.alneza.shuhua.ui.web.bean;

/**
 * A call from the web page, {"method": ..., "params": ...}, with params read as T.
 */
public class JSFromAndroidBean<T> {

    private String method;
    /**
     * With Java erasure the concrete T is known only where the bean is used, not at run time.
     */
    private T params;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }
}
