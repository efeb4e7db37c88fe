/*
 * Holds one local search-history entry with a mutable id and text. It is built and edited in
 * memory rather than parsed from a server reply.
 */
package com.bribeza.cars.Search;

/**
 * 一条搜索历史，只在本地由保存的字符串拼出；id 为 "-1" 的行不再存回。
 */
public class SearchBean {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
