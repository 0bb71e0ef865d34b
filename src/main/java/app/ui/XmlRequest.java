/*
 * Base for web-service requests whose body is a raw XML string sent as text/xml in UTF-8. The body
 * must be set through setBody before the request body is built.
 */
package app.ui;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class XmlRequest extends WebServiceRequest
{

   private String body;

   public XmlRequest(String url, ServiceCallback callback)
   {
      super(url, callback);
   }

   @Override
   public final String getBaseUrl()
   {
      return null;
   }

   @Override
   public final RequestBody buildBody()
   {
      if (body != null)
      {
         // OkHttp rejects a body on a GET request, so a body that has been set is dropped for GET.
         if (getMethod() == HttpMethod.GET)
         {
            return null;
         }
         return RequestBody.create(XML_MEDIA_TYPE, body);
      }
      // When no XML body is set, the superclass decides the body.
      return super.buildBody();
   }

   public final void setBody(String body)
   {
      this.body = body;
   }

   @Override
   public final MediaType getMediaType()
   {
      return XML_MEDIA_TYPE;
   }

   @Override
   public boolean isBodyRequired()
   {
      return false;
   }


   private static MediaType XML_MEDIA_TYPE;

   static
   {
      XML_MEDIA_TYPE = MediaType.parse("text/xml; charset=utf-8");
   }

}
