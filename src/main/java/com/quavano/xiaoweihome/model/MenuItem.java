/*
 * Name-and-id pair for one menu row; with no setters, both stay as constructed.
 */
package com.quavano.xiaoweihome.model;

public class MenuItem {

    private String name;
    private int id;

    public MenuItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
