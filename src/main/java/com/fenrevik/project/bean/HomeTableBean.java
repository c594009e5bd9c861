/*
 * Holds the hot-search terms as a list of strings.
 */
package com.fenrevik.project.bean;

import java.util.List;

/**
 * 热门搜索
 */
public class HomeTableBean {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
