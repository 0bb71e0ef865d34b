/*
 * Interface extending MapPoints that nests PathValue, a holder for a start point, a closed flag
 * and a list of curve vertices. PathValue also has two static helpers shared by
 * BaseReactiveRequest and BaseServiceCall. One sends failed results either to the emitter or, for
 * unverified SSL peers, to a dialog, a log entry and SecurityBreachHandler. The other builds the
 * suffix both classes append to their user agent.
 */
package app.ui;

import android.graphics.PointF;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

public interface AuthService extends MapPoints
{
    final class PathValue
    {
        public PointF startPoint;
        public boolean closed;
        /**
         * The list is final; the three-argument constructor copies the caller's list, so later
         * changes to that list do not reach this object.
         */
        public final List<AnimationHost.CurveVertex> curves;

        public PathValue()
        {
            this.curves = new ArrayList<>();
        }

        public PathValue(PointF startPoint, boolean closed, List<AnimationHost.CurveVertex> curves)
        {
            this.startPoint = startPoint;
            this.closed = closed;
            this.curves = new ArrayList<>(curves);
        }

        @Override
        public final String toString()
        {
            // Reports only the curve count and the closed flag, not the start point or the
            // vertices.
            return "ShapeData{" + "numCurves=" + curves.size() + "closed=" + closed + '}';
        }

        /**
         * Every failure other than an unverified SSL peer, including one with a null throwable, is
         * passed on with onNext alone, and the stream is not completed here.
         */
        public static void handleError(MapPoints request, io.reactivex.ObservableEmitter<StreamResult> emitter, FailedResult error)
        {
            Throwable throwable = error.getThrowable();
            // An unverified SSL peer gets its own message and is passed to the breach handler.
            if (throwable != null && SslErrors.isUnverifiedPeerError(throwable))
            {
                AppContext.instance.getString(2131822350);

                // The error dialog is shown and the message is logged before SecurityBreachHandler
                // receives the same request, emitter and failure.
                final MessageDialogs n = MessageDialogs.INSTANCE;
                String string = AppContext.instance.getString(2131823226);
                n.showError(string);
                LogCategory logCategory = StringDecryptor.INSTANCE;
                String string1 = AppContext.instance.getString(2131822350);
                logCategory.appendUntimed(string1);

                new SecurityBreachHandler();
                SecurityBreachHandler.handle(request, emitter, error);
            }
            else
            {
                emitter.onNext(error);
            }
        }

        /**
         * Appended after the parent user agent by both BaseReactiveRequest and BaseServiceCall.
         */
        public static String getMobileServicesSuffix()
        {
            // The leading semicolon lets callers concatenate the result directly onto the parent
            // user agent.
            return ";MobileServices:" + AppContext.instance.getString(2131822907);
        }
    }
}
