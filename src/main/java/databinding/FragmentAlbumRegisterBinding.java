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
        this.root = root;
        layoutCardStage = v(R.id.layoutCardStage);
        layoutAudioStage = v(R.id.layoutAudioStage);
        layoutCardBackground = v(R.id.layoutCardBackground);
        layoutInvalidCard = v(R.id.layoutInvalidCard);
        layoutInvalidAlbum = v(R.id.layoutInvalidAlbum);
        layoutReport = v(R.id.layoutReport);
        layoutRegisterGuide = v(R.id.layoutRegisterGuide);
        layoutCardInfo = v(R.id.layoutCardInfo);
        btnRegisterCard = v(R.id.btnRegisterCard);
        layoutBridge = v(R.id.layoutBridge);
        layoutCardContainer = v(R.id.layoutCardContainer);
        layoutAlbum = v(R.id.layoutAlbum);
        imgAlbum = v(R.id.imgAlbum);
        imgInvalidAlbum = v(R.id.imgInvalidAlbum);
        imgBridgeAppIcon = v(R.id.imgBridgeAppIcon);
        textReport = v(R.id.textReport);
        textRegisterCard = v(R.id.textRegisterCard);
        textBridgeMessage = v(R.id.textBridgeMessage);
        textBridgeAppName = v(R.id.textBridgeAppName);
        textBridgeButton = v(R.id.textBridgeButton);
        textTotalSize = v(R.id.textTotalSize);
        textProgressPercent = v(R.id.textProgressPercent);
        textDownloadedSize = v(R.id.textDownloadedSize);
        progressDownload = v(R.id.progressDownload);
    }

    private <T extends View> T v(int id) {
        return root.findViewById(id);
    }

    public static FragmentAlbumRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentAlbumRegisterBinding(inflater.inflate(R.layout.fragment_album_register, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
