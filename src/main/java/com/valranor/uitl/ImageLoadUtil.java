/*
 * Singleton that loads images into ImageViews with Picasso, using the context passed to build, so
 * build must be called before loadImage.
 */
package com.valranor.uitl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.valranor.api.ApiService;
import com.valranor.fanyi.R;
import com.squareup.picasso.Picasso;

public class ImageLoadUtil {
    private static ImageLoadUtil utill;
    Context context;
    public static ImageLoadUtil getInance() {
        if(utill == null){
            utill = new ImageLoadUtil();
        }
        return utill;
    }

    public void build(Context context) {
        this.context = context;
    }

    public void loadImage(ImageView view,String url){
        if(TextUtils.isEmpty(url)){
            Picasso.with(context).load(R.mipmap.icon_image_loading).into(view);
        }else{
            // Relative names get the API host and /files/ prepended, so "a.png" becomes HOST +
            // "/files/a.png"; an empty url shows the loading icon instead.
            if(!url.startsWith("http")){
                url = ApiService.HOST + "/files/"+url;
            }
            Picasso.with(context).load(url)
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.icon_image_loading).into(view);
        }
    }
}
