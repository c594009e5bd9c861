/*
 * Holds the search-history terms; unlike the hot-search bean, it has a setter so the list can be
 * replaced.
 */
package com.fenrevik.project.bean;

import java.util.List;

/**
 * 历史搜索
 */
public class TableHistoryBean {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
