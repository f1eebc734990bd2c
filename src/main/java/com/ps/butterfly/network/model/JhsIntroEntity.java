/*
 * Wraps a single list of strings under the key string, with no base-entity fields.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class JhsIntroEntity {

    /**
     * Null until set.
     */
    private List<String> string;

    public List<String> getString() {
        return string;
    }

    public void setString(List<String> string) {
        this.string = string;
    }
}
