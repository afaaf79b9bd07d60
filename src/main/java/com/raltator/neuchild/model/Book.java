/*
 * Represents either a book series or a single book within one parsed shape, and the type field
 * decides which set of fields getId, getName and getCover read. The nested books list and book
 * object carry a series' contents and a detail record. With no setters, values arrive through
 * fromJson, and toJson writes the whole object back out.
 */
package com.raltator.neuchild.model;

import com.raltator.neuchild.util.JsonUtils;
import com.raltator.neuchild.util.StringUtils;

import java.util.List;

/**
 * 书籍
 */
public class Book extends BaseModel {

    /**
     * isSeries compares only against TAG_SERIES, so any other type value, including null or empty,
     * is read as a single book.
     */
    private static final String TAG_BOOK = "g";
    private static final String TAG_SERIES = "s";

    private List<Book> books;
    private Book book;
    private int seriesId;
    private String seriesName;
    private String logo;
    private String type;
    private int goodsId;
    private String goodsName;
    private String desc;
    private int goods;
    private String goodsThumb;
    private String h5Url;

    public Book getInfo() {
        return book;
    }

    /**
     * 是否是套装
     *
     * @return true，套装类型；false，单本类型
     */
    public boolean isSeries() {
        return !StringUtils.isEmpty(getType()) && getType().equals(TAG_SERIES);
    }

    public String getType() {
        return type;
    }

    public int getId() {
        // Example: type "s" returns seriesId, while type "g" or no type at all returns goodsId.
        return isSeries() ? seriesId : goodsId;
    }

    public String getName() {
        return isSeries() ? seriesName : goodsName;
    }

    public String getCover() {
        return isSeries() ? logo : goodsThumb;
    }

    public int getBookCount() {
        return goods;
    }

    public List<Book> getBooks() {
        return books;
    }

    public String getDesc() {
        return desc;
    }

    public String getBookUrl() {
        return h5Url;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    public static Book fromJson(String json) {
        return JsonUtils.fromJson(json, Book.class);
    }
}
