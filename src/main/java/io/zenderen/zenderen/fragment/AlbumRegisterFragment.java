/*
 * Shows an album found by serial number, or by album number plus serial-number number, and lets
 * the user either register the card here or follow a bridge link to another app. onViewCreated
 * starts the album-info request, handleAlbumInfo parses the answer, and bindAlbumInfo lays out the
 * card and picks the register button, a bridge or the invalid layout. Registering runs
 * showBottomSheet, confirmDownload, startDownload and showAudioStage, which queues one download
 * per audio file. DownloadProgressListener writes the shared counters, ProgressTicker reads them
 * every 200 ms, and finishProgress then registerAlbum close the screen. The binding is null after
 * onDestroyView, so callbacks check it before touching views.
 */
package io.zenderen.zenderen.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import config.AppConfig;
import config.StringFormatter;
import config.UserSession;
import data.AlbumItem;
import data.ToolbarOptions;
import databinding.FragmentAlbumRegisterBinding;
import dialog.PopupDialog;
import io.zenderen.fnc.R;
import io.zenderen.zenderen.common.AppController;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import model.ApiResponse;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import util.CommonUtil;
import util.ResponseUtil;

import viewmodel.AlbumViewModel;
import viewmodel.CustomOptionsViewModel;
import viewmodel.RegisterViewModel;

public class AlbumRegisterFragment extends Fragment
{
    public static final int DEFAULT_STATE = 0;

    /**
     * Set in onCreateView and nulled in onDestroyView; download, ticker and delayed callbacks test
     * it for null before updating views.
     */
    public FragmentAlbumRegisterBinding binding;
    /**
     * Set only when the attached context is an Activity; later code casts it to
     * ViewModelStoreOwner, LifecycleOwner and MainActivity.
     */
    public Activity activity;

    public AlbumViewModel albumViewModel;
    public RegisterViewModel registerViewModel;
    public AppController appController;
    /**
     * Filled from the "serialnumber" argument and sent by registerBySerial in startDownload.
     */
    public String serialNumber = "";
    /**
     * Comes from the "album_no" argument, or from info.album_no when it is still 0 after the
     * arguments are read.
     */
    public int albumNo = 0;
    public String albumTitle;
    /**
     * "F" selects registration by album number in startDownload; any other value, including the
     * default "P", registers by serial number.
     */
    public String saleType;
    public int serialNumberNo = 0;
    /**
     * Pixel width picked per card type in bindAlbumInfo and reused by showValidCard to centre the
     * card; an unknown card type leaves the previous value.
     */
    public int cardSize;
    /**
     * Becomes true once the sync popup in confirmDownload is accepted, so a second tap on register
     * skips the popup.
     */
    public boolean smtownSynced;
    /**
     * totalFileCount is fixed by DownloadProgressListener from the size of the current download
     * list at the first callback with a known content length.
     */
    public int totalFileCount = -1;   // 전체 파일 수 (-1=미확정)
    public int downloadedCount = 0;   // 다운로드 완료된 파일 수
    public int fileCount = 0;   // total_audio_count
    public long totalAudioSize = 0;   // 서버 total_audio_size (bytes)
    public long downloadedBytes = 0;   // 다운로드 완료된 파일들의 바이트 합계
    public long currentFileBytes = 0;   // 현재 다운로드 중인 파일의 바이트
    // 재생
    public MediaItem mediaItem = null;

