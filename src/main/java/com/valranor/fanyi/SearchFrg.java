/*
 * Runs a live search for an Android fragment, sending a request as the user types and filling
 * ll_content with the reply. In word mode the reply becomes rows of source and target text that
 * open a detail screen. In category mode it becomes up to two grouped sections whose entries open
 * list screens. The language pair picked on the left and right buttons is mapped to a transType
 * code, which every request and every launched screen carries. Each edit, keyboard search action,
 * language change or mode change sends a new request, and each reply replaces what ll_content
 * showed.
 */
package com.valranor.fanyi;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valranor.api.BaseStringObserver;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.base.BaseFrg;
import com.valranor.dialog.DialogFactory;
import com.valranor.inteerface.SearchDialogCallBack;
import com.valranor.uitl.FStringUtil;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFrg extends BaseFrg implements View.OnClickListener {

    /**
     * Decides which request typing, the search action and setSearLangeType send: 0 calls search,
     * any other value calls searType.
     */
    int typeWord = 0;//0单词搜索 1分类搜索
    /**
     * Language indexes of the left and right buttons; setSearLangeType reads them only as a pair.
     */
    int leftType = 0; // 0en 1cn 2...
    int rightType = 1; // 0en 1cn 2...
    /**
     * Starts at "3", the code setSearLangeType gives for the default pair left 0 and right 1, so
     * the first request matches the initial labels.
     */
    String transType = "3";
    EditText et_input;
    TextView tv_left;
    TextView tv_right;
    LinearLayout ll_content;

    @Override
    public int getLayoutId() {
        return R.layout.frg_search;
    }

    @Override
    public void initView() {
        et_input = (EditText) findViewId(R.id.et_input);
        findViewId(R.id.tv_word).setOnClickListener(this);
        findViewId(R.id.iv_del).setOnClickListener(this);
        findViewId(R.id.tv_cn).setOnClickListener(this);
        findViewId(R.id.tv_en).setOnClickListener(this);
        tv_left = (TextView) findViewId(R.id.tv_cn);
        tv_right = (TextView) findViewId(R.id.tv_en);
        findViewId(R.id.iv_lange_change).setOnClickListener(this);
        ll_content = (LinearLayout) findViewId(R.id.ll_list_conten);

        // Runs on every change, including setText("") from the delete button, so clearing the
        // field also sends a request with an empty key.
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon shows only while the field has text.
                findViewId(R.id.iv_del).setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                if (typeWord == 0) {
                    search(editable.toString());
                } else {
                    searType("", editable.toString());
                }
            }
        });
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String key = et_input.getText().toString();
                    if (typeWord == 0) {
                        search(key);
                    } else {
                        // Only category mode hides the keyboard here; word mode leaves it open.
                        hideKeyboard();
                        searType("", key);
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        // Fills the list once on start with an empty word-mode query.
        search("");

    }

    @Override
    public void onClick(final View view) {
        // Every click hides the keyboard first, whichever view was tapped.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.iv_del:
                et_input.setText("");
                break;
            // Labels and indexes are swapped together so each label keeps its index; for example
            // left 0 and right 1 ("3") become left 1 and right 0, which setSearLangeType maps to
            // "1" before it searches again.
            case R.id.iv_lange_change:
                String left = tv_left.getText().toString();
                String right = tv_right.getText().toString();
                tv_left.setText(right);
                tv_right.setText(left);
                int curType = leftType;
                leftType = rightType;
                rightType = curType;
                setSearLangeType();
                break;
            case R.id.tv_cn:
                // The picker gets this side's index first and the other side's second; the
                // callback stores the chosen index and writes its label onto the tapped view.
                DialogFactory.showDialogSearchEnLeft(getActivity(), view, leftType, rightType, new SearchDialogCallBack() {
                    @Override
                    public void clickCallBack(int i, String str) {
                        leftType = i;
                        ((TextView) view).setText(str);
                        setSearLangeType();
                    }
                }, false);
                break;
            case R.id.tv_en:
                // Same as the left picker with the roles reversed; only rightType changes and the
                // last argument is true.
                DialogFactory.showDialogSearchEnLeft(getActivity(), view, rightType, leftType, new SearchDialogCallBack() {
                    @Override
                    public void clickCallBack(int i, String str) {
                        rightType = i;
                        ((TextView) view).setText(str);
                        setSearLangeType();
                    }
                }, true);
                break;

            case R.id.tv_word:


                DialogFactory.showDialogSearch(getActivity(), view, typeWord, new SearchDialogCallBack() {
                    @Override
                    public void clickCallBack(int i, String str) {
                        // The chosen mode index is kept on the button as its tag.
                        view.setTag(i);
                        ((TextView) view).setText(str);
                        // The list is cleared only when the mode really changes, so rows of the
                        // old mode are not shown while the new request is pending.
                        if (typeWord != i)
                            ll_content.removeAllViews();
                        typeWord = i;
                        if (typeWord == 1) {
                            searType("", "");
                        } else {
                            search("");
                        }
                    }
                });


                break;
        }
    }

    void search(String key) {
        // The request carries "1" in word mode and "2" otherwise, plus transType, the key and the
        // paging value page.
        Observable<JsonObject> observable = RetrofitFactory.getInstance().search(HashMapRequest.search(typeWord == 0 ? "1" : "2", transType, key, page));
        // Composed with bindToLifecycle, so the subscription is tied to the fragment's lifecycle.
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {

            @Override
            public boolean isLoadDialog() {
                // Returns false, so requests fired on each keystroke show no loading dialog.
                return false;
            }

            @Override
            protected void onHandleSuccess(String data) {
                // A reply of four characters or fewer counts as empty; "null", for example, has
                // exactly four and gives the no-data toast.
                if (!TextUtils.isEmpty(data) && data.length() > 4) {
                    try {
                        // A parse error is only printed; rows added before the failing item stay
                        // in the list.
                        addSearViewData(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(getString(R.string.no_data));
                }
            }
        });
    }

    void addSearViewData(String data) throws JSONException {
        // Old rows are removed before parsing, so each reply replaces the list rather than adding
        // to it.
        ll_content.removeAllViews();
        String jsonString = FStringUtil.getJsonString(data, "list");
        // A "list" value shorter than 10 characters, such as "[]", counts as no results and leaves
        // the list empty with a toast.
        if (!TextUtils.isEmpty(jsonString) && jsonString.length() >= 10) {
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                final JSONObject object = array.getJSONObject(i);
                View view = getLayoutInflater().inflate(R.layout.textview_word_type, null);
                TextView tv_name = view.findViewById(R.id.tv_word_name);
                TextView tv_name1 = view.findViewById(R.id.tv_word_name1);
                view.findViewById(R.id.tv_line).setVisibility(View.VISIBLE);
                tv_name1.setVisibility(View.VISIBLE);
                // getString throws if "lange" or "tolange" is absent, which ends the loop at that
                // item.
                tv_name.setText(object.getString("lange").trim());
                tv_name1.setText(object.getString("tolange").trim());
                tv_name1.setLines(1);
                tv_name1.setEllipsize(TextUtils.TruncateAt.END);
                tv_name.setLines(1);
                tv_name.setEllipsize(TextUtils.TruncateAt.END);
                // The item's id string is kept as the row's tag and read back by the click handler
                // below.
                view.setTag(FStringUtil.getJsonString(object.toString(), "id"));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), WordDetailAc.class);
                        // Here view is the clicked row, so its tag is that row's id.
                        intent.putExtra("id", view.getTag().toString());
                        // The detail screen gets the language code under the key "langeType",
                        // while category screens receive it as "transType".
                        intent.putExtra("langeType", transType);
                        startActivity(intent);

                    }
                });
                ll_content.addView(view);
            }
        } else {

            toast(getString(R.string.no_data));
        }
    }

    void searType(String id, String name) {
        // This class always passes an empty id; only the typed name and transType vary.
        Observable<JsonObject> observable = RetrofitFactory.getInstance().searchType(HashMapRequest.searchType(id, name, transType));
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {

            @Override
            public boolean isLoadDialog() {
                return false;
            }

            @Override
            protected void onHandleSuccess(String data) {

                // Replies of 10 characters or fewer count as empty, and the list is cleared as
                // well as toasted.
                if (!TextUtils.isEmpty(data) && data.length() > 10) {
                    try {
                        addTypeView(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    toast(getString(R.string.no_data));
                    ll_content.removeAllViews();
                }
            }
        });
    }

    /**
     * Expects an object holding the arrays "one" and "two"; getJSONArray throws if either key is
     * absent, and a throw at "two" leaves the first section shown.
     */
    void addTypeView(String data) throws JSONException {
        ll_content.removeAllViews();
        JSONObject object = new JSONObject(data);
        addOneTypeView(object.getJSONArray("one"));
        addTwoTypeView(object.getJSONArray("two"));
        // No child means both arrays were empty, since each method below adds its section only for
        // a non-empty array.
        if (ll_content.getChildCount() == 0) {
            toast(getString(R.string.no_data));
        }
    }

    /**
     * Builds the first-level section, with header one_catalog; its entries are marked as parents
     * so a tap opens WordTyepListAc.
     */
    void addOneTypeView(JSONArray arrayOne) throws JSONException {
        if (arrayOne != null && arrayOne.length() > 0) {
            View viewOne = getLayoutInflater().inflate(R.layout.item_wrod_type1, null);
            TextView tv_name = viewOne.findViewById(R.id.tv_type_name);
            tv_name.setText(getString(R.string.one_catalog));
            LinearLayout ll_view = viewOne.findViewById(R.id.ll_content);
            for (int i = 0; i < arrayOne.length(); i++) {
                addTypeView1(arrayOne.getJSONObject(i), ll_view, true);
            }
            // The section is attached only after all its entries are added.
            ll_content.addView(viewOne);
        }
    }

    /**
     * Builds the second-level section, with header two_catalog; its entries are marked as
     * non-parents so a tap opens WordListAc.
     */
    void addTwoTypeView(JSONArray arrayTwo) throws JSONException {
        if (arrayTwo != null && arrayTwo.length() > 0) {
            View viewOne = getLayoutInflater().inflate(R.layout.item_wrod_type1, null);
            TextView tv_name = viewOne.findViewById(R.id.tv_type_name);
            tv_name.setText(getString(R.string.two_catalog));
            LinearLayout ll_view = viewOne.findViewById(R.id.ll_content);
            for (int i = 0; i < arrayTwo.length(); i++) {
                addTypeView1(arrayTwo.getJSONObject(i), ll_view, false);
            }
            ll_content.addView(viewOne);
        }
    }

    /**
     * The ll_content parameter hides the field, so the row goes into the section's inner layout
     * and not the top-level list.
     */
    void addTypeView1(final JSONObject object, LinearLayout ll_content, boolean isParent) throws JSONException {
        View view = getLayoutInflater().inflate(R.layout.textview_word_type, null);
        TextView tv_name = view.findViewById(R.id.tv_word_name);
        // Shows not_available when the object has no "name".
        tv_name.setText(FStringUtil.getJsonString(object.toString(), "name", getString(R.string.not_available)));
        // The isParent flag is written into the JSON object itself, which then travels as the
        // row's tag to the click handler.
        object.put("isParent", isParent);

        view.setTag(object);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject object1 = (JSONObject) view.getTag();
                try {
                    Intent intent = new Intent();
                    // getString throws if the entry has no "id"; the catch then prints it and no
                    // screen opens.
                    intent.putExtra("id", object1.getString("id"));
                    intent.putExtra("transType", transType);
                    // Parent entries open WordTyepListAc and the others open WordListAc; both
                    // receive the id and transType.
                    if (object1.getBoolean("isParent")) {

                        intent.setClass(getActivity(), WordTyepListAc.class);
                    } else {
                        intent.setClass(getActivity(), WordListAc.class);
                    }
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        ll_content.addView(view);
    }

    /**
     * Maps the language pair to a code, for example left 2 and right 0 gives "6". A pair not
     * listed, such as equal indexes, keeps the previous transType. It then repeats the current
     * query in the active mode.
     */
    void setSearLangeType() {
        if (leftType == 0 && rightType == 1) {//en chin
            transType = "3";
        } else if (leftType == 0 && rightType == 2) {//en jap
            transType = "4";
        } else if (leftType == 1 && rightType == 0) {//chin en
            transType = "1";
        } else if (leftType == 1 && rightType == 2) {//chin jap
            transType = "2";
        } else if (leftType == 2 && rightType == 1) {//jap chin
            transType = "5";
        } else if (leftType == 2 && rightType == 0) {//jap en
            transType = "6";
        }
        if (typeWord == 0) {

            search(et_input.getText().toString());
        } else {
            searType("", et_input.getText().toString());
        }
    }


}
