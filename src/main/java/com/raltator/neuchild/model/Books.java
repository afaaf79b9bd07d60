/*
 * Server result wrapping a list of books on top of the common status fields.
 */
package com.raltator.neuchild.model;

import java.util.List;

public class Books extends BaseModel {

    private List<Book> books;

    public List<Book> getBooks() {
        return books;
    }
}