    /**
     * Created in showAudioStage and removed from handler in finishProgress.
     */
    public ProgressTicker progressTicker;
    /**
     * Runs ProgressTicker, which posts itself again every 200 ms.
     */
    public final Handler handler = new Handler();
    /**
     * Read from the "force_download" argument; when true, startDownload skips the register API and
     * goes straight to the audio stage.
     */
    public boolean forceDownload = false;
    /**
     * Audio files listed by the AUDIO image response; each one gets a download request in
     * showAudioStage.
     */
    public final ArrayList<AlbumItem> items = new ArrayList<>();
    public final ArrayList<AlbumItem> pendingItems = new ArrayList<>();
    /**
     * The album-info request, held so onDestroy can dispose it.
     */
    public DisposableSingleObserver<ApiResponse> albumDisposable;
    /**
     * The register request of startDownload, disposed with the view because its answer changes views.
     */
    public DisposableSingleObserver<ApiResponse> registerDisposable;
    /**
     * Blinks the register text: alpha 1 to 0 over 400 ms, reversing, 9999 repeats (about 67
     * minutes).
     */
    public AlphaAnimation blinkAnimation;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // A non-Activity context leaves activity null, and onViewCreated would then fail on its
        // casts.
        if (context instanceof Activity)
        {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        CommonUtil.logScreen(activity, "앨범등록", "AlbumRegister");

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAlbumRegisterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The album-info request lives until the fragment itself is destroyed, while the register
        // request is tied to the view.
        if (albumDisposable != null) albumDisposable.dispose();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Disposing before nulling binding keeps a late register answer from reaching
        // showAudioStage with no views.
        if (registerDisposable != null) registerDisposable.dispose();
        binding = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Scoped to the activity, so these view models are shared with its other fragments rather
        // than owned by this screen.
        this.albumViewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(AlbumViewModel.class);
        this.registerViewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(RegisterViewModel.class);
        appController = (AppController) activity.getApplication();
        CustomOptionsViewModel customOptionsViewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(CustomOptionsViewModel.class);

        // Sets the toolbar title to the album-register string with the flag false.
        customOptionsViewModel.setToolbarOptions(new ToolbarOptions(getString(R.string.title_albumregister), false));

        // Login is requested again with the stored user id and token; the response is not used
        // here.
        registerViewModel.login(activity, UserSession.getInstance().getUserId(), UserSession.getInstance().getUserToken())
                .observe((LifecycleOwner) activity, loginResponse -> {
                });

        // 시리얼번호로 앨범 정보 조회
        if (this.getArguments().getString("serialnumber") != null)
        {
            // The serial-number lookup takes precedence; the album-number lookup runs only when no
            // "serialnumber" argument is present.
            serialNumber = this.getArguments().getString("serialnumber");
            DisposableSingleObserver<ApiResponse> serialObserver = new DisposableSingleObserver<ApiResponse>() {
                @Override
                public void onSuccess(@NonNull ApiResponse response) {
                    AlbumRegisterFragment.handleAlbumInfo(AlbumRegisterFragment.this, response);
                }
                @Override
                public void onError(Throwable e) {
                    Log.d("TAG_ZENDEREN", "onError : " + e.getMessage());
                }
            };
            // The request runs on the io scheduler and is answered on the main thread, so
            // handleAlbumInfo may touch views directly.
            albumViewModel.repository.api.getAlbumInfoBySerial(UserSession.getInstance().getUserToken(), serialNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(serialObserver);
            // Kept so onDestroy can cancel the request.
            albumDisposable = serialObserver;
        }
        // 앨범 번호와 시리얼번호 번호로 앨범 정보 조회
        else if (this.getArguments().getString("album_no") != null && this.getArguments().getString("serialnumber_no") != null)
        {
            // Both arguments arrive as strings; Integer.parseInt throws NumberFormatException if
            // one is not a decimal integer.
            albumNo = Integer.parseInt(this.getArguments().getString("album_no"));
            serialNumberNo = Integer.parseInt(this.getArguments().getString("serialnumber_no"));
            DisposableSingleObserver<ApiResponse> albumNoObserver = new DisposableSingleObserver<ApiResponse>() {
                @Override
                public void onSuccess(@NonNull ApiResponse response) {
                    AlbumRegisterFragment.handleAlbumInfo(AlbumRegisterFragment.this, response);
                }
                @Override
                public void onError(Throwable e) {
                    Log.d("TAG_ZENDEREN", "onError : " + e.getMessage());
                }
            };
            albumViewModel.repository.api.getAlbumInfoByNo(UserSession.getInstance().getUserToken(), albumNo, serialNumberNo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(albumNoObserver);
            albumDisposable = albumNoObserver;
        }

        if (this.getArguments() != null)
        {
            // getBoolean returns false when "force_download" is absent, so the register API is
            // called by default.
            forceDownload = this.getArguments().getBoolean("force_download");
        }
    }

    /**
     * Static and given the fragment explicitly, so both observers share one parser; it converts
     * the body to JSON and chooses one of three outcomes: the no-account dialog, a valid card, or
     * the invalid-album layout.
     */
    public static void handleAlbumInfo(AlbumRegisterFragment fragment, ApiResponse response)
    {
        // A no-account answer only shows the account dialog; no album state is set.
        if (ResponseUtil.isNoneAccount(response))
        {
            // none_account
            ResponseUtil.showNoneAccount(fragment.activity);
        }
        else
        {
            try
            {
                // The body is serialized back to JSON with Gson and reparsed with org.json so
                // fields can be read by key without a typed model.
                JSONObject jsonResponse = new JSONObject((new Gson()).toJson(response.getBody()));

                if (jsonResponse.has("info"))
                {
                    JSONObject info = jsonResponse.getJSONObject("info");

                    // optInt gives 0 when album_no is missing, and an albumNo already taken from
                    // the arguments is never overwritten.
                    int infoAlbumNo = info.optInt("album_no", 0);
                    if (fragment.albumNo == 0 && infoAlbumNo > 0) fragment.albumNo = infoAlbumNo;
                    fragment.albumTitle = info.getString("album_title");
                    // Without sale_type the value "P" is used, which sends startDownload down the
                    // serial-number path.
                    fragment.saleType = info.has("sale_type") ? info.getString("sale_type") : "P";

                    // A success answer has the front image under info.front.origin; any other
                    // answer that still carries info falls back to the ALL image list to find a
                    // front image.
                    if (ResponseUtil.isSuccess(response))
                    {
                        JSONObject frontInfo = info.getJSONObject("front");
                        // Both totals feed the bottom-sheet text and the progress display; each is
                        // 0 when the server omits it.
                        fragment.totalAudioSize = info.optLong("total_audio_size", 0);
                        fragment.fileCount = info.optInt("total_audio_count", 0);
                        fragment.bindAlbumInfo(true, info.getString("album_type"), info.getString("album_title"), info.getString("artist_name"), frontInfo.getString("origin"), info.getString("app"), info.optString("account_link", ""), true, info.optString("short_url", ""));
                    }
                    else
                    {
                        // 앨범 이미지 목록에서 앞면 이미지를 찾아 표시
                        fragment.albumViewModel.getAlbumImage(fragment.albumNo, fragment.activity, "ALL").observe((LifecycleOwner) fragment.activity, imageResponse -> {
                            // The info object from the outer answer is captured, so a found image
                            // is shown as a valid, payable card with the outer title, type and
                            // app.
                            try
                            {
                                JSONObject jsonAlbumImage = new JSONObject((new Gson()).toJson(imageResponse.getBody()));
                                JSONArray albumImages = jsonAlbumImage.getJSONArray("list");
                                String frontImgUrl = null;
                                for (
                                        int m = 0; m < albumImages.length(); m++
                                )
                                {
                                    // The loop does not break, so when several entries have code
                                    // "A2" the last one's origin_name is used.
                                    if (albumImages.getJSONObject(m).getString("album_image_code").equals("A2")) frontImgUrl = albumImages.getJSONObject(m).getString("origin_name");
                                }

                                if (frontImgUrl != null)
                                {
                                    fragment.bindAlbumInfo(true, info.getString("album_type"), info.getString("album_title"), info.getString("artist_name"), frontImgUrl, info.getString("app"), info.optString("account_link", ""), true, info.optString("short_url", ""));
                                }
                                else
                                {
                                    // No matching image shows the invalid-album layout.
                                    fragment.bindAlbumInfo(false, null, null, null, null, "", "", false, "");
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        });
                    }
                }
                else
                {
                    // An answer without "info" is treated as an invalid album.
                    fragment.bindAlbumInfo(false, null, null, null, null, "", "", false, "");
                }
            }
            catch (JSONException e)
            {
                // A missing required key such as album_title or artist_name is only printed; the
                // screen keeps whatever layout it already had.
                e.printStackTrace();
            }
        }
    }

    // SM 앨범은 SMTOWN 연동 후 다운로드
    public final void confirmDownload(String saleType)
    {
        // The sync popup appears only for sale type "SM" before the flag is set; its callback sets
        // the flag and then starts the download.
        if (saleType.equals("SM") && !smtownSynced)
        {
            Dialog dialog = new PopupDialog(activity, "SMTOWN_SYNC", () -> {
                smtownSynced = true;
                startDownload();
            });
            // Not cancelable, so the popup must be answered before anything else happens.
            dialog.setCancelable(false);
            dialog.show();
        }
        else
        {
            startDownload();
        }
    }

    /**
     * For a valid album, sizes the card image, loads the front image, then app and cardPay choose
     * between the register button here, the valid-card layout with a bridge, or the valid-card
     * layout alone; invalid shows the invalid-album layout.
     */
    public final void bindAlbumInfo(boolean valid, String cardType, String albumTitle, String artistName, String frontImgUrl, String app, String accountLink, boolean cardPay, String shortUrl)
    {
        if (valid)
        {
            // The layout's current constraints are copied, edited and applied back, so only the
            // ratio and width of imgAlbum change.
            ConstraintSet cardImageConstraint = new ConstraintSet();
            cardImageConstraint.clone(binding.layoutAlbum);
            // An unknown card type leaves cardSize unchanged and keeps the ratio from the layout.
            switch (cardType)
            {
                case "tagtape":
                    cardSize = (int) (activity.getResources().getDimension(R.dimen.album_singleview_card_width) * 1.0);
                    cardImageConstraint.setDimensionRatio(binding.imgAlbum.getId(), "1.0");
                    break;

                case "smini":
                    cardSize = (int) (activity.getResources().getDimension(R.dimen.album_singleview_imgalbumlp_smini_height) * 1.0);
                    cardImageConstraint.setDimensionRatio(binding.imgAlbum.getId(), "1.045");
                    break;

                case "taglp":
                    cardSize = (int) (activity.getResources().getDimension(R.dimen.album_singleview_card_width) * 1.0);
                    cardImageConstraint.setDimensionRatio(binding.imgAlbum.getId(), "1.0");
                    break;

                case "nemocard":
                    // Narrow screens under 193 dp use 80% of the card height dimension, others
                    // 90%; for example 300 px gives 240 or 270 px.
                    cardSize = (int) (activity.getResources().getDimension(R.dimen.album_singleview_card_height) * (CommonUtil.getScreenWidthDp(activity) < 193 ? 0.8 : 0.9));
                    cardImageConstraint.setDimensionRatio(binding.imgAlbum.getId(), "0.63");
                    break;
            }
            // The chosen pixel width is fixed here, and the dimension ratio set above goes with
            // it.
            cardImageConstraint.constrainWidth(binding.imgAlbum.getId(), cardSize);
            cardImageConstraint.applyTo(binding.layoutAlbum);
            // Corner radius is 20 dp for nemocard and 1 dp otherwise; RESOURCE caches the
            // transformed image on disk.
            Glide.with(this)
                    .load(frontImgUrl)
                    .transform(new RoundedCorners((int) CommonUtil.dpToPx(activity, cardType.equals("nemocard") ? 20 : 1)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks leaves Glide's default handling in
                        // place, so the target still gets the image or the error.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(binding.imgAlbum);
            // cardPay with app "FNC" offers registration on this screen; cardPay with another app
            // shows the valid card plus a register bridge; without cardPay, the valid card is
            // shown with a move bridge only for apps other than "FNC".
            if (cardPay)
            {
                if (app.equals("FNC"))
                {
                    // 마진값 처리용
                    int cardPaddingTop = 0;
                    int cardPaddingBottom = 0;
                    int cardPaddingAlbumImg = 0;
                    switch (cardType)
                    {
                        case "tagtape":
                            cardPaddingTop = (CommonUtil.getScreenWidthDp(activity) < 193 ? 40 : 95);
                            cardPaddingBottom = (CommonUtil.getScreenWidthDp(activity) < 193 ? 10 : 30);
                            cardPaddingAlbumImg = (CommonUtil.getScreenWidthDp(activity) < 193 ? 35 : 45);
                            break;

                        case "smini":
                            cardPaddingTop = (CommonUtil.getScreenWidthDp(activity) < 193 ? 40 : 95);
                            cardPaddingBottom = (CommonUtil.getScreenWidthDp(activity) < 193 ? 25 : 80);
                            cardPaddingAlbumImg = (CommonUtil.getScreenWidthDp(activity) < 193 ? 40 : 55);
                            break;

                        case "taglp":
                            cardPaddingTop = (CommonUtil.getScreenWidthDp(activity) < 193 ? 40 : 95);
                            cardPaddingBottom = (CommonUtil.getScreenWidthDp(activity) < 193 ? 10 : 30);
                            cardPaddingAlbumImg = (CommonUtil.getScreenWidthDp(activity) < 193 ? 35 : 45);
                            break;

                        case "nemocard":
                            cardPaddingTop = (CommonUtil.getScreenWidthDp(activity) < 193 ? 0 : 35);
                            cardPaddingBottom = (CommonUtil.getScreenWidthDp(activity) < 193 ? 0 : 15);
                            cardPaddingAlbumImg = (CommonUtil.getScreenWidthDp(activity) < 193 ? 20 : 30);
                            break;
                    }
                    // Each dp value is converted to pixels before being set as a margin.
                    CommonUtil.setMargins(binding.btnRegisterCard, 0, 0, 0, (int) CommonUtil.dpToPx(activity, cardPaddingTop));
                    CommonUtil.setMargins(binding.layoutAlbum, 0, 0, 0, (int) CommonUtil.dpToPx(activity, cardPaddingBottom));
                    CommonUtil.setMargins(binding.layoutRegisterGuide, 0, 0, 0, (int) CommonUtil.dpToPx(activity, cardPaddingAlbumImg));
                    binding.layoutRegisterGuide.setVisibility(View.VISIBLE);
                    binding.layoutCardInfo.setVisibility(View.GONE);
                    binding.btnRegisterCard.setVisibility(View.VISIBLE);
                    // Register Card 텍스트 깜빡임 애니메이션
                    if (binding != null)
                    {
                        binding.btnRegisterCard.setClickable(true);
                        // 로그인하지 않은 경우 등록 하단 다이얼로그를 바로 띄움
                        if (!UserSession.getInstance().isLoggedIn())
                        {
                            showBottomSheet(accountLink);
                        }
                        binding.btnRegisterCard.setOnClickListener(view -> showBottomSheet(accountLink));
                        blinkAnimation = new AlphaAnimation(1, 0);
                        blinkAnimation.setDuration(400);
                        blinkAnimation.setInterpolator(new LinearInterpolator());
                        // Repeats in REVERSE mode, so the text fades out and back in rather than
                        // jumping to full alpha.
                        blinkAnimation.setRepeatCount(9999);
                        blinkAnimation.setRepeatMode(Animation.REVERSE);
                        binding.textRegisterCard.startAnimation(blinkAnimation);
                    }
                }
                else
                {
                    // showValidCard runs first, then showBridgeDialog, so the bridge's visibility
                    // changes to the guide and info layouts override it; an unknown app gets no
                    // bridge.
                    showValidCard(cardType);
                    switch (app)
                    {
                        case "YG":
                            showBridgeDialog(R.drawable.appicon_ygxnemoz, getString(R.string.album_register_valid_in_ygxnemoz_app), getString(R.string.album_register_bridge_app_name_ygxnemoz), getString(R.string.album_register_bridge_register_ygxnemoz), shortUrl);
                            break;
                        case "FNC":
                            showBridgeDialog(R.drawable.appicon_fncxnemoz, getString(R.string.album_register_valid_in_fncxnemoz_app), getString(R.string.album_register_bridge_app_name_fncxnemoz), getString(R.string.album_register_bridge_register_fncxnemoz), shortUrl);
                            break;
                        case "JYP":
                            showBridgeDialog(R.drawable.appicon_jypxnemoz, getString(R.string.album_register_valid_in_jypxnemoz_app), getString(R.string.album_register_bridge_app_name_jypxnemoz), getString(R.string.album_register_bridge_register_jypxnemoz), shortUrl);
                            break;
                        case "ZENDEREN":
                            showBridgeDialog(R.drawable.appicon_zenderen, getString(R.string.album_register_valid_in_zenderen_app), getString(R.string.album_register_bridge_app_name_zenderen), getString(R.string.album_register_bridge_register_zenderen), shortUrl);
                            break;
                        default:
                            break;
                    }
                }
            }
            else
            {
                showValidCard(cardType);
                if (!app.equals("FNC"))
                {
                    switch (app)
                    {
                        case "YG":
                            showBridgeDialog(R.drawable.appicon_ygxnemoz, getString(R.string.album_register_invalid_main), getString(R.string.album_register_bridge_app_name_ygxnemoz), getString(R.string.album_register_bridge_move_ygxnemoz), shortUrl);
                            break;
                        case "FNC":
                            showBridgeDialog(R.drawable.appicon_fncxnemoz, getString(R.string.album_register_invalid_main), getString(R.string.album_register_bridge_app_name_fncxnemoz), getString(R.string.album_register_bridge_move_fncxnemoz), shortUrl);
                            break;
                        case "JYP":
                            showBridgeDialog(R.drawable.appicon_jypxnemoz, getString(R.string.album_register_invalid_main), getString(R.string.album_register_bridge_app_name_jypxnemoz), getString(R.string.album_register_bridge_move_jypxnemoz), shortUrl);
                            break;
                        case "ZENDEREN":
                            showBridgeDialog(R.drawable.appicon_zenderen, getString(R.string.album_register_invalid_main), getString(R.string.album_register_bridge_app_name_zenderen), getString(R.string.album_register_bridge_move_zenderen), shortUrl);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // invalidAlbum
        else
        {
            // Invalid albums show the invalid icon and the report area in place of any card
            // layout.
            binding.imgInvalidAlbum.setImageResource(R.drawable.icon_invalid_album);
            binding.layoutInvalidAlbum.setVisibility(View.VISIBLE);
            binding.layoutReport.setVisibility(View.VISIBLE);
            // 하단버튼 Report
            binding.textReport.setText(StringFormatter.getInstance().format(getString(R.string.btn_report)));
            binding.textReport.setOnClickListener(view -> {
            });
        }
    }

    public final void showValidCard(String cardType)
    {
        // Centres the card vertically: (screen height − (50 dp + cardSize + 130 dp)) / 2; for
        // example 2000 px high at density 3 with cardSize 600 gives (2000 − 1140) / 2 = 430 px.
        CommonUtil.setMargins(binding.layoutAlbum, 0, 0, 0
                , (CommonUtil.getScreenHeight(activity, false) - ((int) CommonUtil.dpToPx(activity, 50) + cardSize + (int) CommonUtil.dpToPx(activity, 130))) / 2);
        binding.imgInvalidAlbum.setImageResource(R.drawable.icon_invalid_album_white);
        binding.layoutInvalidCard.setVisibility(View.VISIBLE);
        binding.layoutCardBackground.setVisibility(View.VISIBLE);
        binding.layoutCardBackground.setAlpha(1);
        // The container's constraints are copied so layoutAlbum can be widened to 400 dp; nemocard
        // keeps the layout's width.
        ConstraintSet constraint = new ConstraintSet();
        constraint.clone(binding.layoutCardContainer);
        switch (cardType)
        {
            case "tagtape":
                binding.layoutCardBackground.setBackgroundResource(R.drawable.bg_card_register_circle);
                CommonUtil.setMargins(binding.imgInvalidAlbum, 0, 0, 0, (int) activity.getResources().getDimension(R.dimen.album_register_album_img_invalidalbum_bottom_margin));
                constraint.constrainWidth(binding.layoutAlbum.getId(), (int) CommonUtil.dpToPx(activity, 400));
                constraint.applyTo(binding.layoutCardContainer);
                break;

            case "smini":
                binding.layoutCardBackground.setBackgroundResource(R.drawable.bg_smini);
                CommonUtil.setMargins(binding.imgInvalidAlbum, 0, 0, 0, 0);
                constraint.constrainWidth(binding.layoutAlbum.getId(), (int) CommonUtil.dpToPx(activity, 400));
                constraint.applyTo(binding.layoutCardContainer);
                break;

            case "taglp":
                binding.layoutCardBackground.setBackgroundResource(R.drawable.bg_card_register_circle);
                CommonUtil.setMargins(binding.imgInvalidAlbum, 0, 0, 0, (int) activity.getResources().getDimension(R.dimen.album_register_album_img_invalidalbum_bottom_margin));
                constraint.constrainWidth(binding.layoutAlbum.getId(), (int) CommonUtil.dpToPx(activity, 400));
                constraint.applyTo(binding.layoutCardContainer);
                break;

            case "nemocard":
                binding.layoutCardBackground.setBackgroundResource(R.drawable.bg_card_register);
                CommonUtil.setMargins(binding.imgInvalidAlbum, 0, 0, 0, (int) activity.getResources().getDimension(R.dimen.album_register_album_img_invalidalbum_bottom_margin));
                break;
        }
        // Swaps the register guide for the card info; showBridgeDialog swaps them back.
        binding.layoutRegisterGuide.setVisibility(View.GONE);
        binding.layoutCardInfo.setVisibility(View.VISIBLE);
    }

    // 로컬앨범 등록하기 하단 다이얼로그
    public final void showBottomSheet(String accountUrl)
    {
        // Built fresh on every call, so each tap shows a new sheet.
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.bottom_sheet_dialog_register_layout);
        dialog.show();

        AppCompatImageButton buttonClose = dialog.findViewById(R.id.imgCloseDialog);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        FrameLayout layoutRegisterUrl = dialog.findViewById(R.id.layoutRegister);
        LinearLayoutCompat layoutIgnore = dialog.findViewById(R.id.layoutCheckIgnore);
        CheckBox checkIgnore = dialog.findViewById(R.id.checkIgnore);
        TextView textMsgFile = dialog.findViewById(R.id.textMessageFile);
        AlphaAnimation blinkingAnimation = new AlphaAnimation(1, 0);
        // Shows the file count and formatSize of totalAudioSize, for example 12 files becomes
        // "(12File / " followed by the formatted size and "MB)".
        textMsgFile.setText(String.format(Locale.ROOT, "(%dFile / %sMB)", fileCount, CommonUtil.formatSize(totalAudioSize)));
        blinkingAnimation.setDuration(400);
        blinkingAnimation.setInterpolator(new LinearInterpolator());
        blinkingAnimation.setRepeatCount(9999);
        blinkingAnimation.setRepeatMode(Animation.REVERSE);
        // The progress bar blinks with the same 400 ms reversing fade used for the register text.
        progressBar.startAnimation(blinkingAnimation);

        // checkIgnore 토글
        layoutIgnore.setOnClickListener(view -> checkIgnore.setChecked(!checkIgnore.isChecked()));

        // The sheet is dismissed before confirmDownload, so a sync popup does not appear on top of
        // it.
        layoutRegisterUrl.setOnClickListener(view -> {
            dialog.dismiss();
            confirmDownload(saleType);
        });

        buttonClose.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Fills the bridge layout on this screen; tapping it opens shortUrl with ACTION_VIEW, handing
     * it to whatever app handles the link.
     */
    public final void showBridgeDialog(int resId, String registerMessage, String bridgeApp, String bridgeButtonText, String shortUrl)
    {
        binding.textBridgeMessage.setText(registerMessage);
        binding.layoutBridge.setVisibility(View.VISIBLE);
        binding.imgBridgeAppIcon.setImageResource(resId);
        binding.textBridgeAppName.setText(bridgeApp);
        binding.textBridgeButton.setText(bridgeButtonText);
        binding.layoutBridge.setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shortUrl)));
        });
        // Shows the register guide and hides the card info, reversing what showValidCard set.
        binding.layoutRegisterGuide.setVisibility(View.VISIBLE);
        binding.layoutCardInfo.setVisibility(View.GONE);
    }

    /**
     * Registers the card on the server and moves to the audio stage only on a success answer; an
     * error or non-success answer is logged or ignored and the card stage stays.
     */
    public final void startDownload() {
        CommonUtil.logEvent(activity, "앨범등록", "앨범등록");
        // force_download: 등록 API 호출 없이 바로 오디오 단계로 이동
        if (forceDownload) {
            showAudioStage();
            return;
        }
        String type = saleType;
        switch (type) {
            // Sale type "F" registers by album number and serial-number number; every other value
            // registers by serial number.
            case "F":
                // Stored in registerDisposable so onDestroyView can cancel it, because success
                // changes views.
                registerDisposable = albumViewModel.repository.api.registerByAlbumNo("FNC", "a", AppConfig.deviceId, AppConfig.deviceModel, AppConfig.osVersion, AppConfig.appVersion, CommonUtil.getLocale(), UserSession.getInstance().getUserToken(), this.albumNo, this.serialNumberNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<ApiResponse>() {
                            @Override
                            public void onSuccess(@NonNull ApiResponse response) {
                                if (ResponseUtil.isSuccess(response)) showAudioStage();
                            }
                            @Override
                            public void onError(Throwable e) {
                                Log.d("TAG_ZENDEREN", "onError : " + e.getMessage());
                            }
                        });
                break;
            default:
                registerDisposable = albumViewModel.repository.api.registerBySerial("FNC", "a", AppConfig.deviceId, AppConfig.deviceModel, AppConfig.osVersion, AppConfig.appVersion, CommonUtil.getLocale(), UserSession.getInstance().getUserToken(), this.serialNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<ApiResponse>() {
                            @Override
                            public void onSuccess(@NonNull ApiResponse response) {
                                if (ResponseUtil.isSuccess(response)) showAudioStage();
                            }
                            @Override
                            public void onError(Throwable e) {
                                Log.d("TAG_ZENDEREN", "onError : " + e.getMessage());
                            }
                        });
                break;
        }
    }

    /**
     * Cross-fades from the card stage to the audio stage in 300 ms. The progress ticker starts
     * only when the AUDIO image response arrives, which lists the files to download.
     */
    public final void showAudioStage() {
        // Both stages animate at once over 300 ms, fading the card stage out while the audio stage
        // fades in.
        YoYo.with(Techniques.FadeOut).duration(300).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).playOn(binding.layoutCardStage);
        YoYo.with(Techniques.FadeIn).duration(300).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).playOn(binding.layoutAudioStage);

        // Shows the total size beside the downloaded size, for example "/" plus the formatted
        // total and "MB".
        binding.textTotalSize.setText(String.format(Locale.ROOT, "/%sMB", CommonUtil.formatSize(totalAudioSize)));

        // The AUDIO list gives one entry per file; file_name and origin_name build each AlbumItem,
        // then downloads are queued.
        albumViewModel.getAlbumImage(albumNo, activity, "AUDIO").observe((LifecycleOwner) activity, audioResponse -> {
            // 음원 목록 -> 파일마다 다운로드
            try {
                // A JSONException part way leaves the items read so far, and downloads still start
                // for them.
                JSONArray audios = new JSONObject(new Gson().toJson(audioResponse.getBody())).getJSONArray("list");
                for (int i = 0; i < audios.length(); i++) items.add(new AlbumItem(audios.getJSONObject(i).getString("file_name"), audios.getJSONObject(i).getString("origin_name")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress listener is added before any request is queued, so no completion
            // callback is missed.
            appController.downloadManager.addListener(new DownloadProgressListener(this));
            for (AlbumItem item : items) {
                // The item URL serves as both the request id and its URI.
                DownloadRequest request = new DownloadRequest.Builder(item.url, Uri.parse(item.url)).build();
                // Each helper prepares its media item asynchronously; DownloadPrepareListener
                // hands the request to the download service and releases the helper.
                DownloadHelper helper = DownloadHelper.forMediaItem(activity, MediaItem.fromUri(item.url), new DefaultRenderersFactory(activity), appController.downloadDataSourceFactory);
                helper.prepare(new DownloadPrepareListener(this, request, helper, item));
            }
            // The ticker is posted right away and runs every 200 ms until finishProgress removes
            // it or the binding is gone.
            progressTicker = new ProgressTicker(this);
            handler.post(progressTicker);
        });
    }

    // 다운로드 완료 처리
    public final void finishProgress() {
        // The ticker stops first so a later tick cannot overwrite the 100% shown next.
        if (progressTicker != null) handler.removeCallbacks(progressTicker);
        // Shows 100% and the server total regardless of the bytes actually summed.
        updateProgress(100, totalAudioSize);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The full bar stays visible for one second before registering, and only if the view still
        // exists.
        mainHandler.postDelayed(() -> {
            mainHandler.removeCallbacksAndMessages(null);
            if (binding != null) registerAlbum();
        }, 1000);
    }

    /**
     * Hides the register controls, marks the session as having registered an album, sends the
     * "regist" request, and on any answer fades the root out over 300 ms so BackAnimationListener
     * can leave the screen.
     */
    public final void registerAlbum() {
        binding.btnRegisterCard.setVisibility(View.INVISIBLE);
        binding.layoutRegisterGuide.setVisibility(View.INVISIBLE);
        UserSession.getInstance().albumRegistered = true;
        albumViewModel.requestRegister(activity, "regist").observe((LifecycleOwner) activity, registerResponse -> {
            if (binding != null) {
                binding.getRoot().animate().alpha(0).setDuration(300).setListener(new BackAnimationListener(this));
            }
        });
    }

    /**
     * The percent text truncates: 57.9 shows as "57%".
     */
    public final void updateProgress(float progress, long bytes) {
        binding.progressDownload.setProgress(progress);
        binding.textProgressPercent.setText((int) progress + "%");
        binding.textDownloadedSize.setText(String.format(Locale.ROOT, "%s", CommonUtil.formatSize(bytes)));
    }
}
