package com.torbelor.tsmlibrary.rest.enums;

/**
 * Constantes para los mimetypes de respuesta a los WebService.
 * Pueden ser usados de manera directa (manual) o automatizada usando el metodo {@link #getResponseType(String)}
 *
 */
public enum ResponseType {
    XML("text/xml"),
    JSON("application/json"),
    STRING("text/plain"),
    RAW("");

    /**
     * El mimetype que tendra cada elemento del enum
     */
    private String format;

    /**
     * Mimetype de la respuesta del WebService
     */
    private ResponseType(String format) {
        this.format = format;

    }

    /**
     * Automatizar la obtencion del mimetype correcto (ResponseType) de un valor de tipo String
     *
     * @param content_type el valor de tipo string mimetype
     * @return el {@link ResponseType} correcto
     */
    public static ResponseType getResponseType(String content_type) {

        // values() follows declaration order and the first contained mimetype wins, so XML, JSON
        // and STRING are tried before RAW.
        for (ResponseType response : ResponseType.values()) {
            // This is a substring match: "application/json; charset=utf-8" gives JSON. A null
            // content_type throws NullPointerException.
            if (content_type.contains(response.format)) {
                return response;
            }

        }

        return RAW;
    }


}
