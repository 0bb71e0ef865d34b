// Stands in for the Foxit PDF SDK's viewer (com.foxit.sdk.PDFViewCtrl), which Maven Central does not
// serve. A renderer is not rebuilt: a plain View that shows nothing, keeps the document and listeners
// and reports open/close to them. Only the members the app calls.
package com.foxit.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.foxit.sdk.pdf.PDFDoc;

import java.util.ArrayList;
import java.util.List;

public class PDFViewCtrl extends FrameLayout {
	public interface IDocEventListener {
		void onDocWillOpen();
		void onDocOpened(PDFDoc doc, int error);
		void onDocWillClose(PDFDoc doc);
		void onDocClosed(PDFDoc doc, int error);
		void onDocWillSave(PDFDoc doc);
		void onDocSaved(PDFDoc doc, int error);
		void onDocModified(PDFDoc doc);
	}

	public interface IPageEventListener {
		void onPageVisible(int index);
		void onPageInvisible(int index);
		void onPageChanged(int oldPageIndex, int curPageIndex);
		void onPageJumped();
		void onPagesWillRemove(int[] pageIndexes);
		void onPageWillMove(int index, int dstIndex);
		void onPagesWillRotate(int[] pageIndexes, int rotation);
		void onPagesRemoved(boolean success, int[] pageIndexes);
		void onPageMoved(boolean success, int index, int dstIndex);
		void onPagesRotated(boolean success, int[] pageIndexes, int rotation);
		void onPagesWillInsert(int dstIndex, int[] pageRanges);
		void onPagesInserted(boolean success, int dstIndex, int[] pageRanges);
	}

	private final List<IDocEventListener> docListeners = new ArrayList<>();
	private final List<IPageEventListener> pageListeners = new ArrayList<>();
	private PDFDoc doc;
	private int pageLayoutMode;
	private int cropMode;
	private float zoom = 1.0f;
	private int currentPage;

	public PDFViewCtrl(Context context) { super(context); }
	public PDFViewCtrl(Context context, AttributeSet attrs) { super(context, attrs); }

	public void registerDocEventListener(IDocEventListener listener) { docListeners.add(listener); }
	public void registerPageEventListener(IPageEventListener listener) { pageListeners.add(listener); }

	/**
	 * Nothing is rendered, and both the close and the open are reported with error 0, unlike the
	 * Foxit viewer, which draws the document's pages.
	 */
	public void setDoc(PDFDoc newDoc) {
		if (doc != null) {
			for (IDocEventListener l : docListeners) l.onDocClosed(doc, 0);
		}
		doc = newDoc;
		currentPage = 0;
		if (doc != null) {
			for (IDocEventListener l : docListeners) l.onDocOpened(doc, 0);
		}
	}

	public PDFDoc getDoc() { return doc; }

	public void gotoLastPage() {
		if (doc == null) return;
		int last = Math.max(0, doc.getPageCount() - 1);
		int old = currentPage;
		currentPage = last;
		if (old != last) {
			for (IPageEventListener l : pageListeners) l.onPageChanged(old, last);
		}
	}

	/**
	 * Never scrolls and always returns false, unlike the Foxit viewer, which moves the view by the
	 * given offsets.
	 */
	public boolean scrollView(float dx, float dy) { return false; }

	public void appendPageView(View view) {
		if (view != null) addView(view);
	}

	public int getPageLayoutMode() { return pageLayoutMode; }
	public void setPageLayoutMode(int mode) { pageLayoutMode = mode; }
	public void setCropMode(int mode) { cropMode = mode; }
	public float getZoom() { return zoom; }
	public void setZoom(float value) { zoom = value; }
}
