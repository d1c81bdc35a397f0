/*
 * Runs a chat-style voice assistant screen: speech is captured either by a short tap on the mic
 * button (SpeechUnderstander) or by pressing and holding it (SpeechRecognizer), and the recognised
 * text is shown as an input bubble. The text and its extracted keywords then go to ActionManager
 * on a background ParseTask. A single match is executed at once, several matches become a
 * clickable list, and a failure becomes a reply bubble. Filters and executers report back through
 * m_handler messages, which add reply bubbles or rewrite the latest one. Text can also arrive
 * through intent extras or from entries in the help drawer, and lastItem/lastTv track the newest
 * bubble so that it fills the visible area and later results attach to it.
 */
package com.zalveto.easmartpower.phone.voice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.velneria.utils.voice.bean.ActionResultBean;
import com.velneria.utils.voice.bean.ActionResultObject;
import com.velneria.utils.voice.exception.VoiceFailException;
import com.velneria.utils.voice.i.IFilter;
import com.velneria.utils.voice.i.IFunctionExecuter;
import com.velneria.utils.voice.manager.ActionManager;
import com.velneria.vo.info.EAWifiInfo;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.EventManager;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.StringSplitterUtil;
import com.zalveto.commons.voice.JsonParser;
import com.zalveto.commons.voice.executer.FunctionExecuterImpl;
import com.zalveto.commons.voice.filter.FunctionFilterImpl;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.UnderstanderResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Relies on members it uses without declaring, such as m_handler, eaApp, topBarHodler, isExit and
 * the progress-dialog helpers, together with BaseActivity.MessageHandler.
 */
public class VoiceAssistant extends BaseActivity {

    private static String TAG = "VoiceAssistant";
    /**
     * Intent extra keys read by onCreate and onNewIntent: the text to show, whether it was
     * recognised successfully, and the keyword list passed to the parser.
     */
    public static String Key_inputStr = "key_inputStr";
    public static String Key_isSucc = "key_isSucc";
    public static String Key_inputKeys = "key_inputKeys";
    private ImageButton mMikeBtn;
    private ImageButton mHelpBtn;
    private ScrollView scrollView;
    private Button handlerBtn;
    private LinearLayout voiceContentView;
    private SlidingDrawer slidingDrawer;
    private View slidingDrawerContentView;
    private LinearLayout helpInfosContent;
    private LayoutInflater inflater;
    /**
     * Container of the newest bubble; each display method resets its minimum height to 0 before
     * giving a new container the full scroll height, so that only the newest bubble is stretched.
     */
    private View lastItem;
    /**
     * Text view of the most recent reply bubble; displayOperationResult rewrites this view, so
     * operation results are appended to the last reply and not to input or selection bubbles.
     */
    private TextView lastTv;
    private SpeechUnderstander mSpeechUnderstander;
    private SpeechRecognizer mIat;

    private int inputCpResId = R.layout.voice_main_input_cp;
    private int outputCpResId = R.layout.voice_main_output_cp;
    private int outputSelectCpResId = R.layout.voice_main_output_select_cp;
    private int commonlayoutResId = R.layout.voice_common_item;

    private int outputSelectItemResId = R.layout.voice_main_output_select_item;
    private int outputLineResId = R.layout.voice_main_output_select_line;
    /**
     * Current volume animation; showLoadingInfo stops it before it replaces it, so two animations
     * never rotate the same views at once.
     */
    private VolumnImageLoading loadingRunnable;
    private ImageView micImage;
    private View recordingContainer;
    private TextView recordingHint;

    private View volumnContentView;
    private View lowLeftView;
    private View middlerLeftView;
    private View lowRightView;
    private View middleRightView;
    private String userInputStr;

    /**
     * Levels passed to showVolumnContent; recognizerListener.onVolumeChanged maps raw volume
     * readings onto them.
     */
    private static final int FLAG_NORMAL = 0;
    private static final int FLAG_LOW = 1;
    private static final int FLAG_MIDDLE = 2;
    private LinearLayout left_volumnContent;
    private LinearLayout right_volumnContent;

    /**
     * Mirror the child order of the two volume containers so VolumnImageLoading can rotate them;
     * firstHeadView, the left container's last child at start, marks the order at which a stopped
     * animation may halt.
     */
    LinkedList<View> leftImages;
    LinkedList<View> rightImages;
    private View firstHeadView;

