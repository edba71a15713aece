/*
 * Runs a chat screen with a matchmaker, or with one other client once setUserId supplies a user
 * id. History comes over HTTP through loadMsgs, which replaces the shared static msgs list and the
 * chatkit adapter, queues intro messages for one-by-one fetching into DataCenter, and draws the
 * status label, countdowns and date action buttons through setLabel and showBottomBtn. Live
 * traffic uses the Socket.IO socket from ChatApplication: onCreate attaches listeners, attemptSend
 * emits, and onNewMessage appends incoming bubbles, while onDestroy detaches the listeners and
 * cancels the timer. EventBus delivers robot answer picks only between onResume and onStop. The
 * static currentType and dateClientId, set by other code, are acted on by checkUpgrade once the
 * socket is connected and the list has items.
 */
package com.melbedex.lovestruckpremium.chat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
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
import com.melbedex.lovestruckpremium.GoldActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.PhotoEditActivity;
import com.melbedex.lovestruckpremium.ProfileEditActivity;
import com.melbedex.lovestruckpremium.chat.holder.CustomIncomingTextMessageViewHolder;
import com.melbedex.lovestruckpremium.chat.holder.CustomOutcomingTextMessageViewHolder;
import com.melbedex.lovestruckpremium.data.date.Feedback;
import com.melbedex.lovestruckpremium.data.date.Intro;
import com.melbedex.lovestruckpremium.data.date.Venue;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.fra.MeFragment;
import com.melbedex.lovestruckpremium.fra.OnActivityInteractionListener;
import com.melbedex.lovestruckpremium.fra.OnFragmentInteractionListener;
import com.melbedex.lovestruckpremium.pay.PayUi;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.ChatPicResponse;
import com.melbedex.lovestruckpremium.server.response.ClientMe;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;
import com.melbedex.lovestruckpremium.server.response.GetIntroResponse;
import com.melbedex.lovestruckpremium.server.response.RobotAnswerResponse;
import com.melbedex.lovestruckpremium.server.response.RotbotMsgResponse;
import com.melbedex.lovestruckpremium.server.response.VideoCallInfo;
import com.melbedex.lovestruckpremium.util.CarouselUtil;
import com.melbedex.lovestruckpremium.util.CommonUtil;
import com.melbedex.lovestruckpremium.util.DateActionsUtil;
import com.melbedex.lovestruckpremium.util.DateUtil;
import com.melbedex.lovestruckpremium.util.DensityUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.LanguageUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import app.image.UrlImageLoader;
import com.melbedex.lovestruckpremium.v4.RequestUtil;
import com.melbedex.lovestruckpremium.videocall.GenerateTestUserSig;
import com.melbedex.lovestruckpremium.widget.dialog.CommonHintDialog;
import com.zensatia.R;
import com.orhanobut.logger.Logger;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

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
import java.util.TimerTask;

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
 * Hosted through OnActivityInteractionListener: the host can ask whether the socket is connected
 * (isDataComplete), trigger onRefresh, and gets false from onBackPressed.
 */
public class ChatFragment extends Fragment implements OnActivityInteractionListener {

    private View mRootView;

    private Socket mSocket;
    /**
     * Set true by onConnect and by every incoming message, and false on disconnect or connect
     * error; checkUpgrade acts only while it is true.
     */
    boolean isConnected = false;

    /**
     * Assigned only when the attaching context implements OnFragmentInteractionListener, and
     * cleared in onDetach, so it is null whenever the fragment is detached.
     */
    private OnFragmentInteractionListener mListener;
    private MessagesListAdapter<ListMsg> mMessagesListAdapter;

    /**
     * Last robot question from loadRobotQuestion; onMessageEvent picks an option from it by list
     * position, so a pick that arrives before any question loads is ignored.
     */
    private RotbotMsgResponse body;
    private EditText mInputMessageView;
    private MessagesList messagesList;
    private ImageView chat_bottom_icon;
    private ImageView chat_icon;
    private LinearLayout chat_matchmaker;
    private TextView chat_name;
    private TextView chat_assisttip;
    private TextView chat_title;
    /**
     * The local user's id, read from ChatApplication in onViewCreated before the adapter is built;
     * the adapter treats bubbles whose user id equals this string as outgoing.
     */
    private int clientId;
    /**
     * Sent as the page argument of getMsgs; while it is 1 or less, each successful load first
     * clears the intro queue.
     */
    int page = 1;
    /**
     * Converted from dp to pixels once, at field initialisation, with the application context; at
     * a density of 2.0 this gives 400 px wide and 564 px high.
     */
    int width = DensityUtil.dip2px(MyApplication.get(), 200.0F);
    int height = DensityUtil.dip2px(MyApplication.get(), 282.0F);
    /**
     * Negative codes stored in currentType; checkUpgrade resets each of them to 0 once it applies,
     * and only DATE also sends a request to the server.
     */
    public static final int UPGRADE = -1;
    public static final int SHEDULE = -2;
    public static final int DATE = -3;
    /**
     * Static, so the value survives across fragment instances until checkUpgrade consumes it.
     */
    public static int currentType;
    /**
     * Client id sent with chatDateRequest when checkUpgrade handles the DATE code.
     */
    public static String dateClientId;
    /**
     * Created lazily in pickImageFromLocal; onActivityResult forwards to it without a null check,
     * so a result must only arrive after a pick has started.
     */
    ImagePicker imagePicker;

    /**
     * Keeps the host as the listener only if it implements the interface; other hosts leave
     * mListener null.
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
     * Hooks up the socket before any view exists, so connection events can arrive before the
     * message list is built; the handlers that touch the adapter check it for null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSocket();
    }

    /**
     * Switches to one-to-one mode: a non-empty userId makes loadMsgs ask for type "0" with that id
     * instead of the matchmaker thread. The response handler touches mRootView, so the view must
     * exist by the time the reply arrives.
     */
    public void setUserId(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
        loadMsgs();
    }

