/*
 * Requests a file by id and hands the response body to a StreamListener through tasks posted on
 * the publish handler. XML content types are passed straight to onStream. Other content is written
 * to a named file whose path goes to onMessage, or, when no filename was given, buffered into
 * memory and passed to onStream. The index field is sent with each onStream call, and context must
 * be set before a file is saved to internal storage.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;

import com.ei.webservice.exceptions.XmlParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xml.sax.InputSource;

public class FileXmlRequest extends BaseRequest {

	private String filename;
	public StreamListener listener;
	public int index = 0;
	public Context context;
	
	/**
	 * The filename starts empty, which makes saveStream buffer the body in memory instead of
	 * writing a file.
	 */
	public FileXmlRequest(String url, String fileId, String large, StreamListener listener) {
		super(url, listener);
		this.filename = "";
		this.listener = listener;
        addRequestParameter("id", fileId);
        addRequestParameter("large", large);
        addRequestParameter("_wsversion", "1");
    }

	public FileXmlRequest(String url, String fileId, String large, String filename, StreamListener listener) {
		this(url,fileId,large,listener);
		this.filename = filename;
	}

	// XML responses are handed to the listener as they are, anything else is stored
	@Override
	public final boolean parse(InputSource source)
	{
		// The check matches substrings, so a content type with a charset suffix such as text/xml;
		// charset=UTF-8 still counts as XML.
		if(responseHeaderFields.getContentType().contains("text/xml") || responseHeaderFields.getContentType().contains("application/xml"))
		{
			// The source stream is passed on unread, in a posted task, so the listener does the
			// reading.
			publishHandler.post(new Runnable() {
				@Override
				public void run() {
					if(listener!=null)
						listener.onStream(source.getByteStream(),index);
				}
			});
			return true;			
		}
		else
			return saveStream(source);
	}
	
	private boolean saveStream(InputSource source)
	{
		InputStream input = source.getByteStream();
		OutputStream os = null;
		
		try 
		{
			if(filename.length() != 0)
			{
				String path;
				if(Environment.MEDIA_MOUNTED.equals(MainApplication.instance.getFilesDir().toString())){
					path = Environment.getExternalStorageDirectory()+"/"+filename;
					os = new FileOutputStream(path);
				}
				else
				{
					// MODE_PRIVATE writes into the app's internal files directory, and the path
					// built next is the one reported to the listener.
					os = context.openFileOutput(filename, Context.MODE_PRIVATE);
					path = context.getFilesDir()+"/"+filename;
				}
				byte[] buffer = new byte[1024];
				int length = -1;
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((length = input.read(buffer)) != -1)
					os.write(buffer, 0, length);
				os.flush();
				publishHandler.post(new Runnable() {
					@Override
					public void run() {
						if(listener!=null)
							listener.onMessage(path);						
					}
				});
				return true;
			}
			else
			{
				// The whole body is copied into memory so the source stream can be closed while
				// the listener still gets readable bytes.
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int length = -1;
				while ((length = input.read(buffer)) != -1)
					bos.write(buffer, 0, length);
				input.close();
				final ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
				publishHandler.post(new Runnable() {
					@Override
					public void run() {
						if(listener!=null)
							listener.onStream(bais,index);						
					}
				});
			}

		}
		catch(Exception e)
		{
			e.getMessage();
			// Errors reach the listener directly on the calling thread, not through the handler,
			// and parse then returns false.
			if(listener!=null)
				listener.onError(new XmlParserException(e), this);
			return false;
		}
		finally
		{
			// Both streams are closed whatever the outcome, and errors while closing are ignored.
			if(os != null)
				try {
					os.close();
				} catch (IOException e) {}
			if(input != null)
				try {
					input.close();
				} catch (IOException e) {}
		}
		return true;
	}
	
}
