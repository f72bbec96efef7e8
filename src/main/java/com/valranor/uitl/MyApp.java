/*
 * Application subclass that sets up shared state at startup: the Realm default configuration,
 * three storage folders under the SD card path kept in static fields, and the singletons that need
 * a context. Other classes read these static paths and getIntance after onCreate has run.
 */
package com.valranor.uitl;

import android.app.Application;
import android.text.TextUtils;

import com.pgyersdk.crash.PgyCrashManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

import org.xutils.x;

public class MyApp  extends Application{
    public static String imageFilePath = "";
    public static String voiceFilePath = "";
    public static String zipFilePath = "";
     static  MyApp app;
    public  static MyApp getIntance(){
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initDb();
        // app is set after initDb, so getIntance returns null until this line.
        app = this;
        imageFilePath = FileUtil.getSDCardPath()+"/loadImage/";
        voiceFilePath = FileUtil.getSDCardPath()+"/loadVideo/";
        zipFilePath = FileUtil.getSDCardPath()+"/zipFile/";

        if(!new File(imageFilePath).exists()){
            new File(imageFilePath).mkdirs();
        }
        if(!new File(voiceFilePath).exists()){
            new File(voiceFilePath).mkdirs();
        }
        if(!new File(zipFilePath).exists()){
            new File(zipFilePath).mkdirs();
        }
        init();
        x.Ext.init(this);
    }

    void initDb(){
        Realm.init(getApplicationContext());
        // deleteRealmIfMigrationNeeded deletes the local database instead of migrating when the
        // schema no longer matches, so stored download records are lost in that case.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(23)
                .name("fanyi.realm")
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
    }

    void init(){
        SharedPrefUtil.getIntance().build(getApplicationContext());
        ImageLoadUtil.getInance().build(getApplicationContext());
        FLogUtil.init(getApplicationContext());
        PgyCrashManager.register(getApplicationContext());
    }

    public String getImageFilePath(String path){
        if(!TextUtils.isEmpty(path)){
            // A leading slash is dropped to avoid a double slash, so "/a.png" gives imageFilePath
            // + "a.png"; empty input returns an empty string.
            return imageFilePath + (path.startsWith("/")?path.substring(1): path);
        }
        return "";
    }

    public String getVideoFilePath(String path){
        if(!TextUtils.isEmpty(path)){
            return voiceFilePath+ (path.startsWith("/")?path.substring(1): path);
        }
        return "";
    }
}
