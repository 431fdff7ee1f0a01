package com.torbelor.tsmlibrary.rest.interfaces;

import com.torbelor.tsmlibrary.rest.enums.ResponseCode;

import org.json.JSONObject;

public interface RestCallback {
    void OnStart();
    /**
     * Receives the call's result as a ResponseCode plus a JSON object.
     */
    void OnResponse(ResponseCode responseCode, JSONObject response);
}
