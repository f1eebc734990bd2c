/*
 * Wraps a list of Results objects from the greendao package as its results, and adds nothing else
 * to BaseEntity.
 */
package com.ps.butterfly.network.model;

import com.ps.butterfly.greendao.Results;

import java.util.List;

public class ButterflyInfoEntity extends BaseEntity {

    private List<Results> results;

    public List<Results> getResults() {
        return results;
    }

    public void setResults(List<Results> results) {
        this.results = results;
    }
}
