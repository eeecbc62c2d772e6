/*
 * Holds one page of a query result: the count of all matching rows, whatever the paging, and the
 * rows on this page.
 */
package com.galtanix.framework.web;

import java.util.List;

/**
 * 分页结果：符合条件的总行数和当前页的行
 */
public class Page<C> {
    private int count;
    private List<C> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<C> getList() {
        return list;
    }

    public void setList(List<C> list) {
        this.list = list;
    }
}
