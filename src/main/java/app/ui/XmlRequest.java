package app.ui;

import app.ui.aer;
import app.ui.aeu;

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
   public final aeu buildBody()
   {
      // An explicit body replaces the parent's body, except that GET requests never send one.
      if (body != null)
      {
         if (getMethod() == HttpMethod.GET)
         {
            return null;
         }
         return aeu.aUx(XML_MEDIA_TYPE, body);
      }
      return super.buildBody();
   }

   public final void setBody(String body)
   {
      this.body = body;
   }

   @Override
   public final aer getMediaType()
   {
      return XML_MEDIA_TYPE;
   }

   @Override
   public boolean isBodyRequired()
   {
      return false;
   }


   /**
    * Set once when the class loads and used both for the body and for getMediaType.
    */
   private static aer XML_MEDIA_TYPE;

   static
   {
      XML_MEDIA_TYPE = aer.aUx("text/xml; charset=utf-8");
   }

}
