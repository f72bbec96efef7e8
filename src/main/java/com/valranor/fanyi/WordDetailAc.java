/*
 * Shows one vocabulary entry, fetched with the id and langeType intent extras, and lets the user
 * play its audio and mark or unmark it as a favourite. onCreate binds the views, sizes the header
 * image, wires the play button and starts the detail request. addViewData then fills the text
 * views, inflates one row per example sentence, and loads the image from a local file or a remote
 * URL. It also sets videoPath and isCollect, which the play button and the title star read later.
 * A star tap sends a toggle request; its reply updates isCollect, redraws the star and posts a
 * CollectBean event.
 */
package com.valranor.fanyi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.valranor.api.ApiService;
import com.valranor.api.BaseStringObserver;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.base.BaseAct;
import com.valranor.bean.CollectBean;
import com.valranor.uitl.FNetworkUtil;
import com.valranor.uitl.FPixTool;
import com.valranor.uitl.FStringUtil;
import com.valranor.uitl.ImageLoadUtil;
import com.valranor.uitl.MediaPlayerUtil;
import com.valranor.uitl.MyApp;

import io.reactivex.Observable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordDetailAc extends BaseAct {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_word_video)
    ImageView iv_word_video;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_word)
    TextView tv_word;
    @BindView(R.id.tv_word_type)
    TextView tv_word_type;
    @BindView(R.id.tv_word0)
    TextView tv_word0;
    @BindView(R.id.tv_word_fanyi)
    TextView tv_word_fanyi;
    @BindView(R.id.tv_word1)
    TextView tv_word1;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;


    /**
     * Relative media path taken from world_voice. It stays null until the detail reply arrives, so
     * a tap before then fails the path test and posts message 101.
     */
    String videoPath;
    /**
     * Request keys read from the launching intent and reused for both the detail request and the
     * favourite request.
     */
    String id, langeType;
    /**
     * Copy of the server's is_favorite flag. It chooses the star icon and which branch a star tap
     * takes.
     */
    boolean isCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        langeType = getIntent().getStringExtra("langeType");
        initTitle(getString(R.string.word));
        // The header image takes a third of the screen height, e.g. 640 px on a 1920 px screen;
        // integer division drops any remainder.
        iv_bg.getLayoutParams().height = FPixTool.getScreenHeight(this) / 3;
        initView();
        getServiceData();
    }


    void initView() {
        iv_word_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A usable path has at least four characters and at least two slashes that split
                // into three or more parts. For example, "a/b/c" passes, but "ab/c" gives two
                // parts and is rejected, as is "a/b/" because split drops the trailing empty part.
                // addViewData uses the same test to hide the button.
                if (TextUtils.isEmpty(videoPath)||videoPath.length()<4||!videoPath.contains("/")||videoPath.split("/")==null||videoPath.split("/").length<3){
                    handler.sendEmptyMessage(101);
                    return;
                }
                // A copy under the app's video folder is preferred; the path is resolved once for
                // the existence check and again for playback.
                boolean isExit = new File(MyApp.getIntance().getVideoFilePath(videoPath)).exists();
                if (isExit)
                    MediaPlayerUtil.getIntance().setMediaPlayer(MyApp.getIntance().getVideoFilePath(videoPath));
                else if (FNetworkUtil.isNetworkAvailable(getContext())) {
                    // Streaming from the server starts off the main thread, and a failure comes
                    // back through handler so the toast is shown on the thread that created it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A tap while something is already playing does nothing rather than
                            // restarting the audio.
                            if (!MediaPlayerUtil.getIntance().isPlaying()) {
                                boolean isPlayed = MediaPlayerUtil.getIntance().setMediaPlayer(ApiService.LINE_IMAGE_VIDEO + videoPath);
                                if (!isPlayed){
                                    handler.sendEmptyMessage(101);
                                }
                            }
                        }
                    }).start();
                } else {
                    // No local file and no network, so the user is told through message 102.
                    handler.sendEmptyMessage(102);
                }
            }
        });
    }

    /**
     * Fetches the entry once. bindToLifecycle ties the subscription to the activity's lifecycle,
     * so it is disposed at the matching lifecycle event.
     */
    void getServiceData() {
        Observable<JsonObject> observable = RetrofitFactory.getInstance().wordDetail(HashMapRequest.wordDetail(id, langeType));
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {
            @Override
            protected void onHandleSuccess(String data) {
                // An empty payload leaves every view at its layout default.
                if (!TextUtils.isEmpty(data))
                    addViewData(data);
            }

            @Override
            protected void onHandAllData(String content) {
                super.onHandAllData(content);
                // resultCode "1" in the full reply shows a toast and closes the screen. The toast
                // text is errorMsg passed through getDefalutMsg with service_error as the
                // fallback.
                if ("1".equals(FStringUtil.getJsonString(content, "resultCode")))
                {
                    toast(FStringUtil.getDefalutMsg(FStringUtil.getJsonString(content,"errorMsg"),getString(R.string.service_error)));
                    finish();
                }
            }
        });
    }

    /**
     * Every entry field is read from the nested vocabulary object, while is_favorite is read from
     * data itself.
     */
    void addViewData(String data) {
        String vocabulary = FStringUtil.getJsonString(data, "vocabulary");
        videoPath = FStringUtil.getJsonString(vocabulary, "world_voice");
        tv_name.setText(FStringUtil.getJsonString(vocabulary, "search"));
        String phonogram = FStringUtil.getJsonString(vocabulary, "phonogram");
        // Phonetic text is wrapped in brackets, e.g. abc becomes [abc]; an empty value clears the
        // view instead of showing [].
        tv_word.setText(TextUtils.isEmpty(phonogram) ? "" : "[" + phonogram + "]");
        tv_word_type.setText(FStringUtil.getJsonString(vocabulary, "category"));
        tv_word_fanyi.setText(FStringUtil.getJsonString(vocabulary, "to_name"));
        tv_word1.setText(FStringUtil.getJsonString(vocabulary, "translation"));
        String examples = FStringUtil.getJsonString(vocabulary, "example_sentence");
        // Three characters or fewer count as no examples, which also skips an empty array "[]"
        // without parsing it.
        if (!TextUtils.isEmpty(examples) && examples.length() > 3) {
            JSONArray array = null;
            // A string that does not parse as a JSON array adds no rows; the image, favourite flag
            // and play button below are still set.
            try {
                array = new JSONArray(examples);
                // Each element becomes one inflated row numbered from 1. For example, the second
                // element shows "2." before its example, with toexample indented by two spaces;
                // not_available is passed as the fallback for both keys.
                for (int i = 0; i < array.length(); i++) {
                    View view= getLayoutInflater().inflate(R.layout.word_example,null);
                    TextView tv_name= view.findViewById(R.id.tv_name);
                    TextView tv_name1= view.findViewById(R.id.tv_name1);
                    tv_name.setText((i+1)+"."+FStringUtil.getJsonString(array.get(i).toString(),"example",getString(R.string.not_available)));
                    tv_name1.setText("  "+FStringUtil.getJsonString(array.get(i).toString(),"toexample",getString(R.string.not_available)));
                    ll_content.addView(view);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        String imagePath = FStringUtil.getJsonString(vocabulary, "world_pic");
        // Paths shorter than five characters fall back to the bundled word_bg image.
        if (TextUtils.isEmpty(imagePath) || imagePath.length() < 5)
            iv_bg.setImageResource(R.mipmap.word_bg);
        else {
            Bitmap bitmap = null;
            // A copy under the app's image folder is decoded directly; otherwise the image is
            // loaded from the server base plus the relative path.
            if (new File(MyApp.getIntance().getImageFilePath(imagePath)).exists()) {
                bitmap = BitmapFactory.decodeFile(MyApp.getIntance().getImageFilePath(imagePath));
                iv_bg.setImageBitmap(bitmap);
            } else
                ImageLoadUtil.getInance().loadImage(iv_bg, ApiService.LINE_IMAGE_VIDEO + imagePath);
        }

        // Only the exact string "1" marks the entry as favourited; any other value gives false.
        isCollect = "1".equals(FStringUtil.getJsonString(data, "is_favorite"));
        setTitleIsCollect();

        // The play button is hidden with the same path test the click handler uses; INVISIBLE
        // keeps its layout space.
        if (TextUtils.isEmpty(videoPath) || videoPath.length() < 4 || !videoPath.contains("/") || videoPath.split("/") == null || videoPath.split("/").length < 3) {
            iv_word_video.setVisibility(View.INVISIBLE);
        } else
            iv_word_video.setVisibility(View.VISIBLE);

    }

    /**
     * Redraws the title with a filled or empty star according to isCollect; it runs after the
     * detail loads and after each favourite reply.
     */
    void setTitleIsCollect() {
        initTitleOrRightId(getString(R.string.word), isCollect ? R.mipmap.icon_star_true : R.mipmap.icon_star_false);
    }

    /**
     * Sends the same request as collect; the server's reply decides whether the entry ends up
     * added or removed.
     */
    void cancleCollect() {
        collect();
    }

    /**
     * Toggles the favourite without showing the loading dialog.
     */
    void collect() {
        Observable<JsonObject> observable = RetrofitFactory.getInstance().collect(HashMapRequest.getBodyCollect(id, langeType));
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {

            @Override
            public boolean isLoadDialog() {
                return false;
            }

            // Left empty because the outcome is read from the full reply in onHandAllData.
            @Override
            protected void onHandleSuccess(String data) {

            }

            @Override
            protected void onHandAllData(String content) {
                super.onHandAllData(content);

                // A reply that is not valid JSON, or that has no resultCode, skips the toast, the
                // event and the redraw.
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("resultCode");
                    // With resultCode 0, a non-empty result means the entry was added and an empty
                    // one means it was removed. Any other code leaves isCollect unchanged but
                    // still posts the event and redraws the star.
                    if ("0".equals(code) && !TextUtils.isEmpty(jsonObject.optString("result"))) {
                        toast(getString(R.string.collect_success));
                        isCollect = true;
                    } else if ("0".equals(code))
                    {
                        toast(getString(R.string.cancle_collect_success));
                        isCollect = false;
                    }
                    // Tells subscribers elsewhere that the favourites changed.
                    EventBus.getDefault().post(new CollectBean());

                    setTitleIsCollect();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void clickAppRightImageView() {
        super.clickAppRightImageView();
        // The current isCollect picks the branch, and both branches end in the same toggle
        // request.
        if (isCollect)
            cancleCollect();
        else
            collect();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back stops any running playback before the normal key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && MediaPlayerUtil.getIntance().isPlaying())
            MediaPlayerUtil.getIntance().stopPaly();
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The shared player gets its onDestroy call before the activity's own teardown.
        MediaPlayerUtil.getIntance().onDestroy();
        super.onDestroy();
    }

    /**
     * Turns codes from the click listener and the playback thread into toasts: 101 for an unusable
     * or unplayable path, 102 for no network. Other codes are ignored.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==101)
                toast(getString(R.string.file_is_exit));
            else if (msg.what==102)
                toast(getString(R.string.network_error));
        }
    };
}
