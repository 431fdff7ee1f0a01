/*
 * Checks that getResponseType matches on the mime type even when a charset parameter follows it,
 * maps text types to XML or STRING, and falls back to RAW for an unknown type.
 */
package com.torbelor.tsmlibrary.rest.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResponseTypeTest {

    @Test
    public void getResponseTypeMatchesTheMimetypeInsideTheContentType() {
        assertEquals(ResponseType.JSON, ResponseType.getResponseType("application/json; charset=utf-8"));
        assertEquals(ResponseType.XML, ResponseType.getResponseType("text/xml"));
        assertEquals(ResponseType.STRING, ResponseType.getResponseType("text/plain"));
        assertEquals(ResponseType.RAW, ResponseType.getResponseType("image/png"));
    }
}
