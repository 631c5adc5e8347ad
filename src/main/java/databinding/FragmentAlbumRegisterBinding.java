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
        layoutCardStage = root.findViewById(R.id.layoutCardStage);
        layoutAudioStage = root.findViewById(R.id.layoutAudioStage);
        layoutCardBackground = root.findViewById(R.id.layoutCardBackground);
        layoutInvalidCard = root.findViewById(R.id.layoutInvalidCard);
        layoutInvalidAlbum = root.findViewById(R.id.layoutInvalidAlbum);
        layoutReport = root.findViewById(R.id.layoutReport);
        layoutRegisterGuide = root.findViewById(R.id.layoutRegisterGuide);
        layoutCardInfo = root.findViewById(R.id.layoutCardInfo);
        btnRegisterCard = root.findViewById(R.id.btnRegisterCard);
        layoutBridge = root.findViewById(R.id.layoutBridge);
        layoutCardContainer = root.findViewById(R.id.layoutCardContainer);
        layoutAlbum = root.findViewById(R.id.layoutAlbum);
        imgAlbum = root.findViewById(R.id.imgAlbum);
        imgInvalidAlbum = root.findViewById(R.id.imgInvalidAlbum);
        imgBridgeAppIcon = root.findViewById(R.id.imgBridgeAppIcon);
        textReport = root.findViewById(R.id.textReport);
        textRegisterCard = root.findViewById(R.id.textRegisterCard);
        textBridgeMessage = root.findViewById(R.id.textBridgeMessage);
        textBridgeAppName = root.findViewById(R.id.textBridgeAppName);
        textBridgeButton = root.findViewById(R.id.textBridgeButton);
        textTotalSize = root.findViewById(R.id.textTotalSize);
        textProgressPercent = root.findViewById(R.id.textProgressPercent);
        textDownloadedSize = root.findViewById(R.id.textDownloadedSize);
        progressDownload = root.findViewById(R.id.progressDownload);
    }

    public static FragmentAlbumRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentAlbumRegisterBinding(inflater.inflate(R.layout.fragment_album_register, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
