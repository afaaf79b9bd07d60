/*
 * Plain JUnit checks of the models and small helpers: which fields a Book takes by its type, how
 * it survives a JSON round trip, when BaseModel counts as successful, and null-as-empty in
 * CollectionUtils and StringUtils.
 */
package com.raltator.neuchild.model;

import com.raltator.neuchild.util.CollectionUtils;
import com.raltator.neuchild.util.JsonUtils;
import com.raltator.neuchild.util.StringUtils;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ModelsTest {

    /**
     * Carries both series and goods fields, so each assertion shows which set a Book type reads.
     */
    private static final String FIELDS = "\"seriesId\":1,\"seriesName\":\"Sea\",\"logo\":\"sea.png\","
            + "\"goodsId\":2,\"goodsName\":\"Boat\",\"goodsThumb\":\"boat.png\"";

    @Test
    public void bookTakesSeriesOrGoodsFieldsByType() {
        // Type s reads the series fields: id 1, name Sea, cover sea.png.
        Book series = Book.fromJson("{\"type\":\"s\"," + FIELDS + ",\"books\":[{\"type\":\"g\"}]}");
        assertTrue(series.isSeries());
        assertEquals(1, series.getId());
        assertEquals("Sea", series.getName());
        assertEquals("sea.png", series.getCover());

        // Type g and a missing type both read the goods fields: id 2, name Boat, cover boat.png.
        for (String single : new String[]{"{\"type\":\"g\"," + FIELDS + "}", "{" + FIELDS + "}"}) {
            Book book = Book.fromJson(single);
            assertFalse(book.isSeries());
            assertEquals(2, book.getId());
            assertEquals("Boat", book.getName());
            assertEquals("boat.png", book.getCover());
        }

        // toJson then fromJson must keep the name and the one nested book.
        Book back = Book.fromJson(series.toJson());
        assertEquals("Sea", back.getName());
        assertEquals(1, back.getBooks().size());
    }

    @Test
    public void baseModelSucceedsAtStatusZeroElseGivesItsError() {
        // Status 0 is success and message is empty even though the body carries an error text.
        BaseModel ok = JsonUtils.fromJson("{\"statuscode\":0,\"error\":\"ignored\"}", BaseModel.class);
        assertTrue(ok.isSuccessful());
        assertEquals("", ok.message());

        BaseModel failed = JsonUtils.fromJson("{\"statuscode\":5,\"error\":\"closed\"}", BaseModel.class);
        assertFalse(failed.isSuccessful());
        assertEquals(5, failed.statusCode());
        assertEquals("closed", failed.message());
    }

    @Test
    public void nullCountsAsEmpty() {
        // The cast picks the List overload of isEmpty for null.
        assertTrue(CollectionUtils.isEmpty((List) null));
        assertTrue(CollectionUtils.isEmpty(Collections.emptyMap()));
        assertFalse(CollectionUtils.isEmpty(Collections.singletonList(1)));
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty("a"));
    }
}
