/*
 * Holds an article's title, author and content as plain mutable strings with getters and setters;
 * nothing is checked, so each field stays null until it is set.
 */
package com.quavano.xiaoweihome.model;

public class ArticleDetail {

    private String title;
    private String author;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
