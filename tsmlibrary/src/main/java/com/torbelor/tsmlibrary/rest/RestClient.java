package com.torbelor.tsmlibrary.rest;

/**
 * Cliente para los WebService REST.
 */
public class RestClient {

    /**
     * Respuesta de un WebService, entregada a {@link com.torbelor.tsmlibrary.rest.interfaces.RestCallback}.
     */
    public static class WebServiceResponse {
    }
}
