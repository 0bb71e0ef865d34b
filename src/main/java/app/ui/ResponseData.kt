/*
 * Common abstract base for response payloads; it adds nothing to WebServiceResponse.
 */
package app.ui

abstract class ResponseData : WebServiceResponse()
