/*
 * Builds request payloads for RetrofitService. Most methods put their arguments into a HashMap or
 * an org.json JSONObject and pass the resulting string to getBody, which wraps it as an
 * application/json RequestBody. login and getOnlyPage instead return plain maps, and uploadFIle
 * returns a part map for multipart upload. Every method is static and builds a fresh map per call.
 */
package com.valranor.api;

import android.text.TextUtils;

import com.valranor.uitl.FStringUtil;
import com.valranor.uitl.GsonTools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HashMapRequest {


    public static HashMap<String, String> login(String username, String password) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jobNumber", username);
        hashMap.put("pwd", password);
        return hashMap;
    }


    /**
     * Shared by every JSON builder here; the text passes through FStringUtil.getDefalutMsg with an
     * empty default before it is wrapped.
     */
    private static RequestBody getBody(String paraMap) {
        return RequestBody
                .create(MediaType.parse("application/json; charset=utf-8")
                        , FStringUtil.getDefalutMsg(paraMap,""));
    }

    public static RequestBody appLogin(String username, String password) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jobNumber", username);
        hashMap.put("pwd", password);
        return getBody(GsonTools.object2String(hashMap));
    }

    public static RequestBody feedback(String content){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content",content);
        return getBody(GsonTools.object2String(hashMap));

    }

    public static RequestBody leaveWord(String content){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content",content);
        return getBody(GsonTools.object2String(hashMap));

    }

    public static RequestBody replyMessage(String parentId,String content){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("parentId",parentId);
        hashMap.put("content",content);
        return getBody(GsonTools.object2String(hashMap));

    }

    public static RequestBody updatePwd(String oldPwd,String newpwd){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("oldPwd",oldPwd);
        hashMap.put("newPwd",newpwd);
        // confirmPwd is filled from the same argument as newPwd, so the two always match in the
        // request.
        hashMap.put("confirmPwd",newpwd);
        return getBody(GsonTools.object2String(hashMap));

    }


    public static RequestBody searchType(String buttonId,String searchKey,String langeType){
        HashMap<String, String> hashMap = new HashMap<>();
        // Empty or null arguments are left out of the body rather than sent as empty values; with
        // only langeType set, the body holds just transType.
        if (!TextUtils.isEmpty(buttonId)) hashMap.put("parentId",buttonId);
        if (!TextUtils.isEmpty(searchKey)) hashMap.put("searchKey",searchKey);
        if (!TextUtils.isEmpty(langeType)) hashMap.put("transType",langeType);
        return getBody(GsonTools.object2String(hashMap));
    }

    /**
     * The parent id goes under the plural key parentIds, unlike searchType's parentId, and it is
     * included only when non-empty.
     */
    public static RequestBody searchTwoType(String buttonId,String searchKey,String langeType){
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(buttonId)) hashMap.put("parentIds",buttonId);
        if (!TextUtils.isEmpty(langeType)) hashMap.put("transType",langeType);
        return getBody(GsonTools.object2String(hashMap));
    }


    public static RequestBody wordDetail(String buttonId, String langeType){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id",buttonId);
        hashMap.put("transType",langeType);
        return getBody(GsonTools.object2String(hashMap));
    }
    /**
     * The page number is sent as a string, so page 2 becomes "2", next to a fixed page size of
     * "20".
     */
    public static RequestBody type2wordLst(String buttonId, String langeType,int page){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id",buttonId);
        hashMap.put("transType",langeType);
        hashMap.put("pageNo",page+"");
        hashMap.put("pageSize","20");
        return getBody(GsonTools.object2String(hashMap));
    }




    /**
     * Paging is nested in a page object, with pageNo as a number and pageSize as a string.
     * org.json's put removes a key whose value is null, so a null searchContent leaves out
     * searchKey. A JSONException is only logged, and whatever was built is still sent.
     */
    public static RequestBody search(String languageKey,String languageName,String searchContent,int page){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("searchType",languageKey);
            jsonObject.put("transType",languageName);
            jsonObject.put("searchKey",searchContent);
            JSONObject jsonPage = new JSONObject();
            jsonPage.put("pageNo",page);
            jsonPage.put("pageSize","500000");
            jsonObject.put("page",jsonPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getBody(jsonObject.toString());
    }


    public static Map<String, RequestBody> uploadFIle(File imgFile) {
        RequestBody imageRequestbody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        Map<String, RequestBody> params = new HashMap<>();
        // Retrofit uses each map key as the part name in Content-Disposition, so embedding the
        // filename gives form-data; name="file"; filename="a.jpg" for a file called a.jpg.
        params.put("file\"; filename=\"" + imgFile.getName(),imageRequestbody);
        return params;
    }



    /**
     * Defaults to twenty items per page.
     */
    public static HashMap<String, Object> getOnlyPage(int page) {
        return getOnlyPage(page,20);
    }


    //获取下载数据的列表
    public static RequestBody getFileLoadList(int page,String packageType) {
        HashMap<String, Object> paraMap = new HashMap<>();
        paraMap.put("pageNo", page);
        // pageSize is the string "20" here, whereas getBodyPage sends the number 20 through
        // getOnlyPage.
        paraMap.put("pageSize", "20");
        paraMap.put("packageType", packageType);
        return getBody(GsonTools.object2String(paraMap));
    }







    public static RequestBody getBodyPage(int page) {
        return getBody(GsonTools.object2String(getOnlyPage(page,20)));
    }

    public static RequestBody getBodyKV(String key,String value){
        HashMap<String, Object> paraMap = new HashMap<>();
        paraMap.put(key, value);
        return getBody(GsonTools.object2String(paraMap));
    }
    /**
     * Produces a body with transType at the top level and the word id nested in its own
     * tslVocabulary object, as {"id":wordId}.
     */
    public static RequestBody getBodyCollect(String wordId,String transtype){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonPage = new JSONObject();
            jsonPage.put("id",wordId);
            jsonObject.put("transType",transtype);
            jsonObject.put("tslVocabulary",jsonPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getBody(jsonObject.toString());
    }

    public static HashMap<String, Object> getOnlyPage(int page,int pagesize) {
        HashMap<String, Object> paraMap = new HashMap<>();
        paraMap.put("pageNo", page);
        paraMap.put("pageSize", pagesize);
        return paraMap;
    }

    public static RequestBody getDelFileItem(String fileId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageId",fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getBody(jsonObject.toString());

    }



}
