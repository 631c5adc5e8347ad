/*
 * Plain view binding for the album registration screen, holding the card stage, audio stage,
 * bridge prompt, report and download progress views. Everything is looked up once in the
 * constructor, and the static inflate is the only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.zenderen.fnc.R;
import widget.FloatProgressBar;

// layout/fragment_album_register.xml
public final class FragmentAlbumRegisterBinding {
    public final View root;
    public final View layoutCardStage, layoutAudioStage, layoutCardBackground, layoutInvalidCard, layoutInvalidAlbum, layoutReport;
    public final View layoutRegisterGuide, layoutCardInfo, btnRegisterCard, layoutBridge;
    public final ConstraintLayout layoutCardContainer, layoutAlbum;
    public final ImageView imgAlbum, imgInvalidAlbum, imgBridgeAppIcon;
    public final TextView textReport, textRegisterCard, textBridgeMessage, textBridgeAppName, textBridgeButton;
    public final TextView textTotalSize, textProgressPercent, textDownloadedSize;
    public final FloatProgressBar progressDownload;

    private FragmentAlbumRegisterBinding(View root) {
        // Must be assigned before any call to find, since find searches from root.
        this.root = root;
        layoutCardStage = find(R.id.layoutCardStage);
        layoutAudioStage = find(R.id.layoutAudioStage);
        layoutCardBackground = find(R.id.layoutCardBackground);
        layoutInvalidCard = find(R.id.layoutInvalidCard);
        layoutInvalidAlbum = find(R.id.layoutInvalidAlbum);
        layoutReport = find(R.id.layoutReport);
        layoutRegisterGuide = find(R.id.layoutRegisterGuide);
        layoutCardInfo = find(R.id.layoutCardInfo);
        btnRegisterCard = find(R.id.btnRegisterCard);
        layoutBridge = find(R.id.layoutBridge);
        // find infers its type from the field, so a view of another class under this id throws
        // ClassCastException here.
        layoutCardContainer = find(R.id.layoutCardContainer);
        layoutAlbum = find(R.id.layoutAlbum);
        imgAlbum = find(R.id.imgAlbum);
        imgInvalidAlbum = find(R.id.imgInvalidAlbum);
        imgBridgeAppIcon = find(R.id.imgBridgeAppIcon);
        textReport = find(R.id.textReport);
        textRegisterCard = find(R.id.textRegisterCard);
        textBridgeMessage = find(R.id.textBridgeMessage);
        textBridgeAppName = find(R.id.textBridgeAppName);
        textBridgeButton = find(R.id.textBridgeButton);
        textTotalSize = find(R.id.textTotalSize);
        textProgressPercent = find(R.id.textProgressPercent);
        textDownloadedSize = find(R.id.textDownloadedSize);
        // A FloatProgressBar is expected here; as with every lookup, a missing id leaves the field
        // null.
        progressDownload = find(R.id.progressDownload);
    }

    /**
     * Thin generic wrapper whose result type comes from the assignment target; it returns null for
     * an id that is not in the tree.
     */
    private <T extends View> T find(int id) {
        return root.findViewById(id);
    }

    public static FragmentAlbumRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent rather than the new layout,
        // so root and getRoot would then be the parent view.
        return new FragmentAlbumRegisterBinding(inflater.inflate(R.layout.fragment_album_register, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