    /**
     * Registers for EventBus only while resumed; the isRegistered guard matters because EventBus
     * throws if the same subscriber registers twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters in onStop, so robot answer picks made while the fragment is not visible are not
     * delivered here.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Event type 8 carries the index of the robot option the user picked. For example, data 1
     * selects the second option and sends the question's field name with that option's id as a
     * string. Negative indexes are ignored, and a bad cast, a missing option or a null field is
     * caught and only printed.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event.getType() == 8) { //robot回答选择
            try {
                int pos = (int) event.getData();
                if (pos >= 0 && body != null) {
                    RotbotMsgResponse.OptionsBean optionsBean = body.getOptions().get(pos);
                    saveRobotAnswer(body.getField().getName(), optionsBean.getId()+"");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The loading cast to HomeActivity means this path is valid only when the fragment sits in
     * HomeActivity. On success it shows the server reply as a toast, reloads the thread and
     * re-runs checkUpgrade; the loading dialog is hidden in onServerFinished.
     */
    private void saveRobotAnswer(String name, String answer) {
        DialogUtil.showActivityLoading(((HomeActivity) getActivity()), true);
        ServerUtil.apiMelbedexCom().robotChat(HomeActivity.accessToken, name, answer)
                .enqueue(new BaseCallback<RobotAnswerResponse>() {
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
     * Uses the application-wide socket, so the connection is shared, but the listener objects are
     * fields of this fragment so releaseSocket can remove exactly these with off().
     */
    private void initSocket() {
        // init socket
        mSocket = ((ChatApplication) getActivity().getApplication()).getSocket();
        // Listeners are attached only when the socket exists and is not yet connected; an already
        // connected socket gets none of this fragment's handlers.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates only once and reuses the cached root, so the header setup below runs a single
        // time even if the view is requested again.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_main, container, false);
            mRootView.findViewById(R.id.btn_back).setVisibility(View.GONE);
            ((TextView) mRootView.findViewById(R.id.tv_title)).setText(R.string.main_msg);
        }
        return mRootView;
    }

    /**
     * Pushes the robot question into the list only when isFilled is true. It shows as an incoming
     * bubble because the user id is "0", and the whole response is attached so the holder can
     * offer the answer options.
     */
    private void loadRobotQuestion() {
        ServerUtil.apiMelbedexCom().robotChat(HomeActivity.accessToken)
                .enqueue(new BaseCallback<RotbotMsgResponse>() {
                    @Override
                    public void onResponse(Call<RotbotMsgResponse> call, Response<RotbotMsgResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            body = response.body();
                            if (body != null && body.isFilled()) {
                                ListMsg msg = new ListMsg();
                                msg.text = body.getQuestion();
                                msg.time = new Date(System.currentTimeMillis());
                                ListUser user = new ListUser();
                                user.id = "0";
                                user.name = "Matchmaker";
                                // This string is the sentinel that the adapter's image loader in
                                // initMsgLits swaps for the matchmaker avatar.
                                user.avatar = "2131623938";
                                msg.user = user;
                                msg.setRobot(body);
                                mMessagesListAdapter.addToStart(msg, true);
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
     * Maps a server message to a list bubble. For extras type "link", id upgrade_gold puts
     * photo_url into the text and schedule_consultation appends that id to it; type "profile"
     * prefixes "profile" to photo_url. For example, t "profile" with photo_url "a.jpg" gives text
     * "profilea.jpg" and no image. Calling equals on extras.getT() requires that extras always
     * carry a type.
     */
    private ListMsg convertMsg(Msg msg) {
        Msg.Extras extras = msg.getExtras();
        ListMsg listMsg = new ListMsg();
        listMsg.setMsg_type(msg.getMsg_type());
        if (extras != null) {
            // set title and text
            String type = extras.getT();
            if (type.equals("link")) {
                String id = extras.getId();
                if ("upgrade_gold".equalsIgnoreCase(id)) {
                    listMsg.text = msg.getPhoto_url();
                    listMsg.image = "";
                }
                if ("schedule_consultation".equalsIgnoreCase(id)) {
                    listMsg.text = msg.getPhoto_url()+"schedule_consultation";
                    listMsg.image = "";
                }
            } else if (type.equals("profile")) {
                listMsg.text = "profile"+ msg.getPhoto_url();
                listMsg.image = "";
            }
        }
        // Covers every message that no extras rule filled, including link ids that match neither
        // case, so ordinary text and image messages take their body and photo from here.
        if (TextUtils.isEmpty(listMsg.text)) {
            listMsg.text = msg.getMsg();
            listMsg.image = msg.getPhoto_url();
        }
        listMsg.extras = extras;
        listMsg.id = msg.getClient_msg_id() + "";
        // sent_time is in seconds; multiplying by the long 1000L keeps the product from
        // overflowing int, so 60 becomes 60000 ms.
        listMsg.time = new Date(msg.getSent_time() * 1000L);
        listMsg.targetId = msg.getClient_msg_template_target_id();

        ListUser user = new ListUser();
        // In one-to-one mode, client is set by setTitle, which loadMsgs calls before converting,
        // and a message is shown as mine only when it is not type 2, goes from clientId, and goes
        // to userId. For example, with clientId 10 and userId "20", a type 1 message from 10 to 20
        // becomes "Sam"; a message from 20 to 10, or any type 2 message, is labelled Matchmaker.
        if (this.client != null && this.target_client != null) {
            if (msg.msg_type == 2 || !(msg.getFrom_client_id() + "").equals(userId) || msg.getTo_client_id() != clientId) {
                if (msg.msg_type == 2 || msg.getFrom_client_id() != clientId || !(msg.getTo_client_id() + "").equals(userId)) {
                    user.id = "0";
                    user.name = "Matchmaker";
                    user.avatar = ProfileUtil.getMatchMakerAvatar();
                } else {
                    LogUtils.d("==2");
                    user.id = clientId + "";
                    user.name = "Sam";
                }
            } else {
                user.id = "0";
                user.name = "Matchmaker";
                user.avatar = ProfileUtil.getMatchMakerAvatar();
            }
        } else if (msg.getTo_client_id() > 0) {
            user.id = "0";
            user.name = "Matchmaker";
            user.avatar = ProfileUtil.getMatchMakerAvatar();
        } else {
            user.id = clientId + "";
            user.name = "Sam";
        }
        listMsg.user = user;
        return listMsg;
    }

    /**
     * Set by setUserId; userName also fills the cancel-date prompt.
     */
    String userId;
    String userName;
    /**
     * Shared by both countdowns in setLabel and by startTime; it is cancelled before each
     * replacement and in onDestroy, so only one ticking task runs at a time.
     */
    private Timer timer;

    /**
     * Taken from the latest loadMsgs response; the cancel, confirm and change buttons parse its
     * client_intro_id as an int.
     */
    MsgResponse.Client_intro client_intro;
    MsgResponse.Target_client target_client;
    /**
     * Seconds left before the chat closes, decremented once per tick by the close countdown in
     * setLabel.
     */
    long closeTime;

    /**
     * Reload with the loading dialog; used after answers, confirmations and date changes.
     */
    final void loadMsgs() {
        loadMsgs(true);
    }

    private void loadMsgs(boolean showLoading) {
        // With no access token nothing is requested and the current list stays as it is.
        if (TextUtils.isEmpty(HomeActivity.accessToken)) {
            return;
        }
        if (showLoading) {
            // Even when showLoading is set, the dialog is skipped while HomeActivity.isNew is
            // true.
            if (!HomeActivity.isNew) {
                DialogUtil.showActivityLoading(((AppCompatActivity) getActivity()), true);
            }
        }
        String userid = "";
        String type = "";
        // Type "0" requests the thread with the given user; type "1" with an empty id requests the
        // matchmaker thread.
        if (!TextUtils.isEmpty(this.userId)) {
            userid = this.userId;
            type = "0";
        } else {
            userid = "";
            type = "1";
        }
        ServerUtil.melbedexApi().getMsgs(HomeActivity.accessToken, page, userid, type)
                .enqueue(new BaseCallback<MsgResponse>() {
                    @Override
                    public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            // Must come before conversion: setTitle sets client, which convertMsg
                            // reads to decide who sent each message.
                            setTitle(response.body());
                            List<Msg> msgs = response.body().getMessages();
                            // The static msgs list is replaced on every successful load.
                            // addMessage appends to it.
                            ChatFragment.msgs = new ArrayList<>();
                            if (page <= 1) {
                                introMsgs.clear();
                            }
                            target_client = response.body().getTarget_client();
                            client_intro = response.body().getClient_intro();

                            // Drains the response list from the front. Template id 2 messages are
                            // queued for intro lookup even if they are then hidden, and a message
                            // is shown unless both its text and photo are empty after spaces are
                            // removed.
                            while(msgs.size() > 0) {
                                Msg msg = msgs.remove(0);
                                if (msg.getClient_msg_template_id() == 2) {
                                    introMsgs.add(msg);
                                }
                                if (!(isEmpty(msg.getMsg()) && isEmpty(msg.getPhoto_url()))) {
                                    ChatFragment.msgs.add(convertMsg(msg));
                                }
                            }
                            // Starts the serial intro fetch; each reply triggers the next.
                            loadIntros();
                            // Replaces the adapter contents wholesale with the freshly converted
                            // list, so messages added locally since the last load are discarded.
                            if (mMessagesListAdapter != null) {
                                mMessagesListAdapter.clear();
                                mMessagesListAdapter.addToEnd(ChatFragment.msgs, false);
                            }
                            // When chatting is closed, the input bar is hidden and the target's
                            // photo is shown instead, opening their profile on tap. That branch
                            // relies on client having been set by setTitle, which happens only
                            // inside ChatDetailActivity.
                            if (response.body().can_chat) {
                                mRootView.findViewById(R.id.user_icon_bottom).setVisibility(View.GONE);
                            } else {
                                mRootView.findViewById(R.id.ll_edit).setVisibility(View.GONE);
                                UrlImageLoader.INSTANCE.loadImage(chat_bottom_icon, client.getPhoto_url());
                                mRootView.findViewById(R.id.user_icon_bottom).setVisibility(View.VISIBLE);
                                mRootView.findViewById(R.id.user_icon_bottom).setOnClickListener(v -> {
                                    JumpUtil.jumpDetail(getActivity(), userId);
                                });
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
     * Queue of template id 2 messages whose intros still need fetching.
     */
    List<Msg> introMsgs = new ArrayList<>();

    /**
     * Fetches one intro at a time, and the next starts only from a successful reply. A failed
     * request stops the chain, leaving the remaining entries queued until a later load clears
     * them.
     */
    private void loadIntros() {
        if (introMsgs.size() == 0) {
            return;
        }
        final Msg removeMsg = introMsgs.remove(0);
        loadIntro(removeMsg);
    }

    /**
     * Caches the intro in DataCenter under the message's template target id, then continues the
     * chain with loadIntros.
     */
    private void loadIntro(Msg removeMsg) {
        ServerUtil.apiMelbedexCom().getIntro(HomeActivity.accessToken, removeMsg.getClient_msg_template_target_id())
                .enqueue(new BaseCallback<GetIntroResponse>() {
                    @Override
                    public void onResponse(Call<GetIntroResponse> call, Response<GetIntroResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            Intro intro = response.body().getIntro();
                            DataCenter.getInstance().addChatIntro(removeMsg.getClient_msg_template_target_id(), intro);
                            loadIntros();
                        }
                    }
                });
    }

    private void sendPic(String path) {
        DialogUtil.showLoading(getActivity(), true);
        MultipartBody.Part part;
        part = MultipartBody.Part.createFormData("image", "image", RequestBody.create(MediaType.parse("image/*"), new File(path)));
        ServerUtil.apiMelbedexCom().sendPic(HomeActivity.accessToken, part)
                .enqueue(new BaseCallback<ChatPicResponse>() {
                    @Override
                    public void onServerFinished() {
                        DialogUtil.showLoading(getActivity(), false);
                    }

                    @Override
                    public void onResponse(Call<ChatPicResponse> call, Response<ChatPicResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            // show add pic
                            addMessage("", response.body().getPhoto_path(), true);
                            attemptSend("", response.body().getPhoto_path());
                        }
                    }
                });
    }

    /**
     * Crops to a fixed 1:1 square at a requested 512 by 512; the picker instance is kept so
     * onActivityResult can hand results back to it.
     */
    private void pickImageFromLocal() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker();
        }
        imagePicker.setCropImage(true);
        imagePicker.startChooser(this, new ImagePicker.Callback() {
            // Pick image callback
            @Override
            public void onPickImage(Uri imageUri) {
                Log.i("REG", "onPickImage: " + imageUri);// 选择图片回调
            }

            // Crop image callback
            @Override
            public void onCropImage(Uri imageUri) {
                Log.i("REG", "onCropImage: " + imageUri);// 剪裁图片回调
                // The drawable is decoded only to confirm the cropped uri is readable; what gets
                // sent is imageUri.getPath(), which assumes a file uri pointing at a real file.
                Drawable drawableFromUri = getDrawableFromUri(((ContentResolver) getActivity().getContentResolver()), imageUri);
                if (drawableFromUri != null) {
                    sendPic(imageUri.getPath());
                }
            }

            // 自定义裁剪配置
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

            // 用户拒绝授权回调
            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
                // On refusal the user gets a one-button dialog leading to the app's permission
                // settings.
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
     * Returns null when the uri cannot be opened, and also when decoding fails before anything is
     * assigned. Other IO errors are printed and whatever was decoded is returned;
     * try-with-resources closes the stream either way.
     */
    public static Drawable getDrawableFromUri(ContentResolver resolver, Uri imageUri) {
        Drawable drawable = null;
        try (InputStream inputStream = resolver.openInputStream(imageUri)) {
            drawable = Drawable.createFromStream(inputStream, imageUri.toString());
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown tasks so they no longer post label updates or finish calls to the
        // activity.
        if (timer != null) {
            timer.cancel();
        }
        releaseSocket();
    }

    /**
     * Disconnects, then removes only this fragment's listener instances; the socket reference is
     * kept, so initSocket can reconnect the same shared object.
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
     * Uses custom text holders for both directions. The sender id passed to the adapter is
     * clientId, so onViewCreated must set clientId before calling this.
     */
    private void initMsgLits() {
        MessageHolders holdersConfig = new MessageHolders()
                .setIncomingTextConfig(
                        CustomIncomingTextMessageViewHolder.class,
                        R.layout.item_custom_incoming_text_message)
                .setOutcomingTextConfig(CustomOutcomingTextMessageViewHolder.class,
                        R.layout.item_custom_outcoming_text_message);

        mMessagesListAdapter = new MessagesListAdapter<>(
                clientId + "", holdersConfig, (imageView, url, payload) -> {
                    try {
                        // placeholder avatar id is replaced by the matchmaker's avatar
                        if ("2131623938".equals(url)) {
                            url = ProfileUtil.getMatchMakerAvatar();
                        }
                        int v = Integer.valueOf(url).intValue();
                        Glide.with(getContext()).load(v).fitCenter().into(imageView);
                    } catch (Exception e) {
                        Glide.with(getContext()).load(url).fitCenter().into(imageView);
                    }
                });
        // Tapping any bubble routes through checkImageLink, so only bubbles carrying profile or
        // link extras do anything.
        mMessagesListAdapter.setOnMessageViewClickListener((view, message) -> {
            checkImageLink(message);
        });
        messagesList.setAdapter(mMessagesListAdapter);
    }

    /**
     * Static, so the last loaded thread outlives this fragment. loadMsgs replaces it, addMessage
     * appends to it, and onRefresh redraws the adapter from it.
     */
    private static List<ListMsg> msgs = new ArrayList<>();

    /**
     * Profile extras open that client's detail page when an id is present. Link extras map
     * upload_photo, profile_detail, upgrade_gold and schedule_consultation to their screens, with
     * ids compared ignoring case; the type itself is compared case-sensitively and must not be
     * null.
     */
    private void checkImageLink(ListMsg msg) {
        Msg.Extras extras = msg.getExtras();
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
                }
                if ("profile_detail".equalsIgnoreCase(id)) {
                    JumpUtil.jump(getActivity(), ProfileEditActivity.class);
                }
                if ("upgrade_gold".equalsIgnoreCase(id)) {
                    MeFragment.jumpUpgrade(getActivity());
                }
                if ("schedule_consultation".equalsIgnoreCase(id)) {
                    PayUi.showDiamondBook(((AppCompatActivity) getActivity()));
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list view and clientId are needed by initMsgLits, so both are fetched first.
        messagesList = view.findViewById(R.id.messagesList);
        clientId = ((ChatApplication) getActivity().getApplication()).getClientId();
        initMsgLits();
        mInputMessageView = (EditText) view.findViewById(R.id.message_input);
        mInputMessageView.setOnEditorActionListener((v, id, event) -> {
            // A hardware Enter key reports IME_NULL as the action id, so Enter sends, while other
            // IME actions fall through to default handling.
            if (id == EditorInfo.IME_NULL) {
                attemptSend();
                return true;
            }
            return false;
        });
        chat_icon = view.findViewById(R.id.chat_icon);
        chat_bottom_icon = view.findViewById(R.id.user_icon_bottom);
        chat_matchmaker = view.findViewById(R.id.chat_matchmaker);
        chat_name = view.findViewById(R.id.chat_name);
        chat_assisttip = view.findViewById(R.id.chat_assisttip);
        chat_title = view.findViewById(R.id.chat_title);

        ImageButton sendButton = (ImageButton) view.findViewById(R.id.send_button);
        ImageButton sendPicButton = (ImageButton) view.findViewById(R.id.sendpic_button);
        sendButton.setOnClickListener(v -> attemptSend());
        sendPicButton.setOnClickListener(v -> pickImageFromLocal());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are also handed to the picker, which relies on
        // imagePicker having been created.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Stores the chosen booking time on the cached profile, creating a booking if there is none,
     * and redraws the call bar. Assumes DataCenter already holds a profile.
     */
    public void setTime(String date_format) {
        Client me = DataCenter.getInstance().getMe();
        ClientMe.BookingBean booking = me.getBooking();
        if (booking != null) {
            booking.setDate_format(date_format);
        } else {
            booking = new ClientMe.BookingBean();
            booking.setDate_format(date_format);
            me.setBooking(booking);
        }
        initCall();
    }

    /**
     * Hides both call rows first, then shows exactly one: the schedule-consultation row when there
     * is no profile or booking, otherwise the booking row with the booked time.
     */
    private void initCall() {
        if (mRootView == null) {
            return;
        }
        View layout1 = mRootView.findViewById(R.id.ll_call1);
        LinearLayout layout = (LinearLayout) mRootView.findViewById(R.id.ll_call);
        layout1.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        Client me = DataCenter.getInstance().getMe();
        if (me == null || me.getBooking() == null) {
            TextView call1_upgrade = mRootView.findViewById(R.id.call1_upgrade);
            call1_upgrade.setText(R.string.shecon);
            // setFlags replaces every paint flag with underline alone, dropping anti-aliasing, so
            // the next line turns anti-aliasing back on.
            call1_upgrade.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
            call1_upgrade.getPaint().setAntiAlias(true);
            layout1.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.ll_call).setVisibility(View.GONE);
            layout1.setOnClickListener(v -> {
                PayUi.showDiamondBook(((AppCompatActivity) getActivity()));
            });
            return;
        }
        layout.setVisibility(View.VISIBLE);
        TextView text = mRootView.findViewById(R.id.chat_call);
        TextView chat_callt = mRootView.findViewById(R.id.chat_callt);
        ImageView imageView = mRootView.findViewById(R.id.chat_calli);
        chat_callt.setVisibility(View.VISIBLE);
        if (me != null && me.getBooking() != null) {
            chat_callt.setText(R.string.call_appoint);
            imageView.setImageResource(R.mipmap.calender_icon_small);
            chat_callt.setVisibility(View.VISIBLE);
            // For example, a date_format of "Fri 7pm" is shown as "Fri 7pm >".
            text.setText(me.getBooking().getDate_format() + " >");
        } else {
            chat_callt.setVisibility(View.GONE);
            if (ProfileUtil.isDiamondMembership()) {
                layout.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText(R.string.call_sche);
                imageView.setImageResource(R.mipmap.calender_icon_small);
            }
        }
        // The listener reads me.getBooking() at tap time, so it always shows the booking currently
        // held by the captured profile object.
        layout.setOnClickListener(v -> {
            PayUi.showDiamondBookResult(((AppCompatActivity) getActivity()), me.getBooking().getDate_format(), false);
        });
    }

    /**
     * Refreshes the bubbles first so avatars that depend on the matchmaker update even before the
     * view exists; the header work only runs once chat_name is bound.
     */
    public void initMatchMaker() {
        if (mMessagesListAdapter != null) {
            mMessagesListAdapter.notifyDataSetChanged();
        }
        Client.MatchMaker matchMaker = ProfileUtil.getMatchMaker();
        if (mRootView == null || chat_name == null) {
            return;
        }
        initCall();
        initVideoCall();
        TextView online = mRootView.findViewById(R.id.chat_online);
        chat_title.setVisibility(View.GONE);
        online.setVisibility(View.VISIBLE);
        chat_assisttip.setVisibility(View.GONE);
        chat_name.setVisibility(View.VISIBLE);
        // With no matchmaker assigned, the header falls back to the app icon, an offline status in
        // red and the default matchmaker name.
        if (matchMaker == null) {
            Glide.with(MyApplication.get()).load(R.mipmap.icon).into(chat_icon);
            online.setTextColor(UIUtils.getColor(MyApplication.get(), R.color.color_red_c3));
            online.setText(R.string.offline);
            chat_name.setText(R.string.matchmakern);
        } else {
            if (matchMaker.isOnline()) {
                online.setTextColor(UIUtils.getColor(MyApplication.get(), R.color.green));
                online.setText(R.string.online);
            } else {
                online.setTextColor(UIUtils.getColor(MyApplication.get(), R.color.color_red_c3));
                online.setText(R.string.offline);
            }
            if (!TextUtils.isEmpty(matchMaker.getPhoto_headshot_url())) {
                Glide.with(MyApplication.get()).load(matchMaker.getPhoto_headshot_url()).into(chat_icon);
            } else {
                Glide.with(MyApplication.get()).load(R.mipmap.icon).into(chat_icon);
            }
            chat_name.setText(matchMaker.getFirst_name());
        }
        chat_matchmaker.setVisibility(View.VISIBLE);
    }



    // ****** socket ******//
    public void retryConnect() {
        // releaseSocket disconnects first, so initSocket's "not connected" check passes and the
        // listeners are attached again before reconnecting.
        releaseSocket();
        initSocket();
    }

    /**
     * Socket.IO calls this off the main thread, so all view work is posted through runOnUiThread.
     * It needs an attached activity, and the listener is removed in onDestroy.
     */
    private Emitter.Listener onNewMessage = args -> {
        isConnected = true;
        getActivity().runOnUiThread(() -> {
            // The chat may be opened without the older home (from a profile page): no badge then.
            if (!isResumed() && HomeActivity.get() != null) HomeActivity.get().addMsgCount();
            for (final Object data : args) {
                Logger.d("chat onNewMessage" + String.valueOf(data));
            }
            // The first argument must be a JSONObject. The checks test its raw JSON text, so
            // upgrade_gold takes priority over profile, and "profile" anywhere in the payload
            // triggers a quiet full reload instead of a local append. For example,
            // {"message":"hi","photoUrl":""} adds one incoming text bubble "hi".
            String content = args[0].toString();
            final JSONObject data = (JSONObject) args[0];
            String message = data.optString("message");
            String photoUrl = data.optString("photoUrl");
            if (content.contains("upgrade_gold")) {
                addMessage("upgrade_gold", "", false);
            } else if (content.contains("profile")) {
                loadMsgs(false);
            } else {
                addMessage(message, photoUrl, false);
            }
        });
    };

    /**
     * Also runs on the socket thread; after marking the connection, it hides any pending loading
     * dialog and lets checkUpgrade act on a queued type.
     */
    private Emitter.Listener onConnect = args -> {
        Logger.d("chat onConnect");
        isConnected = true;
        if (getActivity() != null) {

            DialogUtil.showLoading(getActivity(), false);
        }
        checkUpgrade();
    };

    private Emitter.Listener onDisconnect = args -> {
        Logger.d("chat onDisconnect");
        isConnected = false;
    };

    private Emitter.Listener onConnectError = args -> {
        Logger.d("chat onConnectError");
        isConnected = false;
        // Each connect error or timeout immediately tears down and reconnects, so failures keep
        // triggering new attempts while the listeners stay attached.
        retryConnect();
    };

    private void attemptSend() {
        // When offline, the typed text stays in the box, a reconnect starts and a toast explains;
        // nothing is emitted.
        if (!mSocket.connected()) {
            retryConnect();
            Toast.makeText(getContext(), R.string.chat_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        String message = mInputMessageView.getText().toString().trim();
        attemptSend(message, "");
    }

    /**
     * Sends without checking the connection; sendPic and initNewUpgradeMsg call it directly. If
     * both parts are blank it only refocuses the input.
     */
    private void attemptSend(String message, String url) {
        if (isEmpty(message) && isEmpty(url)) {
            mInputMessageView.requestFocus();
            return;
        }

        if (mInputMessageView != null) {
            mInputMessageView.setText("");
        }
        // ChatUtil builds the payload with the text, url and target userId, which is null in
        // matchmaker mode unless setUserId has run.
        mSocket.emit("message", ChatUtil.getChatMsg(message, url, userId));
        // Only the text is echoed here, never the url, so callers sending an image add their own
        // image bubble first.
        addMessage(message, "", true);
    }

    /**
     * Builds up to two bubbles, an image bubble carrying the text as caption and then a text
     * bubble, so text plus url yields both. "profile_detail" with a url becomes a tappable link
     * and suppresses the text bubble, while an "upgrade_gold" text becomes a link bubble with
     * fixed text. Each bubble goes to the static list and the adapter's start.
     */
    private void addMessage(String message, String url, boolean isMine) {
        ListUser user = new ListUser();
        user.id = (isMine ? clientId + "" : "0");
        user.name = (isMine ? "Sam" : "Matchmaker");
        user.avatar = (isMine ? "" : ProfileUtil.getMatchMakerAvatar());
        // url
        if (!isEmpty(url)) {
            ListMsg listMsg = new ListMsg();
            listMsg.text = message;
            listMsg.id = "";
            listMsg.time = new Date(System.currentTimeMillis());
            listMsg.image = url;
            listMsg.user = user;
            if (!TextUtils.isEmpty(message)) {
                if (message.equals("profile_detail")) {
                    Msg.Extras extras = new Msg.Extras();
                    extras.setId("profile_detail");
                    extras.setT("link");
                    listMsg.extras = extras;
                    message = "";
                }
            }
            msgs.add(listMsg);
            mMessagesListAdapter.addToStart(listMsg, true);
        }
        // text
        if (!isEmpty(message)) {
            ListMsg listMsg = new ListMsg();
            listMsg.text = message;
            listMsg.id = "";
            listMsg.user = user;
            listMsg.time = new Date(System.currentTimeMillis());
            if (message.equals("upgrade_gold")) {
                Msg.Extras extras = new Msg.Extras();
                extras.setId("upgrade_gold");
                extras.setT("link");
                listMsg.extras = extras;
                listMsg.text = "http://baidu.com";
            }
            msgs.add(listMsg);
            mMessagesListAdapter.addToStart(listMsg, true);
        }
    }

    /**
     * Removes only space characters before testing, so "   " counts as empty but a tab does not; a
     * null argument throws a NullPointerException.
     */
    public boolean isEmpty(String message) {
        return TextUtils.isEmpty(message.replaceAll(" ", ""));
    }





    @Override
    public boolean onBackPressed() {
        // Never consumes the back press, leaving it to the host.
        return false;
    }

    @Override
    public void onHeadIconChanged() {

    }

    @Override
    public boolean isDataComplete() {
        // True only while the shared socket exists and reports connected.
        return mSocket != null && mSocket.connected();
    }

    /**
     * Reloads the profile, then redraws the adapter from the cached static list without fetching
     * messages; an empty cache leaves the adapter unchanged.
     */
    @Override
    public void onRefresh() {
        initClientMe();
        if (msgs != null && msgs.size() > 0) {
            if (mMessagesListAdapter != null) {
                mMessagesListAdapter.clear();
                mMessagesListAdapter.addToEnd(msgs, false);
            }
        }
    }

    /**
     * Each queued code is applied only when connected and the list already has items, and it is
     * reset to 0 before any request. For example, with currentType -3, a live socket and 5
     * bubbles, the code becomes 0 and one chatDateRequest is sent; a second call finds 0 and does
     * nothing. The reply's content is not used.
     */
    private void checkUpgrade() {
        if (isConnected && currentType == UPGRADE && mMessagesListAdapter != null) {
            if (mMessagesListAdapter.getItemCount() > 0) {
                currentType = 0;
            }
        }
        if (isConnected && currentType == SHEDULE && mMessagesListAdapter != null) {
            if (mMessagesListAdapter.getItemCount() > 0) {
                currentType = 0;
            }
        }
        if (isConnected && currentType == DATE && mMessagesListAdapter != null) {
            if (mMessagesListAdapter.getItemCount() > 0) {
                currentType = 0;
                ServerUtil.apiMelbedexCom().chatDateRequest(HomeActivity.accessToken, dateClientId)
                        .enqueue(new BaseCallback<ResponseBody>() {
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
     * Posting onto messagesList runs the send on the UI thread. The fallback text from resources
     * is sent when the server returns no chat or an empty message.
     */
    private void initNewUpgradeMsg() {
        ServerUtil.apiMelbedexCom().getMsgUpgrade(HomeActivity.accessToken)
                .enqueue(new BaseCallback<MsgUpgradeResponse>() {
                    @Override
                    public void onResponse(Call<MsgUpgradeResponse> call, Response<MsgUpgradeResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            messagesList.post(() -> {
                                MsgUpgradeResponse.ChatUpgrade chat = response.body().getChat();
                                if (chat == null || TextUtils.isEmpty(chat.getMsg())) {
                                    attemptSend(MyApplication.get().getResources().getString(R.string.msg_upgrade), "");
                                    return;
                                }
                                attemptSend(chat.getMsg(), "");
                            });
                        }
                    }
                });
    }

    /**
     * Re-binds the video call button each time initMatchMaker runs, replacing the previous
     * listener.
     */
    private void initVideoCall() {
        ImageView videocall_button = mRootView.findViewById(R.id.videocall_button);
        videocall_button.setOnClickListener(v -> {
            startVideoCall();
        });
    }

    private void startVideoCall() {
        DialogUtil.showLoading(getActivity(), true);
        ServerUtil.apiMelbedexCom().getVideoCallInfo(HomeActivity.accessToken)
                .enqueue(new BaseCallback<VideoCallInfo>() {
                    @Override
                    public void onResponse(Call<VideoCallInfo> call,
                                           Response<VideoCallInfo> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {

                            // The SDK app id and user signature are written to
                            // GenerateTestUserSig's static fields before the jump, then the call
                            // opens with the profile's client id and the returned user id.
                            VideoCallInfo body = response.body();
                            if (body != null) {
                                GenerateTestUserSig.SDKAPPID = body.getSdkAppId();
                                GenerateTestUserSig.USERSIG  = body.getUserSig();
                                JumpUtil.jumpVideoCall(getActivity(), body.getProfile().getClient_id(), body.getUserId());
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
     * Calls checkUpgrade both before and after the fetch, so a code queued earlier can apply as
     * soon as the socket and list allow. The paid amount, store and booking are copied from the
     * response onto the client before it is stored in DataCenter, and the call bar is redrawn from
     * it.
     */
    private void initClientMe() {
        if (TextUtils.isEmpty(HomeActivity.accessToken)) {
            return;
        }
        checkUpgrade();
        DialogUtil.showLoading(getActivity(), true);
        ServerUtil.melbedexApi().getMe(HomeActivity.accessToken)
                .enqueue(new BaseCallback<ClientMe>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading(getActivity(), false);
                    }

                    @Override
                    public void onResponse(Call<ClientMe> call, Response<ClientMe> response) {
                        super.onResponse(call, response);
                        if (response.body() != null) {
                            Client client = response.body().getClient();
                            client.setPaid_amount_string(response.body().getPaid_amount_string());
                            client.setStore(response.body().getStore());
                            client.setBooking(response.body().getBooking());
                            DataCenter.getInstance().setMe(client);
                            initCall();
                        }
                        checkUpgrade();
                    }
                });
    }

    /**
     * Always refreshes the label and buttons, but sets client and the activity title only when the
     * host is ChatDetailActivity; other hosts leave client unchanged.
     */
    private void setTitle(MsgResponse body) {
        setLabel(body);
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof ChatDetailActivity) {
            client = body.target_client;
            ((ChatDetailActivity) activity).setTitle(client);
        }
    }

    MsgResponse msgResponse;
    private MsgResponse.Target_client client;

    /**
     * 获取可显示的html代码
     * @param content
     * @param color
     * @return
     */
    public String getHtmlTextString(String content,String color){
        // Wraps text in a bold coloured font tag for Html.fromHtml; for example "01:02" with
        // "#FF0000" gives <font color='#FF0000' ><b>01:02</b></font>.
        return "<font color='"+ color+"' ><b>"+content+"</b></font>";
    }

    TextView tv_label;
    TextView tv_label_title;


    /**
     * With chatting closed, it shows the date title, the label and the action buttons, and the
     * label ticks down when time_left is positive. With chatting open, it either runs the close
     * countdown or shows the plain label and buttons. The response is kept in msgResponse for
     * startTime.
     */
    private void setLabel(MsgResponse msgResponse) {
        this.msgResponse = msgResponse;
        tv_label = mRootView.findViewById(R.id.tv_label);
        tv_label_title = mRootView.findViewById(R.id.tv_label_title);
        View ll_label = mRootView.findViewById(R.id.ll_label);

        if(!msgResponse.can_chat) {
            if(!TextUtils.isEmpty(msgResponse.getDate_title()) && !msgResponse.getDate_title().equals("")) {
                tv_label_title.setText(msgResponse.getDate_title());
                tv_label_title.setVisibility(View.VISIBLE);
            } else {
                tv_label_title.setVisibility(View.GONE);
            }

            if (msgResponse.time_left > 0){
                getActivity().runOnUiThread(() -> {
                    // With a label colour only the colour is set here; the text still appears
                    // because startTime's first tick runs at once.
                    if (!TextUtils.isEmpty(msgResponse.label_color)) {
                        tv_label.setTextColor(Color.parseColor(msgResponse.label_color));
                    }else {
                        String timeHtml = getHtmlTextString(DateUtil.getStringHMS(msgResponse.time_left), "#FF0000");
                        // The "[left_time]" placeholder in the label becomes %s, which
                        // String.format fills with the red bold time.
                        String replace = this.msgResponse.label.replace("[left_time]", "%s");
                        tv_label.setText(Html.fromHtml(String.format(replace,timeHtml)));
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    startTime();
                });
            }else{
                tv_label.setText(msgResponse.label);
            }
            tv_label.setVisibility(View.VISIBLE);
            ll_label.setVisibility(View.VISIBLE);
            showBottomBtn(msgResponse);
        } else {
            if ((closeTime = msgResponse.chat_close_left) > 0) {
                TextView time = mRootView.findViewById(R.id.time);
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                String stringHMS = DateUtil.getStringHMS(closeTime);
                time.setText(getString(R.string.chat_close_hint) + stringHMS + getString(R.string.chat_close_hint_2));
                // Ticks every second starting immediately. With closeTime 3, the ticks show 2, 1
                // and 0, and the fourth sets result code 2 and finishes the activity. Ticking
                // continues until onDestroy cancels the timer.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        getActivity().runOnUiThread(()->{
                            if (closeTime == 0) {
                                getActivity().setResult(2);
                                getActivity().finish();
                            } else {
                                closeTime = closeTime - 1;
                                String stringHMS = DateUtil.getStringHMS(closeTime);
                                time.setText(getString(R.string.chat_close_hint) + stringHMS + getString(R.string.chat_close_hint_2));
                            }
                        });
                    }
                }, 0,1000);
                time.setVisibility(View.VISIBLE);
            } else {
                tv_label.setText(msgResponse.label);
                ll_label.setVisibility(View.VISIBLE);
                showBottomBtn(msgResponse);
            }
        }
    }

    /**
     * Each button is shown when its flag equals 1, and the whole row is hidden when the response
     * has no buttons object. Listeners are re-bound on every call, replacing earlier ones.
     */
    private void showBottomBtn(MsgResponse msgResponse) {
        LinearLayout button_view = mRootView.findViewById(R.id.button_view);
        if (msgResponse.buttons == null) {
            button_view.setVisibility(View.GONE);
            return;
        }
        TextView item_date_skip = mRootView.findViewById(R.id.item_date_skip);
        TextView item_date_confirm = mRootView.findViewById(R.id.item_date_confirm);
        TextView item_date_change = mRootView.findViewById(R.id.item_date_change);
        TextView item_date_request = mRootView.findViewById(R.id.item_date_request);
        TextView submit_feedback = mRootView.findViewById(R.id.submit_feedback);
        TextView view_feedback = mRootView.findViewById(R.id.view_feedback);
        TextView cancel = mRootView.findViewById(R.id.cancel);
        TextView item_date_request_again = mRootView.findViewById(R.id.item_date_request_again);
        TextView item_go_chat = mRootView.findViewById(R.id.item_go_chat);
        TextView item_review_chat = mRootView.findViewById(R.id.item_review_chat);
        TextView item_go_gold = mRootView.findViewById(R.id.item_go_gold);
        TextView item_go_platinum = mRootView.findViewById(R.id.item_go_platinum);
        // Both branches hide the review and go-chat buttons.
        if(msgResponse.buttons.review_chat == 1) {
            item_review_chat.setVisibility(View.GONE);
        }else {
            item_review_chat.setVisibility(View.GONE);
        }
        if(msgResponse.buttons.go_chat == 1) {
            item_go_chat.setVisibility(View.GONE);
        }else {
            item_go_chat.setVisibility(View.GONE);
        }
        if(msgResponse.buttons.skip == 1) {
            item_date_skip.setVisibility(View.VISIBLE);
        }else {
            item_date_skip.setVisibility(View.GONE);
        }
        if(msgResponse.buttons.confirm == 1) {
            item_date_confirm.setVisibility(View.VISIBLE);
        }else {
            item_date_confirm.setVisibility(View.GONE);
        }
        if(msgResponse.buttons.change == 1) {
            item_date_change.setVisibility(View.VISIBLE);
        }else {
            item_date_change.setVisibility(View.GONE);
        }
        if(msgResponse.buttons.date == 1) {
            item_date_request.setVisibility(View.VISIBLE);
        }else {
            item_date_request.setVisibility(View.GONE);
        }
        if(msgResponse.buttons.submit_feedback == 1) {
            submit_feedback.setVisibility(View.VISIBLE);
        }else {
            submit_feedback.setVisibility(View.GONE);
        }
        if(msgResponse.buttons.view_feedback == 1) {
            view_feedback.setVisibility(View.VISIBLE);
        }else {
            view_feedback.setVisibility(View.GONE);
        }
        if(msgResponse.buttons.cancel == 1) {
            cancel.setVisibility(View.VISIBLE);
        }else {
            cancel.setVisibility(View.GONE);
        }
        if(msgResponse.buttons.date_again == 1) {
            item_date_request_again.setVisibility(View.VISIBLE);
        }else {
            item_date_request_again.setVisibility(View.GONE);
        }
        if(msgResponse.buttons.get_gold == 1) {
            item_go_gold.setVisibility(View.VISIBLE);
        }else {
            item_go_gold.setVisibility(View.GONE);
        }
        if(msgResponse.buttons.get_platinum == 1) {
            item_go_platinum.setVisibility(View.VISIBLE);
        }else {
            item_go_platinum.setVisibility(View.GONE);
        }

        item_date_skip.setOnClickListener(v -> {
            // The dialog's confirm and close callbacks do nothing, and its texts are set after
            // show().
            CommonHintDialog dialog = new CommonHintDialog(getActivity(), new CommonHintDialog.HintCallback() {
                @Override
                public void confirmDelete() {
                }

                @Override
                public void closeDelete() {
                }
            });
            dialog.show();
            dialog.setTitleText(getString(R.string.search_skip_hint_title));
            dialog.setContent(getString(R.string.search_skip_hint_content));
            dialog.setConfirmText(getString(R.string.skip_action));
            dialog.setOffText(getString(R.string.not_now));
        });

        submit_feedback.setOnClickListener(v -> {
            // The feedback editor finishes the activity once feedback is submitted.
            DialogUtil.showEditFeedback(((AppCompatActivity) getActivity()), msgResponse.target_client.getClient_id(), msgResponse.target_client.first_name, msgResponse.target_client.photo_url,
                    () -> {
                        getActivity().finish();
                    });
        });
        view_feedback.setOnClickListener(v -> {
            // Builds a read-only view of the target user's ratings: date_again "1" maps to true,
            // and the ratings are parsed as ints. A null field or non-numeric rating is caught and
            // only printed, so nothing opens.
            try {
                Feedback feedback = new Feedback();
                String date_again = msgResponse.client_intro.target_user_date_again;
                feedback.setDate_again(date_again.equals("1") ? true:false);
                feedback.setChemistry_rating(Integer.parseInt(msgResponse.client_intro.target_user_chemistry_rating));
                feedback.setEnjoy_date(Integer.parseInt(msgResponse.client_intro.target_user_enjoy_date));
                //被打给分的人
                feedback.setName(msgResponse.target_client.first_name);
                feedback.setUrl(msgResponse.target_client.photo_url);
                DialogUtil.showReviewFeedback(((AppCompatActivity) getActivity()), feedback);
            }catch(Exception e) {
                e.printStackTrace();
            }
        });

        item_date_change.setOnClickListener(v -> {
            // Only a picked venue and time lead to confirmDate; a time alone is ignored.
            DateActionsUtil.showDateTime(getActivity(), new DateActionsUtil.DateActionListener() {
                @Override
                public void onVenueTime(Venue venue, String dateTime) {
                    confirmDate(dateTime, venue);
                }

                @Override
                public void onTime(String dateTime) {

                }
            });
        });
        // Asks for confirmation with userName in the prompt. Yes cancels the intro by its parsed
        // id, shows a toast and closes the screen.
        cancel.setOnClickListener(v -> DialogUtil.showCommon(((AppCompatActivity) getActivity()), "", String.format(MyApplication.get().getResources().getString(R.string.date_tip), userName), getResources().getString(R.string.yes), getResources().getString(R.string.no), () -> {
            RequestUtil.cancel(Integer.parseInt(client_intro.client_intro_id), resp->{
                MyApplication.toast(getResources().getString(R.string.date_tip2));
                getActivity().finish();
            });
        }));
        // Confirms the intro, then reloads the thread to pick up the new buttons and label.
        item_date_confirm.setOnClickListener(v -> RequestUtil.doubleConfirm(Integer.parseInt(client_intro.getClient_intro_id()), resp->{
            loadMsgs();
        }));
        item_date_request_again.setOnClickListener(v -> {
            // Membership level 2 or lower opens the platinum page in GoldActivity, with client id,
            // access token and language appended as query parameters; higher levels go straight to
            // startDate.
            if (DataCenter.getInstance().getMe().getMembership_level_id() <= 2) {
                GoldActivity.startGoldActivity(getActivity(), "https://site.example/platinum?top_nav=0&page=4"
                        + "&client_id=" + client.client_id
                        + "&token=" + HomeActivity.accessToken
                        + "&lang=" + LanguageUtil.getLanguage(MyApplication.get()));
            } else {
                startDate();
            }
        });
        item_date_request.setOnClickListener(v -> {
            startDate();
        });
        item_go_gold.setOnClickListener(v -> {
            GoldActivity.startGoldActivity(getActivity(), "https://site.example/gold?top_nav=0&page_id=1"
                    + "&client_id=" + client.client_id
                    + "&token=" + HomeActivity.accessToken
                    + "&lang=" + LanguageUtil.getLanguage(MyApplication.get()));
        });
        item_go_platinum.setOnClickListener(v -> {
            GoldActivity.startGoldActivity(getActivity(), "https://site.example/platinum?top_nav=0&page=1"
                    + "&client_id=" + client.client_id
                    + "&token=" + HomeActivity.accessToken
                    + "&lang=" + LanguageUtil.getLanguage(MyApplication.get()));
        });
        button_view.setVisibility(View.VISIBLE);
    }

    /**
     * Sends "changeDateVenueInvite" with the intro id, the chosen time and the venue id as a
     * string. DateUtil checks the reply, and its callback reopens the picker so a new choice
     * re-enters this method. The thread reloads after every successful reply, and the loading
     * dialog is hidden in onServerFinished.
     */
    final void confirmDate(String dateTime, Venue venue) {
        DialogUtil.showActivityLoading(((AppCompatActivity) getActivity()), true);
        ServerUtil.apiMelbedexCom().actionDateWithParams(HomeActivity.accessToken, "changeDateVenueInvite", Integer.parseInt(client_intro.client_intro_id),
                dateTime, venue.getVenue_id()+"")
                .enqueue(new BaseCallback<DateActionResponse>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading(getActivity(), false);
                    }

                    @Override
                    public void onResponse(Call<DateActionResponse> call, Response<DateActionResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            DateUtil.checkActionDateResponse(getActivity(), response.body(), () -> {
                                DateActionsUtil.showDateTime(getActivity(), new DateActionsUtil.DateActionListener() {
                                    @Override
                                    public void onVenueTime(Venue venue, String dateTime) {
                                        confirmDate(dateTime, venue);
                                    }

                                    @Override
                                    public void onTime(String dateTime) {
                                    }
                                });
                            });
                            loadMsgs();
                        }
                    }
                });
    }

    /**
     * Vibrates 100 ms, then chooses a route. A non-diamond member facing a target of rating level
     * 2 or more goes to the platinum page; otherwise a member at level 3 or below facing a
     * verified target sees the diamond benefits. Everyone else opens the event list for the
     * target, and the screen finishes when that flow completes. Relies on client having been set
     * by setTitle.
     */
    private void startDate() {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100L);
        if (!ProfileUtil.isDiamondMembership() && target_client.getRating_level_id() >= 2) {
            // upgrade
            GoldActivity.startGoldActivity(getActivity(), "https://site.example/platinum?page=3&top_nav=0"
                    + "&client_id=" + client.getClient_id()
                    + "&token=" + HomeActivity.accessToken
                    + "&lang=" + LanguageUtil.getLanguage(MyApplication.get()));
            return;
        }
        Client me1 = DataCenter.getInstance().getMe();
        if (me1.getMembership_level_id() <= 3) {
            if (target_client.is_verified == 1) {
                PayUi.showDiamondBenefits((AppCompatActivity) getActivity(), CarouselUtil.ELITE_TYPE.ELITE_UPGRADE);
                return;
            }
        }
        JumpUtil.jumpEventlistDiamond(getActivity(), client.getClient_id() + "", client.getPhoto_url(), client.getFirst_name(), () -> {
            getActivity().finish();
        });
    }

    /**
     * Runs every second starting at once, displaying time_left minus one and then storing the
     * decrement. For example, time_left 10 shows 9 on the first tick and 8 on the next. The label
     * update is posted to the UI thread because the task runs on the timer's thread.
     */
    private void startTime() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(()->{
                    long time = msgResponse.getTime_left();
                    time = time - 1;
                    String date = DateUtil.getStringHMS(time);
                    String timeHtml = getHtmlTextString(date, "#FF0000");
                    String replace = msgResponse.label.replace("[left_time]", "%s");
                    tv_label.setText(Html.fromHtml(String.format(replace, timeHtml)));
                    msgResponse.setTime_left(msgResponse.getTime_left()-1);
                });
            }
        }, 0,1000);
    }
    // ****** socket ******//
}
