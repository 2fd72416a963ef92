/*
 * Runs a search screen where typed text, saved history items, server-supplied hot words and
 * recognised speech each end either in startSearch, which opens HomeSearchActivity, or in
 * executing a FeedCommand through CommandFactory. Past searches live in a SearchGoodsBean that is
 * created lazily under a fixed key and rebuilt on every onResume, so the history view is redrawn
 * from stored data. Voice input first needs granted permissions; that grant lazily creates the
 * EventManager, and its asr.partial events fill the box and click the search button. Pause, back
 * and destroy cancel recognition and close the voice dialog.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractAppCompatActivity;
import com.elmenix.growthbox.dvdbusiness.home.PictureBookApi;
import com.elmenix.growthbox.dvdbusiness.home.bean.HotWordsData;
import com.elmenix.growthbox.dvdbusiness.home.bean.HotWordsItem;
import com.elmenix.growthbox.dvdbusiness.home.bean.SearchClassify;
import com.elmenix.growthbox.dvdbusiness.home.bean.SearchGoodsBean;
import com.elmenix.growthbox.dvdbusiness.home.bean.SearchHistoryBean;
import com.elmenix.growthbox.dvdbusiness.home.view.AutoView;
import com.elmenix.growthbox.dvdbusiness.home.view.SimpleTextView;
import com.elmenix.growthbox.dvdbusiness.utils.RecognitionResult;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.utils.VoiceRecognizer;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.VoiceDialog;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.command.CommandFactory;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.util.KeyboardUtil;
import com.elmenix.growthbox.dvdsupport.util.acp.PermissionCallback;
import com.elmenix.growthbox.dvdsupport.util.acp.PermissionManager;
import com.elmenix.growthbox.dvdsupport.util.acp.PermissionRequest;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements EventListener so that onEvent receives the recognition callbacks from the
 * EventManager registered in the voice button's onGranted.
 */
public class SearchActivity extends AbstractAppCompatActivity implements View.OnClickListener, EventListener{

    private EditText searchInput;
    private AutoView historyView;
    private AutoView hotView;
    private LinearLayout searchLayout;
    private TextView clearHistoryButton;
    private ImageView backButton;
    private TextView searchButton;
    private ImageView deleteButton;
    private InputMethodManager inputMethodManager;
    private ImageView voiceButton;
    private ScrollView scrollView;
    private VoiceDialog voiceDialog;
    private RelativeLayout hotWordsLayout;
    private LinearLayout hotTitleLayout;


    /**
     * Read from the "isResultStart" extra; updateClearVisibility consumes it once, keeping the
     * scroll view visible for the first non-empty text.
     */
    private boolean showResultOnStart = false;
    private SearchGoodsBean searchBean;
    /**
     * Here it is only reset to empty, by clearInputDelayed; the pending-command branch and the
     * fallback search both require it to be non-empty.
     */
    private String keyword = "";
    /**
     * Executed in place of a search when the box is empty and keyword is set; it is dropped after
     * one attempt whether or not it ran.
     */
    private FeedCommand pendingCommand;
    private ArrayList<SearchClassify> classifies = new ArrayList<SearchClassify>();

    /**
     * Starts true and turns false only when the hot-words request fails; while it is true,
     * updateClearVisibility returns without touching any view.
     */
    private boolean hotWordsOk = true;

    /**
     * Null until the first granted permission request, then reused; the lifecycle methods check
     * for null before cancelling.
     */
    private EventManager eventManager;

