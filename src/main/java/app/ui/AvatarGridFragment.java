/*
 * Shows a three-column grid of frames for a pack and gender taken from the host activity's intent
 * extras, under a full-width title row. onRestoreState reads the extras, opens a loading dialog
 * and registers a PackRequest with this fragment as listener. onItem takes the frame list, fills
 * the grid and then dispatches one FileXmlRequest per frame, each tagged with that frame's
 * position. onStream takes each returned stream with its position, decodes it onto the matching
 * frame and redraws that one cell. Tapping a frame opens FrameActivity with the frame's name and
 * id.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cic_prod.bad.R;
import com.ei.webservice.exceptions.WebServiceException;

import java.io.InputStream;
import java.util.ArrayList;

public class AvatarGridFragment extends BaseRecyclerFragment3 implements ItemCallback, StreamListener {

    /**
     * Frames in display order. A frame's index here is the index sent with its file request and
     * returned to onStream, and the frame sits at adapter position index + 1 because the header
     * row comes first.
     */
    private ArrayList<CInsuranceFrame> items3 = new ArrayList<>();
    /**
     * Kept from the "sexe" and "maj" extras; createListItems reads both fields to choose the
     * header title.
     */
    private String gender;
    private String updateFlag;
    private LoadingMessageDialog progressDialog;

    @Override
    public final boolean shouldLoadContent() {
        // True only when extras exist and the "pack", "sexe" and "maj" strings are all non-null;
        // onRestoreState reads these same keys without checking them.
        return getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().getString("pack") != null && getActivity().getIntent().getExtras().getString("sexe") != null && getActivity().getIntent().getExtras().getString("maj") != null;
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        String pack = getActivity().getIntent().getExtras().getString("pack");
        String gender = getActivity().getIntent().getExtras().getString("sexe");
        String updt = getActivity().getIntent().getExtras().getString("maj");
        this.gender = gender;
        this.updateFlag = updt;

        String s2 = (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.title_legend_list);
        String s3 = (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.sz_packs_loading);
        // Both onItem and onError dismiss this dialog.
        progressDialog = delegate.createInputDialog(s3);

        // The fragment is the listener, so the frame list comes back through onItem and failures
        // through onError.
        PackRequest listRequest = new PackRequest(s2, pack, gender, this);
        registerWithId(listRequest, 32);

    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager mgr = new GridLayoutManager(getContext(), 3);
        // Position 0 is the header row and spans all three columns; every other item takes one
        // column. For example, seven frames give the title row and then rows of 3, 3 and 1.
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        return mgr;
    }

    @Override
    public final BaseItemView buildViewHolder(int paramInt) {
        BaseItemView itemHolder;
        switch (paramInt) {
            // -5600 is the header type and -5501 the frame type, both set in createListItems; any
            // other type is left to the base class.
            case -5600:
                itemHolder = new KeyValueRowView(this.getContext());
                break;
            case -5501:
                itemHolder = new GridItemView(this.getContext());
                break;
            default:
                itemHolder = super.buildViewHolder(paramInt);
                break;
        }
        return itemHolder;
    }

    @Override
    public final void bindItem2(Object item, PagingViewHolder holder, PagingItem listItem) {
        // The cast assumes the item is a frame. Both "imageURI" and "id" carry the frame id.
        CInsuranceFrame cInsuranceFrame = (CInsuranceFrame) item;
        Intent localIntent = new Intent(this.getActivity(), FrameActivity.class);
        localIntent.putExtra("titre", cInsuranceFrame.getName());
        localIntent.putExtra("imageURI", cInsuranceFrame.getId());
        localIntent.putExtra("id", cInsuranceFrame.getId());
        startActivity(localIntent);
    }

    @Override
    public final void onItem(FrameList frames) {

        // If frames is null or there is no host activity, nothing is built, but the dialog below
        // is still dismissed.
        if((frames != null) && (this.getHostActivity() != null)) {
            final AvatarGridFragment self = this;
            final FrameList frames2 = frames;
            // The list change and the request dispatch are posted to the UI thread so that items3
            // and the adapter are only changed there.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    self.items3 = frames2.getFrames();
                    // The grid is filled before any download starts. Each onStream update is also
                    // posted to the UI thread, so it runs after this runnable and finds items3
                    // already filled.
                    self.setItems(self.createListItems());
                    int i = 0;
                    for(i = 0; i < self.items3.size(); i++){
                        String filename = self.items3.get(i).getId();
                        String s2 = (self.getActivity() != null ? self.getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821667);
                        FileXmlRequest fileRequest = new FileXmlRequest(s2, filename, "N", self);
                        // Lets onStream know which frame the returned bytes belong to.
                        fileRequest.index = i;
                        fileRequest.context = self.getHostActivity();
                        // Each request is tracked in delegate.requests and sent at once, so twelve
                        // frames start twelve downloads.
                        self.delegate.requests.add(fileRequest);
                        self.delegate.dispatchRequest(fileRequest, true);
                    }
                }
            };
            this.getHostActivity().runOnUiThread(r);
        }
        this.progressDialog.dismiss();
    }

    @Override
    public final void onStream(final InputStream inputStream, final int index) {
        // Streams that arrive once the fragment has no host activity are dropped.
        if(this.getHostActivity() != null){
            final AvatarGridFragment self = this;
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // decodeStream returns null for data it cannot decode, and that null is then
                    // stored as the thumbnail.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    self.items3.get(index).setThumbnail(bitmap);
                    // The item list is rebuilt so it refers to the updated frames, but only one
                    // cell is told to redraw.
                    self.replaceItems(self.createListItems(), false);
                    // Adds one for the header row: frame 0 is at adapter position 1.
                    self.recyclerView.getAdapter().notifyItemChanged(index+1);
                }
            };
            this.getHostActivity().runOnUiThread(r);
        }
    }

    // Header item with the list title, followed by one item per frame
    private ArrayList<PagingItem> createListItems(){
        PagingItem vBuilder = null;
        ArrayList<PagingItem> listItems = new ArrayList<>();
        String sFavorites = "";
        // A "maj" value of "N" uses the favorites title whatever the gender. Otherwise "M" and "F"
        // pick the boys' or girls' label, and any other gender leaves the title empty. The chosen
        // label replaces "{0}" in the format string.
        if ("N".equals(this.updateFlag)) {
            sFavorites = (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.templel_list_title_fmt).replace("{0}", (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.title_my_favorites));
        } else {
            if ("M".equals(this.gender)) {
                sFavorites = (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.templel_list_title_fmt).replace("{0}", (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.title_my_boys_favorites));
            } else {
                if ("F".equals(this.gender)) {
                    sFavorites = (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.templel_list_title_fmt).replace("{0}", (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.title_my_girls_favorites));
                }
            }
        }
        vBuilder = new PagingItem(-5600, (Object) sFavorites, false);
        vBuilder.selected = false;
        listItems.add(vBuilder);
        // Frames are added in items3 order, which keeps the index + 1 mapping used by onStream.
        for(CInsuranceFrame cInsuranceFrame : AvatarGridFragment.this.items3){
            listItems.add(new PagingItem(-5501, cInsuranceFrame, true));
        }
        return listItems;
    }

    @Override
    public final void onError(WebServiceException paramWebServiceException, WebServiceRequest paramWebServiceRequest) {
        // Runs for a failed pack request or a failed thumbnail request alike, and then shows the
        // host activity's message for the exception.
        this.progressDialog.dismiss();
        showError(getHostActivity().getErrorMessage(paramWebServiceException));
    }

    @Override
    public final void onMessage(String subject) {}
}
