package app.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/** What a user sees wrong on the current screen: a button with no word, a date picker, texts drawn over each other. */
final class ScreenChecks {

	private ScreenChecks() {
	}

	/** One line a fault, none when every shown text is readable and every shown button has its word. */
	static List<String> faults(Activity activity) {
		List<View> shown = new ArrayList<>();
		AppDriver.collect(activity.getWindow().getDecorView(), shown);
		List<String> faults = new ArrayList<>();
		List<TextView> texts = new ArrayList<>();
		for (View view : shown) {
			Rect on = new Rect();
			if (!view.getGlobalVisibleRect(on)) continue;
			if (view instanceof DatePicker) faults.add("a date picker");
			if (view instanceof Button && !(view instanceof CompoundButton) && ((Button) view).getText().length() == 0)
				faults.add("a button with no word: " + name(view));
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add((TextView) view);
		}
		for (int i = 0; i < texts.size(); i++)
			for (int j = i + 1; j < texts.size(); j++) {
				Rect a = new Rect(), b = new Rect();
				texts.get(i).getGlobalVisibleRect(a);
				texts.get(j).getGlobalVisibleRect(b);
				if (Rect.intersects(a, b)) faults.add("\"" + texts.get(i).getText() + "\" over \"" + texts.get(j).getText() + "\"");
			}
		return faults;
	}

	private static String name(View view) {
		return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
	}
}
