/*
 * Small data holders kept together: a Serializable form record, a title pair, a preference group,
 * a group-or-subject list item, an int pair that prints its first value, context and marker slots,
 * a system-setting check and a table of resource constants. Each holder is plain state read and
 * written through fields or unchecked getters and setters. Styleable is the only part that reads
 * another, copying ResourceIds values when it is initialized.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;

public final class ModelHolder{

	/**
	 * Created with each holder, so it is non-null until reassigned.
	 */
	public MarkerOptions markerOptions = new MarkerOptions();

	/**
	 * Flat record of form strings: two parallel groups prefixed ass and cnd, plus id and
	 * x-prefixed strings that start null. No serialVersionUID is declared, so the JVM derives one
	 * from the class shape and adding or renaming a field makes earlier serialized copies
	 * unreadable.
	 */
	public static final class InsuranceFormData implements Serializable {
		private String assACP;
		private String assContrat;
		private String assCp;
		private String assImmat;
		private String assMail;
		private String assNom;
		private String assPrenom;
		private String assTel;
		private String cndMail;
		private String cndNom;
		private String cndPrenom;
		private String cndTel;
		private String idIntE = null;
		private String xsuccess = null;
		private String xerror = null;
		private String xsource = null;
		private String idIntS = null;
		private String zrAss = null;
		/**
		 * Getters and setters read and write the fields directly; nulls and empty strings pass
		 * through unchecked.
		 */
		public final

		String getAssACP(){ return this.assACP; }

		public final
		String getAssContrat(){ return this.assContrat; }

		public final
		String getAssCp(){ return this.assCp; }

		public final
		String getAssImmat(){ return this.assImmat; }

		public final
		String getAssMail(){ return this.assMail; }

		public final
		String getAssNom(){ return this.assNom; }

		public final
		String getAssPrenom(){ return this.assPrenom; }

		public final
		String getAssTel(){ return this.assTel; }

		public final
		String getCndMail(){ return this.cndMail; }

		public final
		String getCndNom(){ return this.cndNom; }

		public final
		String getCndPrenom(){ return this.cndPrenom; }

		public final
		String getCndTel(){ return this.cndTel; }

		public final
		String getIdIntE(){ return this.idIntE; }

		public final
		String getIdIntS(){ return this.idIntS; }

		public final
		String getXerror(){ return this.xerror; }

		public final
		String getXsource(){ return this.xsource; }

		public final
		String getXsuccess(){ return this.xsuccess; }

		public final
		String getZrAss(){ return this.zrAss; }

		public final

		void setAssACP(String value){ assACP = value; }

		public final


		void setAssContrat(String value){ assContrat = value; }

		public final


		void setAssCp(String value){ assCp = value; }

		public final


		void setAssImmat(String value){ assImmat = value; }

		public final


		void setAssMail(String value){ assMail = value; }

		public final


		void setAssNom(String value){ assNom = value; }

		public final


		void setAssPrenom(String value){ assPrenom = value; }

		public final


		void setAssTel(String value){ assTel = value; }

		public final


		void setCndMail(String value){ cndMail = value; }

		public final


		void setCndNom(String value){ cndNom = value; }

		public final


		void setCndPrenom(String value){ cndPrenom = value; }

		public final


		void setCndTel(String value){ cndTel = value; }

		public final


		void setIdIntE(String value){ idIntE = value; }

		public final


		void setIdIntS(String value){ idIntS = value; }

		public final


		void setXerror(String value){ xerror = value; }

		public final


		void setXsource(String value){ xsource = value; }

		public final


		void setXsuccess(String value){ xsuccess = value; }

		public final


		void setZrAss(String value){ zrAss = value; }
	}

	public static final class TitleInfo implements Serializable {

		/**
		 * A fixed value of 1 keeps serialized instances readable across compatible field changes,
		 * unlike InsuranceFormData.
		 */
		private static final long serialVersionUID = 1L;
		private String title = null;
		private String subtitle = null;

		public final String getSubtitle(){ return this.subtitle; }

		public final String getTitle(){ return this.title; }

		public final void setSubtitle(String value){ subtitle = value; }

		public final void setTitle(String value){ title = value; }
	}

	public static final class ContextHolder {
		/**
		 * Static, so one count is shared by every ContextHolder, while context belongs to each
		 * instance.
		 */
		public static int count;
		public Context context;
	}

	public static final class PreferenceGroup {
		private ArrayList<FunctionItem> preferenceItems;
		private String title;

		/**
		 * Returns the stored list itself, not a copy, so edits through it change the group.
		 */
		public final ArrayList<FunctionItem> getPreferenceItems(){ return this.preferenceItems; }

		public final String getTitle(){ return this.title; }

		public final void setPreferenceItems(ArrayList<FunctionItem> value){ preferenceItems = value; }

		public final void setTitle(String value){ title = value; }
	}

	public static final class GroupSubjectItem implements Serializable {

		/**
		 * These mirror the literal 0 and 1 written in the constructors and in isGroup and
		 * isSubject; keep both in line if either changes.
		 */
		protected static final int GROUP = 0;
		protected static final int SUBJECT = 1;
		public String label = null;
		/**
		 * Records which constructor built the item: 0 from a LabelSource, 1 from a
		 * FormattedMailSubject, which also stores its value, and -1 from the no-arg or String
		 * constructor, for which isGroup and isSubject both return false.
		 */
		protected int type = -1;
		public String value = null;

		public GroupSubjectItem(){}

		public GroupSubjectItem(LabelSource source){
			label = source.getLabel();
			type = 0;
		}

		public GroupSubjectItem(FormattedMailSubject subject){
			label = subject.getLabel();
			value = subject.getValue();
			type = 1;
		}

		public GroupSubjectItem(String label) {
			this.label = label;
		}

		public final boolean isGroup() {
			return type == 0;
		}

		public final boolean isSubject() {
			return type == 1;
		}

		@Override
		public final String toString() {
			// Returns the label only, so an item made with the no-arg constructor prints as null.
			return label;
		}
	}

	public static final class IntPair{
		public int first;
		public int second;

		public IntPair(){}

		public IntPair(int first, int second){
			this.first = first;
			this.second = second;
		}

		@Override
		public final String toString() {
            // Formats only first with the default locale's grouping, so IntPair(12345, 7) prints
            // 12,345 in a US locale and second never appears.
            return NumberFormat.getNumberInstance().format(Integer.valueOf(first));
		}
	}

	public static final class FinishActivitySetting{
		/**
		 * Only stored here; isAlwaysFinishActivities is static and takes its own context.
		 */
		public Context context;

		public FinishActivitySetting(){
		}

		public FinishActivitySetting(Context context){
			this.context = context;
		}

		/**
		 * Reads the system setting always_finish_activities, falling back to 0 when it is absent;
		 * any nonzero value gives true. Both SDK branches read the same key in the same way.
		 */
		public static boolean isAlwaysFinishActivities(Context context){
			boolean result;
			if (Build.VERSION.SDK_INT >= 17) {
				if (Settings.System.getInt(context.getContentResolver(), "always_finish_activities", 0) != 0) {
					result = true;
				}
				else {
					result = false;
				}
			}
			else {
				if(Settings.System.getInt(context.getContentResolver(), "always_finish_activities", 0) != 0){
					return true;
				}

				result = false;
			}

			return result;
		}
	}

	public static final class MarkerHolder{
		public Marker marker;
	}

	public static final class ResourceIds {
		/**
		 * As compile-time constants, these values are copied into each class that reads them, so a
		 * changed value takes effect there only once that class is rebuilt.
		 */
		public static final int flag1 = 1;
		public static final int flag2 = 0;
		public static final int flag3 = 0;
		public static final int flag4 = 1;
		public static final int flag5 = 8;
		public static final int flag6 = 4;
		public static final int flag7 = 4;
		public static final int flag8 = 2;
		public static final int flag9 = 5;
		public static final int flag10 = 0;
		public static final int flag11 = 1;
		public static final int flag12 = 0;
		public static final int flag13 = 0;
		public static final int flag14 = 6;
		public static final int flag15 = 1;
		public static final int flag16 = 3;
		public static final int flag17 = 0;
		public static final int flag18 = 3;
		public static final int flag19 = 0;
		public static final int flag20 = 1;
		public static final int flag21 = 2;
		public static final int flag22 = 6;
		public static final int flag23 = 0;
		public static final int flag24 = 9;
		public static final int flag25 = 7;
		public static final int flag26 = 1;
		public static final int flag27 = 2;
		public static final int flag28 = 5;
		public static final int flag29 = 2;
		public static final int flag30 = 3;
		public static final int flag31 = 2;
		public static final int flag32 = 0;
		// per-state text appearances (res/values/attrs.xml, TextStyles)
		public static final int[] textAppearanceAttrs = com.cic_prod.bad.R.styleable.TextStyles;
		/**
		 * Each index selects one attribute of textAppearanceAttrs within a TypedArray obtained
		 * with that array.
		 */
		public static final int defaultTextAppearance = com.cic_prod.bad.R.styleable.TextStyles_textStyleDefault;
		public static final int pressedTextAppearance = com.cic_prod.bad.R.styleable.TextStyles_textStylePressed;
		public static final int focusedTextAppearance = com.cic_prod.bad.R.styleable.TextStyles_textStyleFocused;
		public static final int errorTextAppearance = com.cic_prod.bad.R.styleable.TextStyles_textStyleError;
		public static final int disabledTextAppearance = com.cic_prod.bad.R.styleable.TextStyles_textStyleDisabled;
		public static final int selectedTextAppearance = com.cic_prod.bad.R.styleable.TextStyles_textStyleSelected;
		public static final int checkedTextAppearance = com.cic_prod.bad.R.styleable.TextStyles_textStyleChecked;
		public static final int[] aspectRatioAttrs = com.cic_prod.bad.R.styleable.AspectRatioView;
		/**
		 * Indexes of the two ratio attributes inside aspectRatioAttrs.
		 */
		public static final int fixedRatioHeight = com.cic_prod.bad.R.styleable.AspectRatioView_fixedRatioHeight;
		public static final int fixedRatioWidth = com.cic_prod.bad.R.styleable.AspectRatioView_fixedRatioWidth;
		// AutoResizeTextView's auto-size settings (res/values/attrs.xml, AutoResizeTextView)
		public static final int[] autoSizeTextViewAttrs = com.cic_prod.bad.R.styleable.AutoResizeTextView;
		/**
		 * Indexes of the enable flag, minimum size and precision inside autoSizeTextViewAttrs.
		 */
		public static final int autoSizeEnabledIndex = com.cic_prod.bad.R.styleable.AutoResizeTextView_resizeEnabled;
		public static final int minTextSizeIndex = com.cic_prod.bad.R.styleable.AutoResizeTextView_resizeMinTextSize;
		public static final int precisionIndex = com.cic_prod.bad.R.styleable.AutoResizeTextView_resizePrecision;

		/** The custom views' attribute sets, as declared in res/values/attrs.xml. */
		public static final class Styleable {
			/**
			 * Values are copied when Styleable initializes, which first initializes ResourceIds;
			 * arrays are shared by reference, not copied.
			 */
			public static final int[] textStyles = textAppearanceAttrs;
			public static final int textStyles_default = defaultTextAppearance;
			public static final int textStyles_pressed = pressedTextAppearance;
			public static final int textStyles_focused = focusedTextAppearance;
			public static final int textStyles_error = errorTextAppearance;
			public static final int textStyles_disabled = disabledTextAppearance;
			public static final int textStyles_selected = selectedTextAppearance;
			public static final int textStyles_checked = checkedTextAppearance;
			/**
			 * Each attribute array here is paired with the index of one attribute inside it.
			 */
			public static final int[] textView = com.cic_prod.bad.R.styleable.StaticTextView;
			public static final int textView_textStatic = com.cic_prod.bad.R.styleable.StaticTextView_textStatic;
			public static final int[] radioGroup = com.cic_prod.bad.R.styleable.AdapterRadioGroup;
			public static final int radioGroup_itemSpacing = com.cic_prod.bad.R.styleable.AdapterRadioGroup_radioItemSpacing;
			public static final int[] imageView = com.cic_prod.bad.R.styleable.StyleableImageView;
			public static final int imageView_autoSize = com.cic_prod.bad.R.styleable.StyleableImageView_imageAutoSize;
		}

		/**
		 * final fixes only the array references; their elements can still be overwritten by any
		 * code that reaches them.
		 */
		public static final int[] idSet1;
		public static final int[] idSet2;
		public static final int[] idSet3;
		public static final int[] idSet4;
		public static final int[] idSet5;
		public static final int[] idSet6;
		public static final int[] idSet7;
		public static final int[] idSet8;
		public static final int[] idSet9;

		static {
			// Filled once during class initialization, before any idSet field can be read.
			idSet1 = new int[]{ 2130968813, 2130968814, 2130968815 };
			idSet2 = new int[]{ 2130968844, 2130968845 };
			idSet3 = new int[]{ 2130968888 };
			idSet4 = new int[]{ 2130969113 };
			idSet5 = new int[]{ 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190 };
			idSet6 = new int[]{ 2130969260, 2130969263, 2130969296 };
			idSet7 = new int[]{ 2130969230 };
			idSet8 = new int[]{ 2130968635, 2130968779, 2130968816, 2130969133 };
			idSet9 = new int[]{ 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040 };
		}
	}
}
