/*
 * Shows one image, named by the "id" intent extra, full width in a WebView. onViewCreated opens a
 * loading dialog and registers a FileXmlRequest for the file saved under "<id>.png". onMessage
 * receives the local path, scales the bitmap to the screen width, writes it back over the same
 * file and then, on the UI thread, loads a small HTML page showing that file and closes the
 * dialog. onDestroyView deletes the file.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cic_prod.bad.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageDisplayFragment extends BaseLoaderFragment implements StreamListener {

    /**
     * Local path from onMessage, empty until then; onDestroyView deletes the file it names.
     */
    private String filename = "";
    private LoadingMessageDialog loadingDialog;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The web view is the whole layout.
        webView = new WebView(getActivity());
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getActivity().getIntent().getExtras();
        // Stays empty without extras, in which case the request asks for ".png".
        String title = new String();
        if (b != null)
            title = b.getString("id");

        String str = (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821667);
        String str1 = (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.sz_loading);
        loadingDialog = delegate.createInputDialog(str1);

        // The id is both the name asked for and the base of the target file name.
        FileXmlRequest fileRequest = new FileXmlRequest(str, title, "O", title+".png", this);
        fileRequest.context = getHostActivity();
        registerWithId(fileRequest, 22);
    }

    @Override
    public final void onMessage(final String imgUrl) {
        // Stored before decoding, so the file is deleted later even when it cannot be decoded.
        this.filename = imgUrl;
        Bitmap bm = BitmapFactory.decodeFile(imgUrl);
        if (bm != null) {
            int width = (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getDisplayMetrics().widthPixels;
            // Keeps the aspect ratio: a 500x1000 bitmap on a 1080-pixel-wide screen becomes
            // 1080x2160.
            float height = (float)width / (float)bm.getWidth() * (float)bm.getHeight();
            bm = Bitmap.createScaledBitmap(bm, width, (int)height, true);
            File file = new File(this.filename);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 0 does not lower the image quality.
            bm.compress(Bitmap.CompressFormat.PNG, 0, out);
            byte[] buffer = out.toByteArray();
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(file);
                try {
                    fos.write(buffer);
                    fos.flush();
                } finally {
                    // Closed in finally so the file handle is released even if the write fails; an
                    // IOException is ignored and the page still loads.
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        if(getHostActivity() != null){
            final ImageDisplayFragment self = this;
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    String html = "<head><title>"+self.getActivity().getIntent().getExtras().getString("id")+"</title> </head><body><img src=\"file://"+imgUrl+"\"> </body> ";
                    self.webView.clearCache(true);
                    // JavaScript and DOM storage are off; the page is static markup.
                    self.webView.getSettings().setJavaScriptEnabled(false);
                    self.webView.getSettings().setDomStorageEnabled(false);
                    self.webView.getSettings().setBuiltInZoomControls(true);
                    self.webView.getSettings().setNeedInitialFocus(true);
                    self.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    // No cache, so the rewritten file at the same path is read fresh.
                    self.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    self.webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
                    self.loadingDialog.dismiss();
                }
            };
            this.getHostActivity().runOnUiThread(r);
        }
    }

    @Override
    public void onDestroyView() {
        if(this.filename != ""){
            // Removes the downloaded image when the view goes away.
            File file = new File(this.filename);
            file.delete();
        }
        super.onDestroyView();
    }

    @Override
    public final void onStream(InputStream inputStream, int currentIndex) {}
}
