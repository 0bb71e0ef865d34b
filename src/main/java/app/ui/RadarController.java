/*
 * Holds the state of a radar view of points of interest: the screen geometry, the list of points,
 * the selected point and the DevReport overlay. The constructor measures the display as landscape
 * and gives the overlay the items list and the distance limit. The checkpoint task builds each
 * point's GUI and places each point against the current orientation. It then hides far or rear
 * points and selects the displayable point nearest the view centre.
 */
package app.ui;

import android.graphics.Rect;
import android.os.Handler;
import android.view.Display;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class RadarController
{

    public View rootView;
    private int fieldOfViewDegrees;
    int screenWidth;
    public int centerX;
    int screenHeight;
    public int centerY;



    /**
     * Because of the wildcard element type, elements can be read as PointOfInterest, but only null
     * can be added through this reference.
     */
    public ArrayList<? extends PointOfInterest> items;
    public PointOfInterest selected;
    public DevReport overlay;
    /**
     * When true, checkpoint keeps the current selection instead of moving it to the most central
     * point.
     */
    public boolean selectionLocked;
    private double fovTangent;
    private int maxDistance;
    boolean flatMode;
    /** The cards turn about their vertical axis as they move off centre (DistanceView.drawCard). */
    boolean tiltEnabled = true;
    public boolean visible;
    public RadialMenuView listener;
    private ChartRenderer orientation;
    final float density;
    boolean active;
    public CameraPreview owner;
    private final Display display;
    final SensorFragment host;


    public RadarController(SensorFragment sensorfragment, ToolbarActions toolbaractions, ChartRenderer currentorientation)
    {
        fieldOfViewDegrees = 50;
        screenWidth = 0;
        centerX = 0;
        screenHeight = 0;
        centerY = 0;
        items = new ArrayList();
        selected = null;
        selectionLocked = false;
        // The tangent of half the field of view: integer division turns 50 into 25 degrees, and
        // tan gives about 0.4663.
        fovTangent = Math.tan((double)(fieldOfViewDegrees / 2) * 0.017453292519943295D);
        maxDistance = 3000;
        flatMode = true;
        visible = true;
        ready = false;
        listener = null;
        orientation = null;
        active = true;
        host = sensorfragment;
        orientation = currentorientation;
        visible = true;
        if(sensorfragment.getActivity() != null)
        {
            // The fragment's activity supplies the density when the fragment is attached;
            // otherwise the application's resources are used.
            density = sensorfragment.getActivity().getResources().getDisplayMetrics().density;
        } else
        {
            density = ((EIApplication)(EIApplication.instance)).getResources().getDisplayMetrics().density;
        }
        new Handler();
        display = ((BaseActivity)sensorfragment.selector.fragment.getActivity()).getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // The width is made the longer side, so the geometry always assumes landscape.
        if(screenHeight > screenWidth)
        {
            int i = screenWidth;
            screenWidth = screenHeight;
            screenHeight = i;
        }
        int j = screenHeight;
        View currentView = ((BaseActivity)(sensorfragment.selector.fragment.getActivity())).getWindow().getDecorView();
        Rect rect = new Rect();
        currentView.getWindowVisibleDisplayFrame(rect);
        // The top of the visible window frame, such as a status bar, is taken off the height. A
        // 1080x1920 display with a top inset of 63 becomes 1920x1017, with its centre at 960, 508.
        j -= rect.top;
        screenHeight = j;
        centerX = screenWidth / 2;
        centerY = j / 2;
        overlay = new DevReport(sensorfragment, currentorientation, items, maxDistance);
    }

    boolean ready;


    private final Runnable checkpoint = new Runnable()
    {


        @Override
        public final void run()
        {

            // GUI creation runs outside the try block, so an exception here escapes the task,
            // while later failures are swallowed.
            Iterator iterator = items.iterator();
            while(iterator.hasNext()) {
                PointOfInterest pointofinterest = (PointOfInterest)iterator.next();


                pointofinterest.createGUI(host);
                pointofinterest.displayer.update();
            }

            try
            {
                Iterator iterator1 = items.iterator();
                while(iterator1.hasNext()) {
                    PointOfInterest pointofinterest = (PointOfInterest)iterator1.next();
                    pointofinterest.displayer.update();
                }

                // The rotation angle is zero, so cos is 1 and sin is 0, and the rotations below
                // leave the coordinates unchanged.
                double CurrentLongitude = Math.toRadians(0.0D);

                double currentX;
                double currentY;
                int orientationX;
                int orientationY;
                currentX = Math.cos(CurrentLongitude);
                currentY = Math.sin(CurrentLongitude);
                orientationX = (int)((double)orientation.x * currentX - (double)orientation.y * currentY);
                orientationY = (int)((double)orientation.x * currentY + (double)orientation.y * currentX);
                PointOfInterest smallPoint = null;
                double smallestAngle = 1.0D;
                PointOfInterest epi;
                for(Iterator iterator2 = items.iterator(); iterator2.hasNext(); )
                {
                    epi = (PointOfInterest)iterator2.next();
                    if(epi.distance >= maxDistance)
                    {
                        epi.isDisplayable = false;
                        continue;
                    }
                    int pointX = (int)((double)epi.projectedX * currentX - (double)epi.projectedY * currentY);
                    int distance = Math.abs(pointX - orientationX);
                    int pointY = (int)((double)epi.projectedX * currentY + (double)epi.projectedY * currentX);
                    // The horizontal offset is taken out of the straight distance: a distance of
                    // 500 and an offset of 300 give 400, and screenX = 300 / (0.4663 × 400) ≈
                    // 1.61. If the offset exceeds the distance, sqrt gives NaN and that point can
                    // never be chosen.
                    double realDistance = Math.sqrt((double)(epi.distance * epi.distance - distance * distance));
                    epi.screenX = distance / (fovTangent * realDistance);
                    if(pointX > orientationX)
                    {
                        epi.leftOrRight = 1;
                    } else
                    {
                        epi.leftOrRight = 0;
                    }
                    // Only points whose pointY exceeds orientationY count as ahead (0) and become
                    // displayable; the rest get 1 and are hidden.
                    if(pointY > orientationY)
                    {
                        epi.beforeOrBehind = 0;
                    } else
                    {
                        epi.beforeOrBehind = 1;
                    }
                    if(flatMode)
                    {
                        epi.screenY = 2.0F;
                    }
                    if(epi.beforeOrBehind == 0)
                    {
                        epi.isDisplayable = true;
                    } else
                    {
                        epi.isDisplayable = false;
                    }
                    // Because smallestAngle starts at 1.0, only points with screenX below 1 can be
                    // selected, so the 1.61 example above cannot.
                    if(epi.isDisplayable && smallestAngle > epi.screenX)
                    {
                        smallestAngle = epi.screenX;
                        smallPoint = epi;
                    }
                }

                if(!selectionLocked && smallPoint != null)
                {
                    selected = smallPoint;
                    if(overlay != null)
                    {
                        overlay.source = smallPoint;
                    }
                }
                // When there is no candidate and no earlier selection, the last item becomes the
                // selection.
                if(selected == null && items.size() != 0)
                {
                    selected = (PointOfInterest)items.get(items.size() - 1);
                }
            }
            catch(Exception ex) {}
        }
    };


}
