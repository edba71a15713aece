/*
 * Shows one chat thread in a ChatKit list, filled by a server call and kept live by a socket.io
 * connection taken from the application. onCreate attaches the socket listeners and starts
 * loadMsgs and checkUpgrade. loadMsgs turns each server Msg into a list item through convertMsg
 * and queues intro lookups, which run one at a time. Typed text and uploaded photos are sent by
 * emitting on the socket and are also added to the list locally through addMessage, while incoming
 * socket events either add a bubble or reload the thread. onRefresh fetches the user's own profile
 * through initClientMe, which updates the header, the call rows and the verified or unverified
 * views, and then replays the cached msgs list.
 */
package com.melbedex.lovestruckpremium.fra;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.chaychan.library.UIUtils;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.melbedex.lovestruckpremium.ChatDetailActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.PhotoEditActivity;
import com.melbedex.lovestruckpremium.ProfileEditActivity;
import com.melbedex.lovestruckpremium.chat.ChatApplication;
import com.melbedex.lovestruckpremium.chat.ChatUtil;
import com.melbedex.lovestruckpremium.chat.ListMsg;
import com.melbedex.lovestruckpremium.chat.ListUser;
import com.melbedex.lovestruckpremium.chat.Msg;
import com.melbedex.lovestruckpremium.chat.MsgResponse;
import com.melbedex.lovestruckpremium.chat.MsgUpgradeResponse;
import com.melbedex.lovestruckpremium.chat.holder.CustomIncomingTextMessageViewHolder;
import com.melbedex.lovestruckpremium.chat.holder.CustomOutcomingTextMessageViewHolder;
import com.melbedex.lovestruckpremium.data.date.Intro;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.pay.PayUi;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.ChatPicResponse;
import com.melbedex.lovestruckpremium.server.response.ClientMe;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.GetIntroResponse;
import com.melbedex.lovestruckpremium.server.response.RobotAnswerResponse;
import com.melbedex.lovestruckpremium.server.response.RotbotMsgResponse;
import com.melbedex.lovestruckpremium.server.response.VideoCallInfo;
import com.melbedex.lovestruckpremium.util.CommonUtil;
import com.melbedex.lovestruckpremium.util.DensityUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import com.melbedex.lovestruckpremium.videocall.GenerateTestUserSig;
import com.zensatia.R;
import com.orhanobut.logger.Logger;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.synnapps.carouselview.CarouselView;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import me.jessyan.autosize.utils.LogUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The host drives the fragment through OnActivityInteractionListener: onRefresh reloads the
 * profile and replays messages, onBackPressed declines the back press, and isDataComplete reports
 * whether the socket is connected.
 */
public class MatchChatFragment extends Fragment implements OnActivityInteractionListener {

    /**
     * UI references.
     */
    private MessagesList messagesList;
    private EditText mInputMessageView;
    /**
     * Built in initMsgLits with clientId as the sender id, so ChatKit draws items whose user id
     * equals clientId as outgoing and all others, such as id "0", as incoming.
     */
    private MessagesListAdapter<ListMsg> mMessagesListAdapter;
    /**
     * Each instance of this fragment keeps its own list. Each successful load replaces
     * it with a new list, addMessage appends to it, and onRefresh replays it into the adapter.
     */
    private List<ListMsg> msgs = new ArrayList<>();
    /**
     * Read from ChatApplication in onViewCreated and stays 0 until then; convertMsg and addMessage
     * use it as the id of the local user.
     */
    private int clientId;


    /**
     * Sent as the page number to getMsgs; while it is 1 or less, each successful load also empties
     * introMsgs before refilling it.
     */
    int page = 1;
    /**
     * The socket belongs to ChatApplication; this fragment only adds and removes its own listeners
     * and connects or disconnects it.
     */
    private Socket mSocket;

    /**
     * Set true by onConnect and by any incoming message, and false on disconnect or connect
     * errors; checkUpgrade does nothing while it is false.
     */
    boolean isConnected = false;

    /**
     * Taken from the most recent loadMsgs response; convertMsg uses the detailed sender rules only
     * when both this and client are non-null.
     */
    MsgResponse.Target_client target_client;
    private LinearLayout unverifiedView;
    private TextView me_shedule;
    private LinearLayout diamondView;
    private CarouselView diamondCarouselView;
    private TextView diamondUpgradeText;
    private ImageView diamondLogoIv;
    MsgResponse.Client_intro client_intro;
    /**
     * Queue of template-2 messages from the current load whose intros are still to be fetched;
     * loadIntros takes them from the front.
     */
    List<Msg> introMsgs = new ArrayList<>();
    /**
     * Latest robot question from loadRobotQuestion; onMessageEvent picks an answer option from it
     * by index.
     */
    private RotbotMsgResponse body;
    private Timer timer;
    long closeTime;
    /**
     * The negative values are markers for currentType, which checkUpgrade compares against and
     * resets to 0 once handled.
     */
    public static final int UPGRADE = -1;
    public static final int SHEDULE = -2;
    public static final int DATE = -3;
    /**
     * Static, so the value is shared by every instance and survives this fragment being recreated.
     */
    public static int currentType;
    /**
     * The client id sent with chatDateRequest when checkUpgrade handles DATE.
     */
    public static String dateClientId;