    /**
     * Voice language preference: "en_us" selects English, and any other value is passed as the
     * Mandarin accent.
     */
    private String lag;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be set before initView looks up views, and initView runs before
        // initVoiceInfo so that mMikeBtn exists whenever the understander's init callback enables
        // or disables it.
        setContentView(R.layout.voice_main);
        initView();
        initVoiceInfo();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.size() > 0) {

            String inputStr = bundle.getString(Key_inputStr);

            // Whitespace-only text is ignored, but the extras are still cleared below.
            if (!TextUtils.isEmpty(inputStr) && !TextUtils.isEmpty(inputStr.trim())) {

                boolean isSucc = bundle.getBoolean(Key_isSucc);
                ArrayList<String> keys = bundle.getStringArrayList(Key_inputKeys);

                displayInputInfo(inputStr);

                // Keywords are parsed only when the sender marked recognition as successful;
                // otherwise the input bubble is shown by itself.
                if (isSucc) {
                    startParseWordsList(keys, inputStr);
                }

            }

            // Clearing the extras means a later read of the same intent finds no command and does
            // not replay it.
            getIntent().replaceExtras((Bundle) null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // Without setIntent, getIntent would still return the launching intent and the extras
        // below would be read from the old command.
        setIntent(intent);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.size() > 0) {

            String inputStr = bundle.getString(Key_inputStr);

            // Any non-empty string is accepted here; the handling otherwise matches onCreate.
            if (!TextUtils.isEmpty(inputStr)) {

                boolean isSucc = bundle.getBoolean(Key_isSucc);
                ArrayList<String> keys = bundle.getStringArrayList(Key_inputKeys);

                displayInputInfo(inputStr);

                if (isSucc) {
                    startParseWordsList(keys, inputStr);
                }

            }

            getIntent().replaceExtras((Bundle) null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Both speech engines are stopped and released here, and ActionManager, which every
            // ParseTask constructor initialises, is recycled.
            mSpeechUnderstander.cancel();
            mSpeechUnderstander.destroy();
            ActionManager.recyle();
            mIat.cancel();
            mIat.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void initMessageHandler() {

        // Filters, executers and ParseTask all post to this handler, so every result that reaches
        // the UI passes through the cases below on the main thread.
        m_handler = new BaseActivity.MessageHandler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;

                Bundle bundledata = msg.getData();
                String info = "";
                boolean isNeedScroll;

                switch (what) {

                    // Handler message from the eaApp to the UI to show
                    case 2:
                    case 4:
                    case 402:
                        // The "msg" extra is passed first to operateComplete to close the progress
                        // dialog and then appended as failure text to the last reply.
                        info = bundledata.getString("msg");
                        operateComplete(info);
                        displayOperationResult(false, info);
                        break;

                    // Case NETWORK_ERROR reports a failure with an empty info string, so only the
                    // fixed fail and retry texts appear.
                    case ConstantInterface.NETWORK_ERROR:
                        operateComplete(info);
                        displayOperationResult(false, info);
                        break;

                    case 35:
                        // Only stores the received wifi info on the application object; nothing is
                        // displayed.
                        EAWifiInfo wifiInfo = (EAWifiInfo) bundledata
                                .getSerializable("msg");
                        eaApp.setWifiInfo(wifiInfo);
                        break;

                    case ConstantInterface.SYSTEM_EXIT:
                        isExit = false;
                        break;
                    case ConstantInterface.USER_OFFLINE:
                        info = bundledata.getString("msg");
                        // The server message from "msg" is handed to showLogout.
                        showLogout(info);
                        break;

                    case 337:

                        // Uses the "ret" extra: null or empty means success, so ret="" appends the
                        // completion text, while ret="timeout" appends the fail text, "timeout"
                        // and the retry text.
                        String errorInfo = bundledata.getString("ret");

                        operateComplete(errorInfo);
                        if (!TextUtils.isEmpty(errorInfo)) {
                            displayOperationResult(false, errorInfo);
                        } else {
                            displayOperationResult(true, errorInfo);
                        }

                        break;
                    case 338:
                        info = bundledata.getString("msg");
                        // Case 338 reports success and case 339 reports failure, each with the
                        // "msg" text, after the dialog is closed without a toast.
                        disProgressDialogWithoutToast(info);
                        displayOperationResult(true, info);
                        break;
                    case 339:
                        info = bundledata.getString("msg");
                        disProgressDialogWithoutToast(info);
                        displayOperationResult(false, info);
                        break;

                    case 343:
                        // The whole bundle is passed through so that showProgressDialog can read
                        // whatever keys it needs.
                        showProgressDialog(bundledata);
                        break;

                    // Cases 513 and VOICE_CONTROLLER_SHOWINFO show a reply bubble; the "isValid"
                    // extra decides whether the view scrolls to it.
                    case 513:
                        info = bundledata.getString("msg");
                        isNeedScroll = bundledata.getBoolean("isValid");
                        // Playback is requested before the bubble is added, and the new bubble
                        // becomes lastTv, so later operation results are appended to this reply.
                        startPlayingVoice(info);
                        displayOutputInfo(info, isNeedScroll);
                        break;
                    case ConstantInterface.VOICE_CONTROLLER_SHOWINFO:
                        info = bundledata.getString("msg");
                        isNeedScroll = bundledata.getBoolean("isValid");
                        startPlayingVoice(info);
                        displayOutputInfo(info, isNeedScroll);
                        break;

                    default:
                        break;
                }
            }
        };

    }

    private void initView() {

        // Only the left top-bar buttons do anything; both finish the screen through mTopListener.
        topBarHodler = new TopBarViewHolder(this);
        topBarHodler.setRightBtnVisibility(View.GONE);
        topBarHodler.setTitleContent(R.string.v_voice_main_title);

        topBarHodler.setOnTopButtonClickedListener(mTopListener);

        mMikeBtn = (ImageButton) findViewById(R.id.voice_mike);
        mHelpBtn = (ImageButton) findViewById(R.id.voice_help);
        // The mic button has both listeners: PressToSpeakListen forwards touches shorter than 200
        // ms to performClick, which reaches onClickListener and the understander, while longer
        // holds drive the recognizer.
        mMikeBtn.setOnClickListener(onClickListener);
        mMikeBtn.setOnTouchListener(new PressToSpeakListen());

        scrollView = (ScrollView) findViewById(R.id.voice_Scoller);
        voiceContentView = (LinearLayout) findViewById(R.id.voice_content);
        scrollView.setSmoothScrollingEnabled(true);

        left_volumnContent = (LinearLayout) findViewById(R.id.voice_left_volumn);
        right_volumnContent = (LinearLayout) findViewById(R.id.voice_right_volumn);

        leftImages = new LinkedList<View>();
        rightImages = new LinkedList<View>();

        // The layout must give the left container at least one child, because firstHeadView is
        // read at index childCount - 1.
        int index = 0;
        for (index = 0; index < left_volumnContent.getChildCount(); index++) {
            leftImages.add(left_volumnContent.getChildAt(index));
        }

        for (index = 0; index < right_volumnContent.getChildCount(); index++) {
            rightImages.add(right_volumnContent.getChildAt(index));
        }

        firstHeadView = leftImages.get(left_volumnContent.getChildCount() - 1);

        slidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
        handlerBtn = (Button) findViewById(R.id.handle);
        slidingDrawerContentView = findViewById(R.id.content);

        mHelpBtn.setOnClickListener(onClickListener);
        // A tap on the drawer's content area closes the drawer.
        slidingDrawerContentView.setOnClickListener(onClickListener);

        helpInfosContent = (LinearLayout) findViewById(R.id.helpInfos);
        inflater = LayoutInflater.from(this);

        initHelpContent();

        recordingContainer = findViewById(R.id.recording_container);
        micImage = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);

        volumnContentView = findViewById(R.id.voice_volumn_content);
        lowLeftView = findViewById(R.id.voice_volumn_low_left);
        middlerLeftView = findViewById(R.id.voice_volumn_middle_left);
        lowRightView = findViewById(R.id.voice_volumn_low_right);
        middleRightView = findViewById(R.id.voice_volumn_middle_right);

        // The volume meter stays hidden until the recognizer reports a volume level.
        showVolumnContent(FLAG_NORMAL);

        lag = new PreferenceUtil(this).getStringValue("default_voiceLanguage");

    }

    /**
     * FLAG_NORMAL hides the whole meter, FLAG_LOW shows only the low pair, and FLAG_MIDDLE shows
     * the low and middle pairs; any other value leaves visibility unchanged.
     */
    private void showVolumnContent(int flag) {

        switch (flag) {

            case FLAG_NORMAL:
                volumnContentView.setVisibility(View.GONE);
                break;

            case FLAG_LOW:
                volumnContentView.setVisibility(View.VISIBLE);
                lowLeftView.setVisibility(View.VISIBLE);
                lowRightView.setVisibility(View.VISIBLE);

                middlerLeftView.setVisibility(View.GONE);
                middleRightView.setVisibility(View.GONE);
                break;

            case FLAG_MIDDLE:
                volumnContentView.setVisibility(View.VISIBLE);
                lowLeftView.setVisibility(View.VISIBLE);
                lowRightView.setVisibility(View.VISIBLE);

                middlerLeftView.setVisibility(View.VISIBLE);
                middleRightView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }

    /**
     * load help
     */
    private void initHelpContent() {

        List<ActionResultBean> helpInfoList = new ArrayList<ActionResultBean>();

        // Builds the single help entry: its label is shown, and its keyword list is stored as the
        // view's tag so a tap parses those keys as if they had been spoken.
        String displayName = "调低音量";
        List<String> keys = new ArrayList<String>();
        keys.add("调低");
        keys.add("音量");

        // voiceContentView is passed only for layout parameters (attachToRoot is false); the view
        // is added to helpInfosContent.
        TextView tv = (TextView) inflater.inflate(outputSelectItemResId,
                voiceContentView, false);
        tv.setText(displayName);
        tv.setTag(keys);
        tv.setOnClickListener(onHelpItemClickListener);

        ImageView lineImage = (ImageView) inflater.inflate(outputLineResId,
                voiceContentView, false);

        helpInfosContent.addView(tv);
        helpInfosContent.addView(lineImage);

    }

    private void closeSldingDrawer() {
        if (slidingDrawer.isOpened()) {
            slidingDrawer.close();
        }
    }

    private void initVoiceInfo() {

        // The understander's init listener enables the mic button; the recognizer's listener only
        // logs its code.
        mSpeechUnderstander = SpeechUnderstander.createUnderstander(
                VoiceAssistant.this, mUnderstanderInitListener);
        mIat = SpeechRecognizer.createRecognizer(VoiceAssistant.this, mInitListener);

    }

    private void startVoiceUnderstanding() {

        // Parameters are reapplied on every tap, so a changed language preference takes effect
        // once lag itself is updated.
        setParam();

        // Acts as a toggle: a tap during understanding stops it and resets the button and
        // animation, and a tap while idle starts a new session.
        if (mSpeechUnderstander.isUnderstanding()) {

            mSpeechUnderstander.stopUnderstanding();
            mMikeBtn.setPressed(false);
            showLoadingInfo(false);
        } else {

            mSpeechUnderstander.startUnderstanding(mUnderstanderListener);
        }

    }

    private void startVoiceIatUnderstanding() {

        setVoiceIatParam();
        // onResult appends every partial result to sb and iatkeys, so both are emptied here;
        // otherwise the previous utterance would prefix the new one.
        sb.delete(0, sb.length());
        iatkeys.clear();

        mIat.startListening(recognizerListener);
    }

    private void stopVoiceIatUderstanding() {
        // With isCancel false, the final recognizer result is shown and parsed;
        // cancelVoiceIatUderstanding sets it to true so that result is dropped.
        isCancel = false;
        mIat.stopListening();
    }

    private void cancelVoiceIatUderstanding() {
        isCancel = true;
        mIat.cancel();
    }

    private void showHelpContent() {

        // Clears the handle's label and toggles the drawer open or closed.
        handlerBtn.setText("");
        if (slidingDrawer.isOpened()) {
            slidingDrawer.close();
        } else {
            slidingDrawer.open();
        }
    }

    private void displayInputInfo(String inputInfo) {

        // The previous bubble gives up its full-height minimum so that only the new one is
        // stretched.
        if (lastItem != null) {

            lastItem.setMinimumHeight(0);
            lastItem.requestLayout();
        }

        LinearLayout itemLayout = (LinearLayout) inflater.inflate(
                commonlayoutResId, voiceContentView, false);
        // Making the new container at least as tall as the scroll view lets mScrollToBottom bring
        // its top to the top of the screen; with 1200 px of earlier content and an 800 px
        // viewport, the content grows to 2000 and the scroll offset becomes 1200, the new bubble's
        // top.
        itemLayout.setMinimumHeight(scrollView.getHeight());

        TextView tv = (TextView) inflater.inflate(inputCpResId,
                voiceContentView, false);
        tv.setText(inputInfo);

        lastItem = itemLayout;

        itemLayout.addView(tv);
        voiceContentView.addView(itemLayout);
        // Posted rather than run directly so the scroll runs on a later turn of the message loop,
        // when the measured heights include the new container.
        m_handler.post(mScrollToBottom);


    }

    private void displayOutputInfo(String outputInfo, boolean isNeedScroll) {

        if (lastItem != null) {
            lastItem.setMinimumHeight(0);
            lastItem.requestLayout();
        }

        LinearLayout itemLayout = (LinearLayout) inflater.inflate(
                commonlayoutResId, voiceContentView, false);
        itemLayout.setMinimumHeight(scrollView.getHeight());

        LinearLayout ll = (LinearLayout) inflater.inflate(outputCpResId,
                voiceContentView, false);
        TextView tv = (TextView) ll.findViewById(R.id.voice_output_tv);
        tv.setText(outputInfo);

        // Recorded so that displayOperationResult can append the outcome of the command to this
        // reply.
        lastTv = tv;

        ImageView voiceImg = (ImageView) ll
                .findViewById(R.id.voice_output_playVoice);
        // The reply text is stored on the speaker icon so onVoiceClickListener can play it again.
        voiceImg.setTag(outputInfo);
        voiceImg.setOnClickListener(onVoiceClickListener);

        lastItem = itemLayout;

        itemLayout.addView(ll);

        voiceContentView.addView(itemLayout);

        // ParseTask failures pass false here and do not scroll; SDK errors and handler replies can
        // request a scroll.
        if (isNeedScroll) {
            m_handler.post(mScrollToBottom);
        }
    }

    /**
     * show the answer
     *
     * @param isSucc
     * @param errorInfo
     */
    private void displayOperationResult(boolean isSucc, String errorInfo) {
        // Removes every occurrence of the m_voice_for_you text from the last reply, then appends
        // either the completion text or the fail text, the error and the retry text; if no reply
        // exists yet, nothing is shown.
        if (lastTv != null) {
            String content = lastTv.getText().toString();
            content = content.replace(getString(R.string.m_voice_for_you), "");
            if (isSucc) {
                lastTv.setText(content
                        + getString(R.string.m_voice_operate_complete));
            } else {
                lastTv.setText(content
                        + getString(R.string.m_voice_operate_fail) + errorInfo
                        + getString(R.string.m_voice_retry));
            }
        }

    }

    /**
     * show the choice
     *
     * @param resultList
     */
    private void displaySelect(List<ActionResultBean> resultList) {
        // Only the minimum height is reset here; the requestLayout on voiceContentView at the end
        // covers the relayout.
        if (lastItem != null) {
            lastItem.setMinimumHeight(0);
        }

        LinearLayout itemLayout = (LinearLayout) inflater.inflate(
                commonlayoutResId, voiceContentView, false);
        itemLayout.setMinimumHeight(scrollView.getHeight());

        LinearLayout selectContent = (LinearLayout) inflater
                .inflate(outputSelectCpResId, voiceContentView, false);

        // The selection block becomes lastItem, which onSelectClickListener hides when an entry is
        // picked.
        lastItem = itemLayout;
        itemLayout.addView(selectContent);
        voiceContentView.addView(itemLayout);

        int i = 0;
        for (ActionResultBean resultBean : resultList) {
            TextView contentTv = (TextView) inflater.inflate(
                    outputSelectItemResId, voiceContentView, false);
            // The bean itself is changed, so the shortened displayName is also what the executer
            // receives when the entry is clicked.
            if (resultBean.displayName.contains("模式")) {
                resultBean.displayName = resultBean.displayName.replace("模式",
                        "");
            } else if (resultBean.displayName.contains("魔盒")) {
                resultBean.displayName = resultBean.displayName.replace("魔盒",
                        "");
            }

            String tempText;
            // Builds the label: for actionName "Open", displayName "Lamp" and actionType "01", the
            // second branch gives "Open-Lamp" followed by the suffix for "01"; for a volume action
            // the display name loses its "音量" and the action name follows; an empty display name
            // leaves only the action name.
            if (resultBean.actionName.contains("音量")) {
                tempText = resultBean.displayName.replace("音量", "")
                        + resultBean.actionName;
            } else if (!resultBean.displayName.equals("")) {
                tempText = resultBean.actionName + "-" + resultBean.displayName
                        + getActionTypeName(resultBean.actionType);
            } else {
                tempText = resultBean.actionName;
            }

            contentTv.setText(tempText);
            selectContent.addView(contentTv);
            contentTv.setOnClickListener(onSelectClickListener);
            // The bean is stored as the tag so that the click handler can execute it, using the
            // label text as the user input.
            contentTv.setTag(resultBean);

            // Dividers go only between entries: three entries get two lines, and one entry gets
            // none.
            if (i < resultList.size() - 1) {
                ImageView lineImage = (ImageView) inflater.inflate(
                        outputLineResId, voiceContentView, false);
                selectContent.addView(lineImage);
            }
            i++;
        }

        voiceContentView.requestLayout();

    }

    /**
     * Showing always starts a fresh animation; hiding only sets the stop flag, and the runnable
     * keeps rotating until the strip is back in its starting order.
     */
    private void showLoadingInfo(boolean isShown) {

        if (isShown) {
            if (loadingRunnable != null) {
                loadingRunnable.stop();
            }
            loadingRunnable = new VolumnImageLoading(m_handler);
            m_handler.post(loadingRunnable);

        } else {

            if (loadingRunnable != null) {
                loadingRunnable.stop();
            }

        }

    }

    private void startPlayingVoice(String str) {
    }

    private void stopPlayingVoice() {
    }

    /**
     * Maps "01" and "02" to the literal suffixes appended to selection labels; any other code,
     * including null, gives an empty string.
     */
    private String getActionTypeName(String actionType) {
        String name = "";
        if ("01".equals(actionType)) {
            name = "魔盒";
        } else if ("02".equals(actionType)) {
            name = "遥控器";
        }

        return name;
    }

    /**
     * to analysis the word.
     *
     * @param wordsList
     */
    private void startParseWordsList(List<String> wordsList, String userInputStr) {
        // Each call creates its own task, because an AsyncTask instance can be executed only once.
        ParseTask task = new ParseTask(wordsList, userInputStr);
        task.execute();
    }

    /**
     * The constructor runs on the calling thread and initialises ActionManager with
     * mCreateFilterListener; the filtering runs in doInBackground, and onPostExecute acts on the
     * result on the UI thread.
     */
    public class ParseTask extends AsyncTask<String, Boolean, Boolean> {

        private List<String> mWordsList;
        private ActionResultObject resultObj;
        private String mUserInputStr;

        public ParseTask(List<String> wordsList, String userInputStr) {
            this.mWordsList = wordsList;

            ActionManager.init(VoiceAssistant.this, mCreateFilterListener);
            this.mUserInputStr = userInputStr;
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                // On VoiceFailException the task builds a failed result carrying the exception
                // message and also sends the exception's flag and message to m_handler, so
                // whichever handler case matches that flag runs too.
                resultObj = ActionManager
                        .doFilterVoiceResults(this.mWordsList);
            } catch (VoiceFailException e) {
                resultObj = new ActionResultObject();
                resultObj.isSucc = false;
                resultObj.errorTip = e.getMessage();
                HashMap<String, Object> info = new HashMap<String, Object>();
                info.put("msg", e.getRet().getMsg());
                EventManager.sendMsgToHandle(m_handler, e.getRet().getFlag(),
                        info);
            } catch (Exception e) {
                // Any other exception becomes the generic m_voice_error reply.
                resultObj = new ActionResultObject();
                resultObj.isSucc = false;
                resultObj.errorTip = getString(R.string.m_voice_error);
            }

            // The result is unboxed into the task's Boolean, and onPostExecute reads it back.
            return resultObj.isSucc;
        }

        @Override
        protected void onPostExecute(Boolean isSucc) {

            if (isSucc) {
                // With exactly one match, the label is built by the same rules as displaySelect
                // and passed to the executer as the user's text; with zero or several matches
                // displaySelect runs, which shows an empty selection block when there are none.
                if (resultObj.resultList.size() == 1) {
                    ActionResultBean resultBean = resultObj.resultList.get(0);
                    if (resultBean.displayName.contains("模式")) {
                        resultBean.displayName = resultBean.displayName
                                .replace("模式", "");
                    } else if (resultBean.displayName.contains("魔盒")) {
                        resultBean.displayName = resultBean.displayName
                                .replace("魔盒", "");
                    }
                    if (resultBean.actionName.contains("音量")) {
                        this.mUserInputStr = resultBean.displayName.replace(
                                "音量", "") + resultBean.actionName;
                    } else if (!resultBean.displayName.equals("")) {
                        this.mUserInputStr = resultBean.actionName
                                + "-"
                                + resultBean.displayName
                                + getActionTypeName(resultBean.actionType);
                    } else {
                        this.mUserInputStr = resultBean.actionName;
                    }
                    doExecuteFuction(this.mUserInputStr,
                            resultObj.resultList.get(0));
                } else {

                    displaySelect(resultObj.resultList);
                }
            } else {

                // The error tip becomes a new reply without scrolling.
                displayOutputInfo(resultObj.errorTip, false);
            }

        }

        /**
         * Joins the keywords with no separator, so ["a", "b"] gives "ab".
         */
        private String getUserInputInfo() {
            StringBuffer sb = new StringBuffer();
            for (String word : mWordsList) {
                sb.append(word);
            }
            return sb.toString();
        }

    }

    /**
     * set the analysis result
     *
     * @param userInputStr
     * @param resultBean
     */
    private void doExecuteFuction(String userInputStr, ActionResultBean resultBean) {
        // Taps and single matches execute without requesting a scroll.
        doExecuteFuction(userInputStr, resultBean, false);
    }

    private void doExecuteFuction(String userInputStr,
                                  ActionResultBean resultBean, boolean isNeedScroll) {
        // ActionManager takes the bean first and the text second, which is the reverse of this
        // method's parameter order.
        ActionManager.doExecuteFuction(resultBean, userInputStr, isNeedScroll);
    }

    private void operateComplete(String info) {
        // Null or empty info closes the dialog without a toast; any other text is handed to
        // dismissProgressDialog.
        if (StringSplitterUtil.isNullOrEmpty(info)) {
            disProgressDialogWithoutToast("");
        } else {
            dismissProgressDialog(info);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            switch (id) {
                case R.id.content:
                    closeSldingDrawer();
                    break;

                case R.id.voice_mike:
                    // The button is held in its pressed state until the understander reports the
                    // end of speech, a result or an error, or until a second tap stops it.
                    startVoiceUnderstanding();
                    v.setPressed(true);
                    break;

                case R.id.voice_help:
                    showHelpContent();
                    break;

                default:
                    break;
            }
        }
    };

    private TopBarViewHolder.OnTopButtonClickedListener mTopListener = new TopBarViewHolder.OnTopButtonClickedListener() {

        @Override
        public void onRightTextBtnClicked() {

        }

        @Override
        public void onRightImgBtnClicked() {

        }

        @Override
        public void onLeftTextBtnClicked() {
            // Both left buttons finish the screen through doFinish; the right-hand callbacks do
            // nothing.
            doFinish();
        }

        @Override
        public void onLeftImgBtnClicked() {
            doFinish();
        }
    };

    private InitListener mUnderstanderInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "speechUnderstanderListener init() code = " + code);
            // 0 means the understander initialised successfully
            if (code == 0) {
                // Touch listeners are not called on a disabled view, so a failed init blocks both
                // the tap path and the hold path through this button.
                mMikeBtn.setEnabled(true);

            } else {
                mMikeBtn.setEnabled(false);
            }
        }
    };

    //语音合成的初始化
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "InitListener init() code = " + code);

        }
    };

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // The recognizer's init result is only logged; the hold-to-speak path does not check
            // it.
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
        }
    };

    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;
    private String mEngineType = "cloud";
    private String voicer = "vixq";
    /**
     * Set by mTtsListener and read by onVoiceClickListener to decide between stopping and starting
     * playback.
     */
    private boolean isSpeeking = false;

    //语音合成监听器
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // Begin and resume mark speech as playing; pause and completion clear the flag.
            isSpeeking = true;
        }

        @Override
        public void onSpeakPaused() {
            isSpeeking = false;
        }

        @Override
        public void onSpeakResumed() {
            isSpeeking = true;
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            // Buffering and playback progress are stored as percentages.
            mPercentForBuffering = percent;
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            mPercentForPlaying = percent;
        }

        @Override
        public void onCompleted(SpeechError error) {
            isSpeeking = false;
        }
    };

    //语音听写监听器
    private SpeechUnderstanderListener mUnderstanderListener = new SpeechUnderstanderListener() {

        public void onResult(final UnderstanderResult result) {
            Log.i(TAG,"onResult");
            // The callback is moved onto the UI thread because everything it does touches views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != result) {
                        // 显示
                        String text = result.getResultString();
                        // A result that is empty or only the full stop "。" is ignored, and the
                        // button and animation are left unchanged.
                        if (!TextUtils.isEmpty(text) && !"。".equals(text)) {

                            ArrayList<String> keys = new ArrayList<String>();
                            // JsonParser fills keys as a side effect and returns the text to
                            // display; an empty return means nothing usable was understood.
                            String inputStr = JsonParser.parseUnderstandResult(
                                    text, keys);
                            if (!TextUtils.isEmpty(inputStr)) {
                                displayInputInfo(inputStr);
                                startParseWordsList(keys, inputStr);

                                showLoadingInfo(false);
                                closeSldingDrawer();
                                mMikeBtn.setPressed(false);
                                // Understanding is stopped only after a usable result; in the
                                // other branches only the UI is reset.
                                mSpeechUnderstander.stopUnderstanding();
                            } else {
                                showLoadingInfo(false);
                                closeSldingDrawer();
                                mMikeBtn.setPressed(false);
                            }

                        }
                    } else {
                        showLoadingInfo(false);
                        closeSldingDrawer();
                        mMikeBtn.setPressed(false);
                    }

                }
            });
        }

        @Override
        public void onVolumeChanged(int volume) {
        }

        @Override
        public void onEndOfSpeech() {
            // Once speech ends, the animation stops, the drawer closes and the button is released,
            // before the result arrives.
            showLoadingInfo(false);
            closeSldingDrawer();
            mMikeBtn.setPressed(false);
        }

        @Override
        public void onBeginOfSpeech() {
            showLoadingInfo(true);

        }

        @Override
        public void onEvent(int eventType, int arg1, int agr2, String msg) {
        }

        @Override
        public void onError(SpeechError error) {
            showLoadingInfo(false);
            closeSldingDrawer();
            mMikeBtn.setPressed(false);
            // The SDK's error description is shown as a reply and scrolled into view.
            displayOutputInfo(error.getErrorDescription(), true);
        }
    };

    /**
     * sb and iatkeys collect the recognizer's partial results across the onResult calls of one
     * session; startVoiceIatUnderstanding empties them.
     */
    private boolean isCancel;
    private ArrayList<String> iatkeys = new ArrayList<String>();
    StringBuffer sb = new StringBuffer();
    private RecognizerListener recognizerListener = new RecognizerListener() {
        // Kept as a field, so each delayed runnable reads the latest value when it runs, 200 ms
        // after posting, and not the value at post time.
        int flag = 0;

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onError(SpeechError error) {
            // The plain error description is shown as a reply and scrolled into view.
            displayOutputInfo(error.getPlainDescription(false), true);
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            String text = results.getResultString();
            if (!TextUtils.isEmpty(text)) {
                // Each partial result is appended to the text, and its keywords are added to
                // iatkeys.
                sb.append(JsonParser.parseUnderstandResult(text, iatkeys));
            }

            // Only the final part triggers display and parsing, and only if the session was
            // stopped and not cancelled.
            if (isLast && !isCancel) {
                displayInputInfo( sb.toString());
                startParseWordsList(iatkeys, sb.toString());
            }

        }

        @Override
        public void onVolumeChanged(int volume) {

            flag = FLAG_NORMAL;

            // Maps the volume to levels: 5 or below shows nothing, 6 to 14 shows the low pair, and
            // 15 or more shows the low and middle pairs; for example 10 gives FLAG_LOW.
            if (volume > 5 && volume < 15) {
                flag = FLAG_LOW;
            } else if (volume >= 15) {
                flag = FLAG_MIDDLE;
            }

            m_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showVolumnContent(flag);
                }
            }, 200);

        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, String arg3) {
        }
    };

    private ActionManager.OnFilterListener mCreateFilterListener = new ActionManager.OnFilterListener() {

        @Override
        public IFilter createFilter(String type) {
            IFilter filter = null;
            if ("03".equals(type)) {
                filter = new FunctionFilterImpl(eaApp, getApplicationContext(),
                        m_handler);
            }
            return filter;
        }

        @Override
        public IFunctionExecuter createExecuter(String type) {
            IFunctionExecuter executer = null;
            if ("03".equals(type)) {
                executer = new FunctionExecuterImpl(eaApp,
                        VoiceAssistant.this, m_handler);
            }
            return executer;
        }
    };

    private Runnable mScrollToBottom = new Runnable() {
        @Override
        public void run() {
            // Logs the current scroll position with an empty tag before the new offset is
            // computed.
            Log.d("", "ScrollY: " + scrollView.getScrollY());
            // The offset is the content height minus the viewport height; a single bubble gives 0,
            // and a non-positive offset means the content fits and no scroll happens.
            int off = voiceContentView.getMeasuredHeight()
                    - scrollView.getHeight();

            if (voiceContentView.getChildCount() == 1) {
                off = 0;
            }

            if (off > 0) {
                scrollView.smoothScrollTo(0, off);
            }
        }
    };

    private View.OnClickListener onSelectClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Hides whatever lastItem is at click time, which is the selection block unless a
            // newer bubble has been added since.
            if (lastItem != null) {
                lastItem.setVisibility(View.GONE);
            }

            TextView tv = (TextView) v;
            ActionResultBean resultBean = (ActionResultBean) v.getTag();
            // The entry's label becomes the user input text passed to the executer along with the
            // stored bean.
            doExecuteFuction(tv.getText().toString(), resultBean);

        }
    };

    /**
     * handler the click action.
     */
    private View.OnClickListener onHelpItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closes the drawer first, then shows the entry's label as if it had been spoken.
            closeSldingDrawer();

            TextView tv = (TextView) v;
            List<String> keys = (List<String>) v.getTag();

            // Copies the keys so that the list stored in the tag stays separate from what the
            // parse does with its own list.
            List<String> tempKeys = new ArrayList<String>();
            tempKeys.addAll(keys);

            displayInputInfo( tv.getText().toString());
            startParseWordsList(tempKeys, tv.getText().toString());

        }
    };

    /**
     * listen the click of the voice.
     */
    private View.OnClickListener onVoiceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Acts as a toggle: while speech is playing a tap stops it, and otherwise the reply
            // text stored in the tag is played.
            if (isSpeeking) {
                stopPlayingVoice();
            } else {
                String str = v.getTag().toString();
                startPlayingVoice(str);
            }
        }
    };

    /**
     * Animates the volume strips by moving one view per step: every 100 ms the right strip's last
     * child moves to the front and the left strip's first child moves to the end.
     */
    class VolumnImageLoading implements Runnable {

        private Handler handler;
        int maxTime = 30000;
        int spaceTime = 0;
        private boolean isStop;
        private View tempView;

        public VolumnImageLoading(Handler h) {
            this.handler = h;
        }

        public void start() {
            isStop = false;
        }

        public void stop() {
            isStop = true;
        }

        @Override
        public void run() {

            // The rotation is applied to the mirror list and to the container together, so both
            // keep the same order.
            View last = rightImages.getLast();
            rightImages.removeLast();
            rightImages.addFirst(last);
            right_volumnContent.removeView(last);
            right_volumnContent.addView(last, 0);
            right_volumnContent.postInvalidate();

            View first = leftImages.getFirst();
            leftImages.removeFirst();
            leftImages.addLast(first);
            left_volumnContent.removeView(first);
            left_volumnContent.addView(first);
            left_volumnContent.postInvalidate();

            // After each rotation, the left strip's last view is compared with firstHeadView to
            // tell when the original order has come back.
            tempView = leftImages.get(leftImages.size() - 1);

            // Without a stop, the runnable reposts until spaceTime reaches 30000, which is 300
            // steps of 100 ms.
            spaceTime += 100;
            if (spaceTime < maxTime && !isStop) {
                handler.postDelayed(this, 100);
            }

            // After a stop, rotation continues until the original last child is last again; with
            // four left children this takes at most four more steps.
            if (isStop && !firstHeadView.equals(tempView)) {
                handler.postDelayed(this, 100);
            }

        }

    }

    /**
     * set voice retable time limit.
     */
    @SuppressLint("SdCardPath")
    public void setParam() {

        // "en_us" selects English; any other value selects Mandarin with lag as the accent.
        if (lag.equals("en_us")) {// input English.
            mSpeechUnderstander.setParameter("language", "en_us");

        } else {

            mSpeechUnderstander.setParameter("language", "zh_cn");

            mSpeechUnderstander.setParameter("accent", lag);

        }

        // The understander uses the same 4000 start timeout as the recognizer but a 700
        // end-of-speech silence instead of 1000, so a tapped session ends sooner after the user
        // pauses.
        mSpeechUnderstander.setParameter("vad_bos", "4000");

        // 设置语音后端点:后端点静音检测时间,即用户停止说话多长时间内即认为不再输入,
        // 自动停止录音
        mSpeechUnderstander.setParameter("vad_eos", "700");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mSpeechUnderstander.setParameter("asr_ptt", "1");

        // 设置音频保存路径,保存音频格式支持pcm、wav,设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mSpeechUnderstander.setParameter("asr_audio_path",
                "/sdcard/iflytek/wavaudio.pcm");
    }

    private void setVoiceParam() {
    }

    /**
     * set user speak chinese ,or english.
     */
    @SuppressLint("SdCardPath")
    public void setVoiceIatParam() {
        // Same language choice as setParam, applied to the hold-to-speak recognizer.
        if (lag.equals("en_us")) {// input English.
            mIat.setParameter("language", "en_us");

        } else {
            mIat.setParameter("language", "zh_cn");
            mIat.setParameter("accent", lag);
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter("vad_eos", "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("asr_audio_path",
                "/sdcard/iflytek/wavaudio.pcm");
    }

    /**
     * create touch listener
     */
    class PressToSpeakListen implements View.OnTouchListener {

        /**
         * Handles a press in three phases: DOWN records the time, MOVE starts recording once the
         * press is older than 200 ms, and UP either forwards a short tap as a click or ends
         * recording.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the gesture, which also keeps the button's own click
            // handling from running; short taps are therefore forwarded with performClick.
            boolean r = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Down at t=1000 and up at t=1150 gives 150 ms, so this counts as a tap and
                    // goes to the understander through onClickListener; up at t=1500 ends the
                    // recording instead.
                    if (event.getEventTime() - lastDownTime < 200) {
                        v.performClick();
                        break;
                    }
                    v.setPressed(false);
                    recordingContainer.setVisibility(View.INVISIBLE);
                    // Releasing above the button's top edge (negative y) cancels the recording and
                    // drops its result; releasing anywhere else stops the recording so the final
                    // result is parsed.
                    if (event.getY() < 0) {

                        cancelVoiceIatUderstanding();
                    } else {
                        stopVoiceIatUderstanding();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // isSHown is reset for every new press so that its first qualifying MOVE
                    // starts recording.
                    lastDownTime = event.getDownTime();
                    isSHown = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Recording starts only once per press, on the first MOVE that comes more than
                    // 200 ms after DOWN.
                    if (!isSHown && event.getEventTime() - lastDownTime > 200) {
                        try {
                            v.setPressed(true);
                            startVoiceIatUnderstanding();
                            recordingContainer.setVisibility(View.VISIBLE);
                            recordingHint.setText(getString(R.string.move_up_to_cancel));
                            recordingHint.setBackgroundColor(Color.TRANSPARENT);

                        } catch (Exception e) {
                            v.setPressed(false);
                            recordingContainer.setVisibility(View.INVISIBLE);
                            // If starting fails, the overlay is hidden and false is returned, and
                            // isSHown stays false, so a later MOVE in the same press tries again.
                            return false;
                        }
                        isSHown = true;
                    }

                    // Keeps the hint in step with the finger: above the button it reads
                    // release-to-cancel, otherwise move-up-to-cancel.
                    if (event.getY() < 0) {
                        recordingHint.setText(getString(R.string.release_to_cancel));
                    } else {
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
                default:
                    // Actions not handled here, such as ACTION_CANCEL, return false and leave the
                    // button's state unchanged.
                    r = false;
            }
            return r;
        }
    }

    /**
     * Down time of the current press, in the same uptime clock as getEventTime, against which the
     * 200 ms threshold is measured.
     */
    private long lastDownTime;
    /**
     * Becomes true once recording has started during the current press.
     */
    private boolean isSHown = false;
}
