/*
 * Minimal persistent entity for the DAO tests, whose id is filled in on create and read back by
 * the tests.
 */
package com.galtanix.framework.dao;

/** 测试用的持久化对象 */
public class Item {
    private Integer id;
    private String name;

    public Item() {
    }

    public Item(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