    private LinearLayout chat_matchmaker;
    private TextView chat_name;
    private TextView chat_assisttip;

    /**
     * A non-empty userId makes loadMsgs request mode "0" for that id instead of mode "1" with an
     * empty id, and the reload starts at once.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        loadMsgs();
    }

    /**
     * convertMsg compares message sender and receiver ids as strings against this value, and
     * attemptSend passes it to ChatUtil.getChatMsg with every socket message.
     */
    String userId;
    int width = DensityUtil.dip2px(MyApplication.get(), 200);
    int height = DensityUtil.dip2px(MyApplication.get(), 282);

    private ImageView chat_icon;

    private TextView chat_title;
    /**
     * Cached so that onCreateView inflates and binds views only once and returns the same tree on
     * later calls; initCall and initMatchMaker return early while it is null.
     */
    private View mRootView;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public MatchChatFragment() {
    }

    private OnFragmentInteractionListener mListener;

    /**
     * The host is kept as the listener only when it implements OnFragmentInteractionListener;
     * otherwise mListener stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Runs before the view exists, so the first loadMsgs stores messages in msgs without filling
     * the adapter, and checkUpgrade returns without acting because the adapter is still null;
     * onRefresh later replays msgs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSocket();
        loadMsgs();
        checkUpgrade();
    }

    /**
     * Registration lasts from onResume until onStop, so robot-answer events are received only
     * during that span.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Type 8 carries the index of the chosen robot answer option
        if (event.getType() == 8) {
            try {
                // Data of type 8 is the chosen option's index; for example index 1 sends the
                // second option's id with the question's field name. A bad cast or an index out of
                // range is caught and printed.
                int position = (int) event.getData();
                if (position >= 0 && body != null) {
                    RotbotMsgResponse.OptionsBean bean = body.getOptions().get(position);
                    saveRobotAnswer(body.getField().getName(), bean.getId() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the loading dialog, posts the answer, and on success toasts the server reply and
     * reloads the thread; the dialog is closed in onServerFinished.
     */
    private void saveRobotAnswer(String name, String id) {
        DialogUtil.showActivityLoading((HomeActivity) getActivity(), true);
        ServerUtil.apiMelbedexCom().robotChat(HomeActivity.accessToken, name, id).enqueue(new BaseCallback<RobotAnswerResponse>() {

            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(getActivity(), false);
            }

            @Override
            public void onResponse(Call<RobotAnswerResponse> call, Response<RobotAnswerResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    MyApplication.toast(response.body().getReply());
                    loadMsgs();
                    checkUpgrade();
                }
            }
        });
    }

    /**
     * Listeners are attached and connect is started only when the shared socket is not already
     * connected. A socket that is already connected gets no listeners from this instance. Connect
     * errors and timeouts share one handler.
     */
    private void initSocket() {

        mSocket = ((ChatApplication) getActivity().getApplication()).getSocket();
        if (mSocket != null && !mSocket.connected()) {
            Logger.d("initSocket");
            mSocket.on("connect", onConnect);
            mSocket.on("disconnect", onDisconnect);
            mSocket.on("connect_error", onConnectError);
            mSocket.on("connect_timeout", onConnectError);
            mSocket.on("message", onNewMessage);
            mSocket.connect();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater
                    .inflate(R.layout.fragment_match_chat_main, container, false);
            unverifiedView = mRootView.findViewById(R.id.me_unverified);
            me_shedule = mRootView.findViewById(R.id.me_shedule);

            ((ImageView) (mRootView.findViewById(R.id.btn_back))).setVisibility(View.GONE);
            ((TextView) (mRootView.findViewById(R.id.tv_title))).setText(R.string.main_msg);

            // Tapping the schedule view opens the diamond booking sheet.
            me_shedule.setOnClickListener(view -> {
                PayUi.showDiamondBook((AppCompatActivity) getActivity());
            });
            diamondView = mRootView.findViewById(R.id.diamond_view);
            diamondLogoIv = mRootView.findViewById(R.id.me_logoiv);
            diamondCarouselView = mRootView.findViewById(R.id.me_carouselView);
            diamondUpgradeText = mRootView.findViewById(R.id.me_upgrade);
            diamondView = mRootView.findViewById(R.id.diamond_view);
        }
        return mRootView;
    }

    /**
     * When the response reports isFilled, the question becomes an incoming item with user id "0"
     * and is added at the start of the list, which ChatKit draws at the bottom. Its avatar string
     * is the same literal that the image loader in initMsgLits replaces with the matchmaker
     * avatar.
     */
    private void loadRobotQuestion() {
        ServerUtil.apiMelbedexCom().robotChat(HomeActivity.accessToken).enqueue(new BaseCallback<RotbotMsgResponse>() {
            @Override
            public void onResponse(Call<RotbotMsgResponse> call, Response<RotbotMsgResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {

                    body = response.body();

                    if (body != null) {
                        if (body.isFilled()) {
                            ListMsg message = new ListMsg();
                            message.text = body.getQuestion();
                            message.time = new Date(System.currentTimeMillis());
                            ListUser user = new ListUser();
                            user.setId("0");
                            user.setName("Matchmaker");
                            user.setAvatar("2131623938");
                            message.user = user;
                            message.setRobot(body);
                            mMessagesListAdapter.addToStart(message, true);
                        }
                    }
                }
            }

            @Override
            public void onServerFinished() {
                super.onServerFinished();
            }
        });
    }

    /**
     * Builds the ChatKit item for one server message. Text and image come from the link or profile
     * extras when those produce text, and otherwise from the message body and photo_url. The
     * sender is then attributed by comparing from/to ids with userId and clientId.
     */
    private ListMsg convertMsg(Msg m) {
        Msg.Extras extras = m.getExtras();
        ListMsg message = new ListMsg();
        message.setMsg_type(m.getMsg_type());
        if (extras != null) {
            String type = extras.getT();
            // For link extras, photo_url is used as the text: unchanged for upgrade_gold, with
            // "schedule_consultation" appended for schedule_consultation. Other link ids, such as
            // upload_photo, leave the text empty, so the fallback below fills it.
            if (type.equals("link")) {
                String id = extras.getId();
                if ("upgrade_gold".equalsIgnoreCase(id)) {
                    message.text = m.getPhoto_url();
                    message.image = "";
                }
                if ("schedule_consultation".equalsIgnoreCase(id)) {
                    message.text = m.getPhoto_url() + "schedule_consultation";
                    message.image = "";
                }

            } else if (type.equals("profile")) {
                message.text = "profile" + m.getPhoto_url();
                message.image = "";
            }
        }
        // The fallback applies whenever the extras produced no text, including messages without
        // extras. In that case the item shows getMsg as text and photo_url as its image.
        if (TextUtils.isEmpty(message.text)) {
            message.text = m.getMsg();
            message.image = m.getPhoto_url();
        }
        message.setExtras(extras);
        message.id = "" + m.getClient_msg_id();
        // The server gives sent_time in seconds; multiplying by 1000L turns it into milliseconds
        // without int overflow.
        message.time = new Date(m.getSent_time() * 1000L);
        message.setTargetId(m.getClient_msg_template_target_id());
        ListUser user = new ListUser();
        // Without both client and target_client, any message with a positive to_client_id is shown
        // as incoming from the matchmaker (id "0"), and all others as outgoing from clientId.
        if (client == null || target_client == null) {
            if (m.getTo_client_id() > 0) {
                user.setId("0");
                user.setName("Matchmaker");
                user.setAvatar(ProfileUtil.getMatchMakerAvatar());
            } else {
                user.setId(clientId + "");
                user.setName("Jordan");
            }
        } else {
            // With both known, a message of a type other than 2 sent from userId to clientId, and
            // any message matching neither rule, is shown as incoming with id "0". Only a message
            // of a type other than 2 sent from clientId to userId is outgoing.
            if (m.getMsg_type() != 2 && (m.getFrom_client_id() + "").equals(userId) && m.getTo_client_id() == clientId) {
                user.setId("0");
                user.setName("Matchmaker");
                user.setAvatar(ProfileUtil.getMatchMakerAvatar());
            } else if (m.getMsg_type() != 2 && m.getFrom_client_id() == clientId && (m.getTo_client_id() + "").equals(userId)) {
                LogUtils.d("==2");
                user.setId("" + clientId);
                user.setName("Jordan");
            } else {
                user.setId("0");
                user.setName("Matchmaker");
                user.setAvatar(ProfileUtil.getMatchMakerAvatar());
            }
        }

        message.user = user;

        return message;
    }

    private void loadMsgs() {
        loadMsgs(true);
    }

    /**
     * Skips the loading dialog when HomeActivity.isNew is set. Without an access token it just
     * closes the dialog and stops. On success it rebuilds msgs from scratch, refills the adapter
     * if one exists, starts the intro chain, and hides the input row when can_chat is false. This
     * method only hides that row; initClientMe is what shows it again.
     */
    private void loadMsgs(boolean showLoading) {
        if (showLoading) {
            if (!HomeActivity.isNew) {
                DialogUtil.showActivityLoading((AppCompatActivity) getActivity(), true);
            }
        }
        if (TextUtils.isEmpty(HomeActivity.accessToken)) {
            DialogUtil.showLoading(getActivity(), false);
            return;
        }
        String id = "";
        String mode = "1";
        if (!TextUtils.isEmpty(userId)) {
            id = userId;
            mode = "0";
        }

        ServerUtil.melbedexApi().getMsgs(HomeActivity.accessToken, page, id, mode).enqueue(new BaseCallback<MsgResponse>() {
            @Override
            public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    setTitle(response.body());
                    List<Msg> datas = response.body().getMessages();
                    msgs = new ArrayList<>();
                    if (page <= 1) {
                        introMsgs.clear();
                    }
                    target_client = response.body().getTarget_client();
                    client_intro = response.body().getClient_intro();

                    // Messages are removed from the front of the response list in order. A
                    // template-2 message is queued for its intro even when it is then dropped
                    // because both its text and photo are blank.
                    while (datas.size() > 0) {
                        Msg m = datas.remove(0);
                        if (m.getClient_msg_template_id() == 2) {
                            introMsgs.add(m);
                        }
                        if (isEmpty(m.getMsg()) && isEmpty(m.getPhoto_url())) {
                            continue;
                        }
                        msgs.add(convertMsg(m));

                    }
                    // Starts the sequential intro fetches for the messages queued above.
                    loadIntros();
                    if (mMessagesListAdapter != null) {
                        mMessagesListAdapter.clear();
                        mMessagesListAdapter.addToEnd(msgs, false);
                    }
                    if (!response.body().can_chat) {
                        mRootView.findViewById(R.id.ll_edit).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(getActivity(), false);
            }
        });
    }


    /**
     * Takes the head of the queue; loadIntro calls back here after each success, so the requests
     * run one after another in list order. A failed request ends the chain, leaving the rest
     * queued until the next first-page load clears them.
     */
    private void loadIntros() {
        if (introMsgs.size() == 0) {
            return;
        }
        Msg m = introMsgs.remove(0);
        loadIntro(m);

    }

    private void loadIntro(Msg m) {
        // Each intro is stored in DataCenter under the message's template target id.
        ServerUtil.apiMelbedexCom().getIntro(HomeActivity.accessToken, m.getClient_msg_template_target_id()).enqueue(new BaseCallback<GetIntroResponse>() {
            @Override
            public void onResponse(Call<GetIntroResponse> call, Response<GetIntroResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    Intro intro = response.body().getIntro();
                    DataCenter.getInstance().addChatIntro(m.getClient_msg_template_target_id(), intro);
                    loadIntros();
                }
            }
        });
    }

    private void sendPic(String uri) {
        DialogUtil.showLoading(getActivity(), true);
        MultipartBody.Part file =
                MultipartBody.Part.createFormData("image", "image",
                        RequestBody.create(MediaType.parse("image/*"), new File(uri)));
        ServerUtil.apiMelbedexCom().sendPic(HomeActivity.accessToken, file).enqueue(new BaseCallback<ChatPicResponse>() {
            @Override
            public void onServerFinished() {
                DialogUtil.showLoading(getActivity(), false);
            }

            @Override
            public void onResponse(Call<ChatPicResponse> call, Response<ChatPicResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    addMessage("", response.body().getPhoto_path(), true);
                    attemptSend("", response.body().getPhoto_path());
                }
            }
        });
    }

    ImagePicker imagePicker;

    /**
     * The picker is kept in a field because onActivityResult must forward results to the same
     * instance. Cropped images are square, sized 512 by 512, and are sent only when the cropped
     * file can be decoded into a Drawable.
     */
    private void pickImageFromLocal() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker();
        }
        imagePicker.setCropImage(true);
        imagePicker.startChooser(this, new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri imageUri) {
                Log.i("REG", "onPickImage: " + imageUri);
            }


            @Override
            public void onCropImage(Uri imageUri) {
                Log.i("REG", "onCropImage: " + imageUri);
                Drawable drawable = getDrawableFromUri(getActivity().getContentResolver(), imageUri);
                if (drawable != null) {
                    sendPic(imageUri.getPath());
                }
            }

            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                builder
                        .setMultiTouchEnabled(false)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setRequestedSize(512, 512)
                        .setAspectRatio(1, 1)
                        .setActivityTitle(getString(R.string.reg_title_photos))
                        .setFixAspectRatio(true);
            }

            @Override
            public void onPermissionDenied(int requestCode, String[] permissions,
                                           int[] grantResults) {
                // When permission is denied, a one-button dialog leads the user to the app's
                // permission settings.
                DialogUtil.showOneActionDialog((AppCompatActivity) getActivity(), getString(R.string.permission_tip), getString(R.string.ok), new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.jumpPermissionSettings(getActivity());
                    }
                });
            }
        });
    }

    /**
     * The stream is closed by try-with-resources. An IOException, including FileNotFoundException,
     * yields null, and Drawable.createFromStream itself returns null for data it cannot decode.
     */
    public static Drawable getDrawableFromUri(ContentResolver contentResolver, Uri uri) {
        try (InputStream is = contentResolver.openInputStream(uri)) {
            return Drawable.createFromStream(is, uri.toString());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Cancels the timer if one was set and detaches this fragment from the shared socket.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {

            timer.cancel();
        }
        releaseSocket();

    }

    /**
     * Disconnects first, then removes only the listener objects this instance registered, leaving
     * other listeners on the shared socket in place.
     */
    private void releaseSocket() {
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off("connect", onConnect);
            mSocket.off("disconnect", onDisconnect);
            mSocket.off("connect_error", onConnectError);
            mSocket.off("connect_timeout", onConnectError);
            mSocket.off("message", onNewMessage);
        }
    }

    /**
     * Incoming and outgoing text items use the custom holders, and taps on any item go to
     * checkImageLink.
     */
    private void initMsgLits() {
        final MessageHolders holdersConfig = new MessageHolders()
                .setIncomingTextConfig(CustomIncomingTextMessageViewHolder.class,
                        R.layout.item_custom_incoming_text_message)
                .setOutcomingTextConfig(
                        CustomOutcomingTextMessageViewHolder.class,
                        R.layout.item_custom_outcoming_text_message);

        mMessagesListAdapter = new MessagesListAdapter<>(clientId + "", holdersConfig, (imageView, url, payload) -> {
            // A resource id is loaded as a resource, anything else as a URL
            try {
                // The literal set as the robot avatar is swapped for the matchmaker avatar. If
                // that avatar is a URL, Integer.valueOf throws, and the catch loads it as a URL
                // because url was reassigned first.
                if ("2131623938".equals(url)) {
                    url = ProfileUtil.getMatchMakerAvatar();
                }
                int resource = Integer.valueOf(url);
                Logger.d("loadImage1:" + url);
                Glide.with(getContext())
                        .load(resource)
                        .fitCenter()
                        .into(imageView);
            } catch (Exception e) {
                Logger.d("loadImage2:" + url);
                Glide.with(getContext())
                        .load(url)
                        .fitCenter()
                        .into(imageView);
            }
        });
        mMessagesListAdapter.setOnMessageViewClickListener((view, message) -> {
            checkImageLink(message);
        });

        messagesList.setAdapter(mMessagesListAdapter);
    }

    /**
     * Only items with extras react to a tap. A profile extra with a non-empty id opens that
     * profile's detail page, and link ids open the photo editor, the profile editor, the upgrade
     * flow or the booking sheet. Unknown ids do nothing.
     */
    private void checkImageLink(ListMsg message) {
        Msg.Extras extras = message.getExtras();
        if (extras != null) {
            String type = extras.getT();
            if (type.equals("profile")) {
                String id = extras.getId();
                if (!TextUtils.isEmpty(id)) {
                    JumpUtil.jumpDetail(getActivity(), id, true);
                }
            } else if (type.equals("link")) {
                String id = extras.getId();
                if ("upload_photo".equalsIgnoreCase(id)) {
                    JumpUtil.jump(getActivity(), PhotoEditActivity.class);
                } else if ("profile_detail".equalsIgnoreCase(id)) {
                    JumpUtil.jump(getActivity(), ProfileEditActivity.class);
                } else if ("upgrade_gold".equalsIgnoreCase(id)) {
                    MeFragment.jumpUpgrade((AppCompatActivity) getActivity());
                } else if ("schedule_consultation".equalsIgnoreCase(id)) {
                    PayUi.showDiamondBook((AppCompatActivity) getActivity());
                }
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messagesList = view.findViewById(R.id.messagesList);
        // clientId must be read before initMsgLits, because the adapter keeps the sender id it is
        // built with.
        clientId = ((ChatApplication) getActivity().getApplication()).getClientId();

        initMsgLits();

        mInputMessageView = view.findViewById(R.id.message_input);
        mInputMessageView.setOnEditorActionListener((textView, id, keyEvent) -> {
            // IME_NULL is the action reported for the Enter key, so Enter sends the typed text,
            // while other editor actions are left to the system.
            if (id == EditorInfo.IME_NULL) {
                attemptSend();
                return true;
            }
            return false;
        });

        chat_icon = view.findViewById(R.id.chat_icon);
        chat_matchmaker = view.findViewById(R.id.chat_matchmaker);
        chat_name = view.findViewById(R.id.chat_name);
        chat_assisttip = view.findViewById(R.id.chat_assisttip);
        chat_title = view.findViewById(R.id.chat_title);
        ImageButton mSendButton = view.findViewById(R.id.send_button);
        ImageButton mSendPicButton = view.findViewById(R.id.sendpic_button);
        mSendButton.setOnClickListener(v -> attemptSend());
        mSendPicButton.setOnClickListener(v -> pickImageFromLocal());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results such as chooser and crop returns are passed to the picker, which calls
        // back into the callbacks set in pickImageFromLocal.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Stores the chosen booking time on the cached profile from DataCenter, creating a booking
     * when none exists, then redraws the call rows so the new time appears.
     */
    public void setTime(String dayTime) {
        Client me = DataCenter.getInstance().getMe();
        ClientMe.BookingBean booking = me.getBooking();
        if (booking != null) {
            booking.setDate_format(dayTime);
        } else {
            booking = new ClientMe.BookingBean();
            booking.setDate_format(dayTime);
            me.setBooking(booking);
        }
        initCall();
    }

    /**
     * Resets both call rows to hidden and then decides. With a booking, ll_call ends visible,
     * showing the appointment label and the date followed by " >". Without one, ll_call ends
     * hidden. ll_call1 stays hidden here in every case. A tap on ll_call opens the booking result
     * for the stored date.
     */
    private void initCall() {
        if (mRootView == null) {
            return;
        }
        View ll_call1 = mRootView.findViewById(R.id.ll_call1);
        LinearLayout ll_call = mRootView.findViewById(R.id.ll_call);

        ll_call1.setVisibility(View.GONE);
        ll_call.setVisibility(View.GONE);
        Client me = DataCenter.getInstance().getMe();
        if (me == null || me.getBooking() == null) {
            TextView call1_upgrade = mRootView.findViewById(R.id.call1_upgrade);
            call1_upgrade.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            call1_upgrade.getPaint().setAntiAlias(true);//抗锯齿
            ll_call1.setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.ll_call).setVisibility(View.GONE);
        }
        ll_call.setVisibility(View.VISIBLE);
        TextView chat_call = mRootView.findViewById(R.id.chat_call);
        TextView chat_callt = mRootView.findViewById(R.id.chat_callt);
        ImageView chat_calli = mRootView.findViewById(R.id.chat_calli);
        chat_callt.setVisibility(View.GONE);
        if (me != null && me.getBooking() != null) {
            chat_callt.setText(R.string.call_appoint);
            chat_calli.setImageResource(R.mipmap.calender_icon_small);
            chat_callt.setVisibility(View.VISIBLE);
            chat_call.setText(me.getBooking().getDate_format() + " >");
        } else {
            chat_callt.setVisibility(View.GONE);
            if (ProfileUtil.isDiamondMembership()) {
                ll_call.setVisibility(View.GONE);
            } else {
                ll_call.setVisibility(View.GONE);
                chat_call.setText(R.string.call_sche);
                chat_calli.setImageResource(R.mipmap.calender_icon_small);

            }
        }
        ll_call.setOnClickListener(view -> PayUi.showDiamondBookResult((AppCompatActivity) getActivity(), me.getBooking().getDate_format(), false));
    }

    /**
     * Re-renders the list so avatars pick up any new matchmaker data. It stops before touching
     * views if the view tree or chat_name is not yet bound, then sets up the call rows, the video
     * button and the matchmaker header.
     */
    public void initMatchMaker() {
        if (null != mMessagesListAdapter) {
            mMessagesListAdapter.notifyDataSetChanged();
        }
        Client.MatchMaker matchMaker = ProfileUtil.getMatchMaker();
        if (mRootView == null) {
            return;
        }
        if (chat_name == null) {
            return;
        }
        initCall();
        initVideoCall();
        TextView chat_online = mRootView.findViewById(R.id.chat_online);
        chat_title.setVisibility(View.GONE);
        chat_online.setVisibility(View.GONE);
        chat_assisttip.setVisibility(View.GONE);
        chat_name.setVisibility(View.VISIBLE);
        if (matchMaker == null) {
            Glide.with(MyApplication.get()).load(R.mipmap.icon).into(chat_icon);
            chat_online.setTextColor(UIUtils.getColor(MyApplication.get(), R.color.color_red_c3));
            chat_online.setText(R.string.offline);
            chat_name.setText(R.string.matchmakern_maker);
        } else {
            if (matchMaker.isOnline()) {
                chat_online.setTextColor(UIUtils.getColor(MyApplication.get(), R.color.green));
                chat_online.setText(R.string.online);
            } else {
                chat_online.setTextColor(UIUtils.getColor(MyApplication.get(), R.color.color_red_c3));
                chat_online.setText(R.string.offline);
            }
            // Presence of photo_url decides whether a photo is shown, but the image loaded is the
            // headshot URL.
            if (!TextUtils.isEmpty(matchMaker.getPhoto_url())) {
                Glide.with(MyApplication.get()).load(matchMaker.getPhoto_headshot_url()).into(chat_icon);
            } else {
                Glide.with(MyApplication.get()).load(R.mipmap.icon).into(chat_icon);
            }
        }
    }


    /**
     * Because releaseSocket disconnects first, initSocket then finds the socket disconnected,
     * re-attaches the listeners and starts a new connection.
     */
    public void retryConnect() {
        releaseSocket();
        initSocket();
    }

    private void attemptSend() {

        // While offline, the text is not sent and stays in the input box; a reconnect is started
        // and a hint is shown instead.
        if (!mSocket.connected()) {
            retryConnect();
            Toast.makeText(getContext(), R.string.chat_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        String message = mInputMessageView.getText().toString().trim();

        attemptSend(message, "");
    }

    /**
     * Text and photo that are both blank after removing spaces only refocus the input. Otherwise
     * the box is cleared, the payload goes out on the socket, and only the text is echoed locally,
     * because sendPic adds the photo bubble itself.
     */
    private void attemptSend(String message, String photoUrl) {

        if (isEmpty(message) && isEmpty(photoUrl)) {
            mInputMessageView.requestFocus();
            return;
        }

        if (mInputMessageView != null) {
            mInputMessageView.setText("");
        }

        // perform the sending message attempt.
        mSocket.emit("message", ChatUtil.getChatMsg(message, photoUrl, userId));
        addMessage(message, "", true);
    }

    /**
     * The photo bubble is added before the text bubble. Both go into msgs and to the
     * adapter start, which ChatKit draws at the bottom.
     */
    private void addMessage(String message, String photoUrl, boolean isSender) {
        // Outgoing items use clientId so the adapter draws them on the sender side; incoming ones
        // use "0" and the matchmaker avatar.
        ListUser user = new ListUser();
        user.setId(isSender ? clientId + "" : "0");
        user.setName(isSender ? "Jordan" : "Matchmaker");
        user.setAvatar(isSender ? "" : ProfileUtil.getMatchMakerAvatar());
        LogUtils.d("==clientId：" + clientId + "/photo:" + photoUrl + "/message:" + message);
        if (!isEmpty(photoUrl)) {
            ListMsg ml = new ListMsg();
            ml.text = message;
            ml.id = "";
            ml.time = new Date(System.currentTimeMillis());
            ml.image = photoUrl;
            ml.user = user;
            // With a photo and the text "profile_detail", the photo bubble gets link extras so a
            // tap opens the profile editor. The text is then cleared, so no separate text bubble
            // follows.
            if (!TextUtils.isEmpty(message) && message.equals("profile_detail")) {
                Msg.Extras extras = new Msg.Extras();
                extras.setId("profile_detail");
                extras.setT("link");
                ml.setExtras(extras);
                message = "";
            }
            // Appending to msgs as well as the adapter keeps local and received bubbles when
            // onRefresh replays the list.
            msgs.add(ml);
            mMessagesListAdapter.addToStart(ml, true);
        }
        if (!isEmpty(message)) {
            ListMsg m = new ListMsg();
            m.text = message;
            m.id = "";
            m.user = user;
            m.time = new Date(System.currentTimeMillis());
            msgs.add(m);
            mMessagesListAdapter.addToStart(m, true);
        }

    }

    /**
     * Removes plain spaces only before the check: "   " counts as empty, but a string holding only
     * a newline does not.
     */
    public boolean isEmpty(String s) {
        s = s.replaceAll(" ", "");
        return TextUtils.isEmpty(s);
    }

    /**
     * Socket callbacks arrive off the main thread, so all handling is posted to the UI thread. The
     * first argument must be a JSONObject, and optString returns an empty string for missing keys.
     * A payload containing "upgrade_gold" is checked first and becomes an incoming upgrade bubble.
     * One containing "profile" reloads the thread without the loading dialog so convertMsg can
     * build the profile item. Any other payload becomes an incoming bubble.
     */
    private Emitter.Listener onNewMessage = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            isConnected = true;
            getActivity().runOnUiThread(() -> {
                if (isResumed()) {
                    // A message received while resumed raises the unread count here, and one
                    // received otherwise raises it through addCount below, so each message raises
                    // it once.
                    HomeActivity.get().addMsgCount();
                }
                for (int i = 0; i < args.length; i++) {
                    Logger.d("chat onNewMessage" + args[i] + "");
                }
                String arg = args[0].toString();
                JSONObject data = (JSONObject) args[0];
                String message = data.optString("message");
                String photoUrl = data.optString("photoUrl");
                if (arg.contains("upgrade_gold")) {
                    addMessage("upgrade_gold", "", false);
                } else {
                    if (arg.contains("profile")) {
                        loadMsgs(false);
                    } else {
                        addMessage(message, photoUrl, false);
                    }
                }

                // Messages that arrive while the fragment is not resumed bump the unread
                // count through addCount instead.
                if (!isResumed()) {
                    addCount();
                }
            });
        }
    };

    /**
     * Guards against HomeActivity.get() returning null before raising the unread count.
     */
    private void addCount() {
        if (HomeActivity.get() != null) {
            HomeActivity.get().addMsgCount();
        }
    }

    @Override
    public void onHeadIconChanged() {

    }

    /**
     * The replay runs right away from the cached msgs, without waiting for the profile call. When
     * msgs is empty, the adapter is left as it is.
     */
    @Override
    public void onRefresh() {
        initClientMe();
        if (msgs != null && msgs.size() > 0 && mMessagesListAdapter != null) {
            mMessagesListAdapter.clear();
            mMessagesListAdapter.addToEnd(msgs, false);
        }
    }

    /**
     * Each branch acts only while connected and once the list has at least one item, and it resets
     * currentType to 0 before doing anything else, so one setting triggers at most one action. For
     * example, with DATE, a connected socket and 3 items, one chatDateRequest goes out for
     * dateClientId, and later calls do nothing.
     */
    private void checkUpgrade() {
        if (isConnected && currentType == UPGRADE ) {
            if (mMessagesListAdapter != null && mMessagesListAdapter.getItemCount() > 0) {
                currentType = 0;
            }
        }
        if (isConnected && currentType == SHEDULE) {
            if (mMessagesListAdapter != null && mMessagesListAdapter.getItemCount() > 0) {
                currentType = 0;
            }
        }
        if (isConnected && currentType == DATE) {
            if (mMessagesListAdapter != null && mMessagesListAdapter.getItemCount() > 0) {
                currentType = 0;
                ServerUtil.apiMelbedexCom().chatDateRequest(HomeActivity.accessToken, dateClientId).enqueue(new BaseCallback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        super.onResponse(call, response);
                        response.isSuccessful();
                    }
                });
            }
        }
    }

    /**
     * Posts through messagesList so the send runs on the UI thread. It sends the server's upgrade
     * text, or the bundled msg_upgrade string when the server gives none.
     */
    private void initNewUpgradeMsg() {
        ServerUtil.apiMelbedexCom().getMsgUpgrade(HomeActivity.accessToken).enqueue(new BaseCallback<MsgUpgradeResponse>() {
            @Override
            public void onResponse(Call<MsgUpgradeResponse> call, Response<MsgUpgradeResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    messagesList.post(() -> {
                        MsgUpgradeResponse.ChatUpgrade upgrage = response.body().getChat();
                        if (upgrage != null && !TextUtils.isEmpty(upgrage.getMsg())) {
                            attemptSend(upgrage.getMsg(), "");
                        } else {
                            attemptSend(MyApplication.get().getResources().getString(R.string.msg_upgrade), "");
                        }
                    });
                }
            }
        });
    }


    /**
     * Runs on the socket's thread; it closes the loading dialog only while attached to an
     * activity, then lets checkUpgrade act on any pending type.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Logger.d("chat onConnect");
            isConnected = true;
            if (getActivity() != null) {
                DialogUtil.showLoading(getActivity(), false);
            }
            checkUpgrade();
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.d("chat onDisconnect");
            isConnected = false;
        }
    };

    /**
     * Handles both connect errors and timeouts by starting another connection attempt through
     * retryConnect, so each failure schedules the next try.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Logger.d("chat onConnectError");
            isConnected = false;

            retryConnect();
        }
    };

    /**
     * Called from initMatchMaker each time the header is redrawn, rebinding the video call button.
     */
    private void initVideoCall() {
        ImageView videocall_button = mRootView.findViewById(R.id.videocall_button);
        videocall_button.setOnClickListener(view -> startVideoCall());
    }

    /**
     * The SDK app id and user signature from the server are written into GenerateTestUserSig's
     * static fields before the video call screen is opened with the profile's client id and the
     * user id.
     */
    private void startVideoCall() {
        DialogUtil.showLoading(getActivity(), true);
        ServerUtil.apiMelbedexCom().getVideoCallInfo(HomeActivity.accessToken).enqueue(new BaseCallback<VideoCallInfo>() {
            @Override
            public void onResponse(Call<VideoCallInfo> call, Response<VideoCallInfo> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    VideoCallInfo info = response.body();
                    if (info != null) {
                        GenerateTestUserSig.SDKAPPID = info.getSdkAppId();
                        GenerateTestUserSig.USERSIG = info.getUserSig();

                        JumpUtil.jumpVideoCall(getActivity(), info.getProfile().getClient_id(), info.getUserId());
                    }
                }
            }

            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(getActivity(), false);
            }
        });
    }

    /**
     * Set only by setTitle when the host is ChatDetailActivity; until then, convertMsg uses its
     * simpler sender rules.
     */
    private MsgResponse.Target_client client;

    /**
     * Needs an access token, otherwise nothing happens. A non-null response has its paid amount,
     * store and booking merged into the client, which is saved as the current profile. The header
     * is then redrawn and the view set chosen. Unverified users see only the unverified panel.
     * Verified users see the list, header and input, plus ll_call1 unless the membership level is
     * above 3; level 2, for example, shows it, and a tap opens the diamond benefits.
     */
    private void initClientMe() {
        if (TextUtils.isEmpty(HomeActivity.accessToken)) {
            return;
        }
        checkUpgrade();
        DialogUtil.showActivityLoading((AppCompatActivity) getActivity(), true);
        ServerUtil.melbedexApi().getMe(HomeActivity.accessToken).enqueue(new BaseCallback<ClientMe>() {


            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(getActivity(), false);
            }

            @Override
            public void onResponse(Call<ClientMe> call, Response<ClientMe> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    return;
                }
                Client client = response.body().getClient();
                client.setPaid_amount_string(response.body().getPaid_amount_string());
                client.setStore(response.body().getStore());
                client.setBooking(response.body().getBooking());
                DataCenter.getInstance().setMe(client);
                initMatchMaker();
                checkUpgrade();
                if (!ProfileUtil.isVerified()) {
                    unverifiedView.setVisibility(View.VISIBLE);
                    messagesList.setVisibility(View.GONE);
                    diamondView.setVisibility(View.GONE);
                    mRootView.findViewById(R.id.ll_call1).setVisibility(View.GONE);
                    chat_matchmaker.setVisibility(View.GONE);
                    mRootView.findViewById(R.id.ll_edit).setVisibility(View.GONE);
                } else {
                    unverifiedView.setVisibility(View.GONE);
                    diamondView.setVisibility(View.GONE);
                    messagesList.setVisibility(View.VISIBLE);
                    chat_matchmaker.setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
                    if (DataCenter.getInstance().getMe().getMembership_level_id() > 3) {
                        mRootView.findViewById(R.id.ll_call1).setVisibility(View.GONE);
                    } else {
                        mRootView.findViewById(R.id.ll_call1).setVisibility(View.VISIBLE);
                        mRootView.findViewById(R.id.ll_call1).setOnClickListener(view -> {
                            PayUi.showDiamondBenefits((AppCompatActivity) getActivity());
                        });
                    }
                }

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean isDataComplete() {
        return mSocket != null && mSocket.connected();
    }

    /**
     * Only a ChatDetailActivity host gets a title and a value for client; in any other host,
     * client stays as it was.
     */
    private void setTitle(MsgResponse response) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof ChatDetailActivity) {
            client = response.target_client;
            ((ChatDetailActivity) activity).setTitle(client);
        }
    }
}
