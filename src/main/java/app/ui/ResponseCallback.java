/*
 * Service callback that receives one ResponseData through onResponse.
 */
package app.ui;

public interface ResponseCallback extends ServiceCallback
{
   
	void onResponse(ResponseData response);

}
