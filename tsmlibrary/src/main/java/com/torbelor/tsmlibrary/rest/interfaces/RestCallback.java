package com.torbelor.tsmlibrary.rest.interfaces;

import com.torbelor.tsmlibrary.rest.RestClient;

/**
 * Interface callback for the methods asynchronous of RESTClient
 */
public interface RestCallback {

	/**
	 * Metodo llamado al iniciar el servicio
	 */
	void OnStart();

	/**
	 * Delivers the web service result wrapped in a WebServiceResponse.
	 */
	void OnResponse(RestClient.WebServiceResponse wr);
}
