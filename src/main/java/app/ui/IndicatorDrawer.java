/*
 * Draws one indicator circle per call and parses web service XML responses. The ViewSettings
 * constructor builds every drawer around one anti-aliased fill paint. draw takes the radius,
 * colors, ratio and animation type from fillDrawer's settings and paints a circle at centerX,
 * centerY for selectedPosition. Both XML methods run a SAX reader with external entities turned
 * off and feed the input to the handler. Any failure is reported through notifyFailure and the
 * method returns false. parseXml also turns a nonzero handler return code into a session or
 * service exception.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ei.webservice.exceptions.ServiceException;
import com.ei.webservice.exceptions.SessionException;
import com.ei.webservice.exceptions.WebServiceException;
import com.ei.webservice.exceptions.XmlParserException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class IndicatorDrawer {
    private FillDrawer fillDrawer;
    public ScaleDrawer scaleDrawer;
    public ScaleDownDrawer scaleDownDrawer;
    public FillRenderer thinWormDrawer;
    public StrokeRenderer wormDrawer;
    public MarkerRenderer slideDrawer;
    public StrokePainter dropDrawer;
    public SwapDrawer swapDrawer;
    public FillRendererAlt fillRenderer;
    public ColorRenderer colorRenderer;

    /**
     * Position and center read by draw; nothing in this class assigns them, so they must be set
     * before each draw.
     */
    public int selectedPosition;
    public int centerX;
    public int centerY;

    /**
     * Leaves every drawer null, so draw does nothing on an instance built this way.
     */
    public IndicatorDrawer() { }

    /**
     * Initialize with the ViewSettings model and draw class.
     */
    public IndicatorDrawer(ViewSettings viewSettings) {
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        fillDrawer = new FillDrawer(fillPaint, viewSettings);
        scaleDrawer = new ScaleDrawer(fillPaint, viewSettings);
        wormDrawer = new StrokeRenderer(fillPaint, viewSettings);
        slideDrawer = new MarkerRenderer(fillPaint, viewSettings);
        thinWormDrawer = new FillRenderer(fillPaint, viewSettings);
        dropDrawer = new StrokePainter(fillPaint, viewSettings);
        swapDrawer = new SwapDrawer(fillPaint, viewSettings);
        scaleDownDrawer = new ScaleDownDrawer(fillPaint, viewSettings);
        fillRenderer = new FillRendererAlt(fillPaint, viewSettings);
        colorRenderer = new ColorRenderer(fillPaint, viewSettings);
    }


    public final void draw(Canvas canvas, boolean highlighted) {
        // scaleDrawer only guards against an uninitialized instance; the circle itself is drawn
        // with fillDrawer's paints and settings.
        Object drawer = this.scaleDrawer;
        if (drawer != null) {
            FillDrawer fillDrawer = this.fillDrawer;
            int position = this.selectedPosition;
            int x = this.centerX;
            int y = this.centerY;

            // paddingA serves as the radius.
            float radius = fillDrawer.settings.paddingA;
            int strokeWidth = fillDrawer.settings.indexA;
            float ratio = fillDrawer.settings.ratio;
            int color = fillDrawer.settings.countA;
            int otherColor = fillDrawer.settings.countB;
            int selected = fillDrawer.settings.indexB;

            if (fillDrawer.settings.axis == null) {
                fillDrawer.settings.axis = AnimationType.NONE;
            }

            AnimationType animationType = fillDrawer.settings.axis;

            // SCALE shrinks circles that are not highlighted and SCALE_DOWN shrinks highlighted
            // ones, by ratio: a radius of 8 px with ratio 0.7 becomes 5.6 px.
            if ((animationType == AnimationType.SCALE && !highlighted) || (animationType == AnimationType.SCALE_DOWN && highlighted)) {
                radius *= ratio;
            }
            // Only the position equal to indexB keeps the countA color; every other position uses
            // countB.
            if (position != selected) {
                color = otherColor;
            }
            Paint paint;
            // Under FILL, unselected circles are drawn as outlines with the stroke paint at indexA
            // width; all other circles are filled.
            if ((animationType != AnimationType.FILL) || position == selected){
                paint = fillDrawer.fillPaint;
            } else {
                paint = fillDrawer.strokePaint;
                paint.setStrokeWidth(strokeWidth);
            }
            paint.setColor(color);
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    /**
     * Parses the xml input without checking the return code.
     *
     * @param handler          required to parse the provided input
     * @param input            Input source in xml format
     * @param webServiceRequest used to notify failure of the request
     */
    public static boolean parseXmlStrict(XmlResponseHandler handler, InputSource input, WebServiceRequest webServiceRequest) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            // Entity resolution is turned off before parse, so the input cannot pull in external
            // documents where the reader supports the features.
            disableExternalEntities(xmlReader);
            xmlReader.setContentHandler(handler);
            xmlReader.parse(input);
        } catch (ParserConfigurationException e) {
            webServiceRequest.notifyFailure(new XmlParserException(e.getMessage(), e), webServiceRequest);
            return false;
        } catch (SAXException e) {
            webServiceRequest.notifyFailure(new XmlParserException(e.getMessage(), e), webServiceRequest);
            return false;
        } catch (IOException e) {
            webServiceRequest.notifyFailure(new XmlParserException(e.getMessage(), e), webServiceRequest);
            return false;
        } catch (Exception e) {
            webServiceRequest.notifyFailure(new XmlParserException(e.getMessage(), e), webServiceRequest);
            return false;
        }
        return true;
    }

    /**
     * Parses the xml input and checks the return code read by the handler.
     *
     * @param handler          required to parse the provided input
     * @param input            Input source in xml format
     * @param webServiceRequest used to notify failure of the request
     */
    public static boolean parseXml(XmlResponseHandler handler, InputSource input, WebServiceRequest webServiceRequest) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            disableExternalEntities(xmlReader);
            xmlReader.setContentHandler(handler);
            xmlReader.parse(input);
        } catch (ParserConfigurationException e) {
            webServiceRequest.notifyFailure(new XmlParserException(e.getMessage(), e), webServiceRequest);
            return false;
        } catch (SAXException e) {
            webServiceRequest.notifyFailure(new XmlParserException(e.getMessage(), e), webServiceRequest);
            return false;
        } catch (IOException e) {
            webServiceRequest.notifyFailure(new XmlParserException(e.getMessage(), e), webServiceRequest);
            return false;
        } catch (Exception e) {
            webServiceRequest.notifyFailure(new XmlParserException(e.getMessage(), e), webServiceRequest);
            return false;
        }

        // On an error code, notify the request and return false
        if (handler.returnCode == 0) {
            return true;
        }

        // A return code equal to WebServiceRequest.getDefaultVersion is reported as a
        // SessionException; any other nonzero code becomes a ServiceException that carries the
        // code and message.
        int version = WebServiceRequest.getDefaultVersion();
        WebServiceException wsException;
        if (handler.returnCode == version) {
            wsException = new SessionException(handler.returnMessage, null);
        } else {
            wsException = new ServiceException(handler.returnCode, handler.returnMessage, null);
        }
        webServiceRequest.notifyFailure(wsException, webServiceRequest);
        return false;
    }

    /**
     * Turns off external entity resolution where the parser supports it.
     */
    private static void disableExternalEntities(XMLReader xmlReader) {
        try {
            // An unknown or unsupported feature raises a SAXException subclass, and parsing then
            // goes on with the reader's defaults.
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // the parser does not support these features
        }
    }

}