    /**
     * Lets onResume skip the delayed keyboard on the first resume and show it on every later one.
     */
    private boolean firstResume = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_first;
    }

    @Override
    protected void initViewsAndEvents() {
        // initViews must run first because initIntentData reads searchInput's context to get the
        // input method service.
        initViews();
        initIntentData();

        // Asynchronous; the hot words are added to hotView later, inside the response callback.
        loadHotWords();

        Intent intent = getIntent();
        String editName = intent.getStringExtra("editName");
        if (editName != null) {
            // The prefill happens before bindListeners, so the watcher does not fire for it;
            // onResume calls updateClearVisibility afterwards instead.
            searchInput.setText(editName);
        }

        String tab_tag = intent.getStringExtra("TAG");
        if (tab_tag != null && TextUtils.equals(tab_tag, "MomFragment")) {
            searchInput.setHint(getString(R.string.mom_search_hint));
        }

        searchButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Puts the cursor after any prefilled text.
        if (searchInput.getText() != null) {
            searchInput.setSelection(searchInput.getText().length());
        }

        bindListeners();

        // Created last; every use of voiceDialog checks it for null.
        voiceDialog = new VoiceDialog(this);
    }

    private void bindListeners() {
        // All three callbacks call updateClearVisibility, so one edit re-evaluates the visibility
        // three times with the same outcome.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateClearVisibility();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearVisibility();
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearVisibility();
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 执行热词跳转
                if (TextUtils.isEmpty(searchInput.getText()) && pendingCommand != null && !TextUtils
                        .isEmpty(keyword)) {
                    if (pendingCommand.getContent() != null) {
                        BaseCommand cmd = CommandFactory.create(SearchActivity.this, pendingCommand.getContent());
                        // When the command is missing or checkVersion fails, nothing runs, but the
                        // command is still cleared below.
                        if (cmd != null && cmd.checkVersion(true)) {
                            cmd.executeCommand();
                            searchInput.setText("");
                        }
                    }

                    clearInputDelayed();
                    pendingCommand = null;
                } else {
                    // The search path reacts both to the IME search action and to a hardware Enter
                    // key.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // The check uses trimmed text but the untrimmed text is saved and
                        // searched, so "  cat " is stored as "  cat ".
                        if (searchInput.getText() != null
                                && trimSpaces(searchInput.getText().toString()).length() > 0) {
                            saveSearchKeyword(searchInput.getText().toString());
                            startSearch(searchInput.getText().toString());
                        } else if (!TextUtils.isEmpty(keyword)) {
                            saveSearchKeyword(keyword);
                            startSearch(keyword);
                        }
                        // Returning true consumes the search action; returning false lets other
                        // IME actions take their default behaviour.
                        return true;
                    }
                    return false;
                }

                // The pending-command path always consumes the action.
                return true;
            }
        });
    }

    /**
     * 获取搜索关键字列表
     */
    private void loadHotWords() {
        // The request is sent with an empty parameter map.
        HashMap<String, String> param = new HashMap<>();
        HttpRetrofitUtil.enqueueWithContext(this, HttpServiceFactory.create(PictureBookApi.class).getHotKeyWords(param),
                new RetrofitResponse() {
            public void doHandle(HotWordsData body) {

                // A non-zero code hides only the title; the hot-words layout is still made visible
                // at the end.
                if (body.getCode() != 0) {

                    hotTitleLayout.setVisibility(View.GONE);

                } else {

                    List<HotWordsItem> data = body.getData();
                    if (data != null && data.size() > 0) {
                        hotTitleLayout.setVisibility(View.VISIBLE);
                        for (HotWordsItem item : data) {
                            SimpleTextView textView = new SimpleTextView(SearchActivity.this);
                            if (!TextUtils.isEmpty(item.getColorType())) {
                                try {
                                    String colorStr = item.getColorType();
                                    // Accepts hex with a 0x prefix by rewriting it, e.g.
                                    // "0xFF3366" becomes "#FF3366"; each "0x" in the string is
                                    // removed.
                                    if (colorStr.contains("0x")) {
                                        colorStr = "#" + colorStr.replace("0x", "");
                                    }
                                    // An unparsable colour is caught and logged, and the view
                                    // keeps its default text colour.
                                    textView.setTextColor(Color.parseColor(colorStr));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Opaque grey used when the item gives no colour.
                                textView.setTextColor(0xff666666);
                            }

                            textView.setText(item.getHotword());
                            textView.setClickable(true);
                            textView.setTextSize(14);
                            textView.setMaxEms(8);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            textView.setMaxLines(1);
                            // The URL, the colour string and the command are stored on the view so
                            // that the click listener can read them back.
                            textView.title = item.getUrl();
                            textView.subtitle = item.getColorType();
                            textView.command = item.getCommand();

                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SimpleTextView simpleTextView = (SimpleTextView) v;
                                    // The clear is delayed by two seconds, so the handling below
                                    // still sees the current box content.
                                    clearInputDelayed();
                                    saveSearchWithCommand(simpleTextView.getText().toString(),
                                            simpleTextView.subtitle,
                                            simpleTextView.command);
                                    // handleHotWordClick records the word again before choosing
                                    // between search and command.
                                    handleHotWordClick(simpleTextView);
                                }
                            });
                            hotView.addView(textView);
                        }
                    } else {
                        hotTitleLayout.setVisibility(View.GONE);
                    }
                }
                hotWordsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void fail(BaseResponse body) {
                // On failure the title is hidden and the hot-words layout is not made visible.
                hotTitleLayout.setVisibility(View.GONE);
                ToastUtil.show(body.getMsg());
                // Switches updateClearVisibility on for the rest of the activity's life.
                hotWordsOk = false;
            }

            @Override
            public void success(Object o) {
                // The untyped success result is cast and handled by doHandle.
                doHandle((HotWordsData) o);
            }
        });
    }

    /**
     * Records the word, then searches by its text or runs its command.
     */
    private void handleHotWordClick(SimpleTextView hotWordView) {
        saveSearchWithCommand(hotWordView.getText().toString(),
                hotWordView.subtitle,
                hotWordView.command);

        // It searches when the box has text or the word has no command content; only an empty box
        // together with command content runs the command.
        if (!TextUtils.isEmpty(searchInput.getText())
                || hotWordView.command == null
                || TextUtils.isEmpty(hotWordView.command.getContent())) {
            startSearch(hotWordView.getText().toString());
        } else {
            if (hotWordView.command.getContent() != null) {
                BaseCommand cmd = CommandFactory.create(SearchActivity.this,
                        hotWordView.command.getContent());
                // Clears the box only when the command was created, passed checkVersion and was
                // executed.
                if (cmd != null && cmd.checkVersion(true)) {
                    cmd.executeCommand();
                    searchInput.setText("");
                }
            }
        }
    }

    /**
     * Empty keywords are ignored; otherwise the keyword is stored through the lazily created bean
     * and the history view is redrawn.
     */
    private void saveSearchKeyword(String keyword) {
        if (keyword.length() > 0) {
            if (searchBean == null) {
                searchBean = new SearchGoodsBean(this,
                        "SearchBean:com.pririfen.seller.index.activity.SearchActivity");
            }
            searchBean.addKeyword(this, keyword);
            refreshHistory();
        }
    }

    /**
     * Same as saveSearchKeyword, but the stored entry also keeps a url and a FeedCommand that a
     * later history click can use.
     */
    private void saveSearchWithCommand(String keyword, String url, FeedCommand command) {
        if (keyword.length() > 0) {
            if (searchBean == null) {
                searchBean = new SearchGoodsBean(this,
                        "SearchBean:com.pririfen.seller.index.activity.SearchActivity");
            }
            searchBean.addKeywordWithCommand(this, keyword, url, command);
            refreshHistory();
        }
    }

    private void initViews() {
        searchLayout = (LinearLayout) findViewById(R.id.id_index_search_lny);
        hotTitleLayout = (LinearLayout) findViewById(R.id.ll_title_hot);


        searchInput = (EditText) findViewById(R.id.search_edittext);

        searchButton = (TextView) findViewById(R.id.search_right_tosearch);
        hotView = (AutoView) findViewById(R.id.search_hot_search);
        historyView = (AutoView) findViewById(R.id.av_history_search);
        // A history item click goes through the same save-then-search-or-command path as a hot
        // word, then clears the box after two seconds.
        historyView.setAutoItemClickInterface(new AutoView.OnItemClickListener() {
            @Override
            public void onItemClick(SimpleTextView simpleTextView) {
                saveSearchWithCommand(simpleTextView.getText().toString(),
                        simpleTextView.subtitle,
                        simpleTextView.command);
                handleHotWordClick(simpleTextView);
                clearInputDelayed();
            }
        });
        clearHistoryButton = (TextView) findViewById(R.id.search_first_remove);
        backButton = (ImageView) findViewById(R.id.search_left_image);
        hotWordsLayout = (RelativeLayout) findViewById(R.id.activity_search_hot_words);

        deleteButton = (ImageView) findViewById(R.id.search_text_del);

        voiceButton = (ImageView) findViewById(R.id.iv_voice_record);
        scrollView = (ScrollView) findViewById(R.id.search_scroll);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recognition starts only after every requested permission is granted.
                PermissionManager.getInstance().request(buildPermissionRequest().build(), new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Created and registered once, so repeated grants do not register this
                        // listener twice.
                        if (eventManager == null) {
                            eventManager = EventManagerFactory.create(SearchActivity.this, "asr");
                            eventManager.registerListener(SearchActivity.this);
                        }
                        // Hides the keyboard before the voice dialog appears.
                        KeyboardUtil.hideKeyboardFrom(SearchActivity.this);
                        startVoiceRecognition();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDenied) {
                        ToastUtil.show(R.string.default_audio_permission_tip);
                    }
                });
            }
        });
    }

    /**
     * Returns an unbuilt builder; the caller calls build() before requesting.
     */
    private PermissionRequest.PermissionRequestBuilder buildPermissionRequest() {
        return new PermissionRequest.PermissionRequestBuilder().setPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void startVoiceRecognition() {
        // The dialog and its animation are shown before the start event is sent.
        if (voiceDialog != null) {
            voiceDialog.showDialog();
            voiceDialog.startAnim();
        }

        Map<String, Object> params = new LinkedHashMap<String, Object>();

        // The same map configures the recognizer and is serialised as the JSON payload of
        // asr.start.
        params.put("accept-audio-volume", false);
        VoiceRecognizer recognizer = new VoiceRecognizer(getApplicationContext(), new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // On message 100, unless the result text contains a fixed escaped string, the
                // dialog is closed and a fixed message is shown.
                if(msg.what == 100){
                    VoiceRecognizer recognizer = (VoiceRecognizer) msg.obj;
                    // The result text is read while holding the recognizer's monitor.
                    synchronized (recognizer){
                        String txt = recognizer.getResultText();
                        if(voiceDialog != null && !txt.contains("\u606d\u559c\u6ca1\u6709\u68c0\u6d4b\u5230\u4efb\u4f55\u95ee\u9898")){
                            voiceDialog.stopAnim();
                            voiceDialog.dismissDialog();
                            ToastUtil.showMessage("\u97f3\u9891\u8bc6\u522b\u521d\u59cb\u5316\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u65b0\u5c1d\u8bd5");
                        }
                    }
                }
            }
        },false);

        recognizer.setParams(params);
        // 发送开始事件
        String json = new JSONObject(params).toString();
        // eventManager is always non-null here because the only caller runs after the lazy
        // creation in onGranted.
        eventManager.send("asr.start", json, null, 0, 0);

    }

    private void initIntentData() {
        // Defaults to false when the extra is absent.
        showResultOnStart = getIntent().getBooleanExtra("isResultStart", false);
        inputMethodManager = (InputMethodManager) searchInput.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
    }


    /**
     * Focuses the box now and asks for the soft keyboard 700 ms later on a Timer thread; each call
     * creates a new Timer.
     */
    private void showKeyboard() {
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                inputMethodManager.showSoftInput(searchInput, 0);
            }
        }, 700);
    }

    private void clearInputDelayed() {
        // The Handler posts to the looper of the calling thread; after 2000 ms it resets keyword,
        // the text and the hint, and each call schedules its own reset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyword = "";
                searchInput.setText("");
                searchInput.setHint("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");

            }
        }, 2000);
    }


    /**
     * Rebuilds the bean if it is null, reloads the stored list and hides the whole history section
     * when that list is empty.
     */
    private void refreshHistory() {
        if (this.searchBean == null) {
            this.searchBean = new SearchGoodsBean(this,
                    "SearchBean:com.pririfen.seller.index.activity.SearchActivity");
        }
        List<SearchHistoryBean> list = this.searchBean.getSearchList();
        this.historyView.setData(list, 10);
        this.searchLayout.setVisibility(CollectionUtil.isEmpty(list) ? View.GONE : View.VISIBLE);
    }

    /**
     * Deletes the stored entries, then redraws the now empty history.
     */
    private void clearHistory() {
        if (this.searchBean == null) {
            this.searchBean = new SearchGoodsBean(this,
                    "SearchBean:com.pririfen.seller.ui.activity.ConnectGoodsSearchActivity");
        }
        this.searchBean.clear(this);
        refreshHistory();
    }

    /**
     * 根据输入内容切换删除按钮和搜索区域的显示，仅在热词加载失败后生效
     */
    public void updateClearVisibility() {
        if (searchInput.getText() == null) {
            return;
        }

        if (hotWordsOk) {
            return;
        }

        // Text that is non-empty after trimming shows the delete button; the scroll view stays
        // visible only once, while showResultOnStart is set.
        if (trimSpaces(searchInput.getText().toString()).length() > 0) {
            if (showResultOnStart) {
                showResultOnStart = false;
                scrollView.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty or all-space box hides the delete button and shows the scroll view again.
            deleteButton.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始搜索
     */
    public void startSearch(String searchValue) {
        // Empty input is ignored; any non-empty string, even spaces only, starts a search.
        if (searchValue.length() > 0) {
            String searchKey = null;
            try {
                searchKey = URLEncoder.encode(searchValue, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (searchKey != null) {
                searchKey = searchKey.replace(" ", "+");
            }

            Intent intent = new Intent(this, HomeSearchActivity.class);
            // The raw search value is passed under "search_key".
            intent.putExtra("search_key", searchValue);
            startActivity(intent);
            // The box is cleared two seconds later, so it still shows the query during the
            // transition.
            clearInputDelayed();
            // Must follow startActivity to apply to that transition.
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        }
    }

    /**
     * trim() removes the leading and trailing characters at or below a space; the loops then strip
     * any remaining leading or trailing ' ', e.g. "  a b  " gives "a b". A null argument throws,
     * so callers check getText first.
     */
    public String trimSpaces(String searchTerm) {
        String myTerm = searchTerm.trim();
        while (myTerm.startsWith(" ")) {
            myTerm = myTerm.substring(1, myTerm.length()).trim();
        }

        while (myTerm.endsWith(" ")) {
            myTerm = myTerm.substring(0, myTerm.length() - 1).trim();
        }
        return myTerm;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The box is cleared only when both the request code and the result code equal 747474.
        if (requestCode == 747474 && resultCode == 747474) {
            searchInput.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // With the voice dialog open, back also closes it and cancels recognition before the
        // default back handling.
        if (voiceDialog != null && voiceDialog.isDialogShowing()) {
            voiceDialog.stopAnim();
            voiceDialog.dismissDialog();
            if (eventManager != null) {
                eventManager.send("asr.cancel", "{}", null, 0, 0);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Any click other than one on the box hides the soft keyboard.
        if (searchInput != null && v.getId() != R.id.search_edittext) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }

        }
        switch (v.getId()) {
            case R.id.search_first_remove:
                // The confirm dialog's message and button texts are fixed escaped strings.
                DialogConfig config = new DialogConfig();
                config.setMessage("\u6e05\u7a7a\u5386\u53f2\u6d88\u606f");
                config.setCancelText("\u53d6\u6d88");
                config.setOkText("\u786e\u5b9a");
                ConfirmDialog confirmDialog = new ConfirmDialog(SearchActivity.this, config) {
                    @Override
                    public void cancelClickCallBack() {
                        dismiss();
                    }

                    @Override
                    public void okClickCallBack() {
                        // searchBean is non-null here because onResume always rebuilds it through
                        // refreshHistory.
                        searchBean.clear(SearchActivity.this);
                        clearHistory();
                        refreshHistory();
                        dismiss();
                    }
                };
                confirmDialog.show();
                break;

            case R.id.search_left_image:
                finish();
                break;

            case R.id.search_right_tosearch:
                // Same three-way choice as the IME search action: pending command, trimmed text,
                // then keyword.
                if (TextUtils.isEmpty(searchInput.getText()) && pendingCommand != null && !TextUtils
                        .isEmpty(keyword)) {
                    // 正在等启动
                    if (pendingCommand.getContent() != null) {
                        BaseCommand cmd = CommandFactory.create(SearchActivity.this, pendingCommand.getContent());
                        if (cmd != null && cmd.checkVersion(true)) {
                            cmd.executeCommand();
                            searchInput.setText("");
                        }
                    }

                    clearInputDelayed();
                    pendingCommand = null;
                } else if (searchInput.getText() != null
                        && trimSpaces(searchInput.getText().toString()).length() > 0) {
                    saveSearchKeyword(searchInput.getText().toString());
                    startSearch(searchInput.getText().toString());
                } else if (!TextUtils.isEmpty(keyword)) {
                    saveSearchKeyword(keyword);
                    startSearch(keyword);
                } else {
                    // A toast is shown when there is nothing to search.
                    ToastUtil.showMessage("\u8bf7\u8f93\u5165\u641c\u7d22\u8bcd");
                }
                break;

            default:
                break;
        }
    }

    public void onDel(View v) {
        // Clearing fires the watcher, which hides the delete button once hot words have failed.
        searchInput.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running recognition before dropping the listener, so no later event reaches
        // this finished activity.
        if (eventManager != null) {
            eventManager.send("asr.cancel", "{}", null, 0, 0);
            eventManager.unregisterListener(this);
        }
        if (voiceDialog != null) {
            voiceDialog.stopAnim();
            voiceDialog.dismissDialog();
        }
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        String logTxt = "name: " + name;
        if (params != null && !params.isEmpty()) {
            logTxt += " ;params :" + params;
        }
        // Only the final result of the asr.partial events is used. The first candidate fills the
        // box and clicks the search button, which sends it through the normal search path.
        if (name.equals("asr.partial")) {
            RecognitionResult result = RecognitionResult.parse(params);
            String[] results = result.getResults();
            // Requires a parse that succeeded, at least one candidate and a final result;
            // intermediate partial results are ignored.
            if (result.isOk() && results.length > 0 && searchInput != null && isFinalResult(params)) {
                //结果可能不止一条，目前业务场景只需要显示第一条
                if (voiceDialog != null) {
                    voiceDialog.stopAnim();
                    voiceDialog.dismissDialog();
                }
                searchInput.setText(results[0]);
                // The click also hides the keyboard, and because the box is now non-empty it takes
                // the save-and-search branch.
                searchButton.performClick();
            }
        } else {
            if (data != null) {
                logTxt += " ;data length=" + data.length;
            }
        }
    }

    /**
     * Reads result_type from the params JSON; any exception while parsing, including one from null
     * params, yields false.
     */
    private boolean isFinalResult(String params) {
        try {
            return "final_result".equals(new JSONObject(params).optString("result_type"));
        } catch (Exception e) {
            return false;
        }
    }

    public void onHide(View v) {
        // The null check covers a call before initIntentData has set the manager.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recognition is cancelled whenever the screen leaves the foreground.
        if (eventManager != null) {
            eventManager.send("asr.cancel", "{}", null, 0, 0);

        }

        if (voiceDialog != null) {
            voiceDialog.stopAnim();
            voiceDialog.dismissDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Dropping the bean makes refreshHistory create a new SearchGoodsBean and reread the
        // stored list.
        searchBean = null;
        refreshHistory();
        if (!firstResume) {
            showKeyboard();
        }
        firstResume = false;
        // Re-applies the visibility rules for the current text, including a prefill that set no
        // watcher off.
        updateClearVisibility();
    }

}
