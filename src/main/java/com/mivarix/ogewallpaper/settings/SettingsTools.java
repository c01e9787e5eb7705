/*
 * Bitmap helpers for settings views: icons are decoded from asset paths, and previews are decoded
 * from file URIs with downsampling toward IMG_THUMB_SIZE. IO and URI syntax errors are printed and
 * yield null instead of propagating.
 */
package com.mivarix.ogewallpaper.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class SettingsTools {
    public static final int IMG_THUMB_SIZE = 128;
    
    /**
     * Returns null when the asset cannot be opened.
     */
    public static Bitmap getIcon(Context context, String icon){
        Bitmap bitmap =  null;
        InputStream is;
        try {
            is = context.getAssets().open(icon);
            // decodeStream gives null when the data is not a decodable image, and the caller
            // receives that null.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        } 
        return bitmap;
    }
    
    public static Bitmap getPreview(Context context, String uri){
        Bitmap bitmap = null;
        try {
            // Uses the 128-pixel thumbnail size.
            bitmap = SettingsTools.getPreview(context, new URI(uri), IMG_THUMB_SIZE);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    public static Bitmap getPreview(Context context, URI uri, int size){
        Bitmap bitmap = null;
        File image_file = new File(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Read only the image dimensions first
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image_file.getPath(), options);
        // Bounds stay -1 when the file cannot be read or decoded as an image.
        if ((options.outWidth == -1) || (options.outHeight == -1)){
            bitmap = null;
        }else{
            int originalSize = (options.outHeight > options.outWidth) ? options.outHeight
                    : options.outWidth;
    
            // Fresh options clear inJustDecodeBounds so the second pass decodes pixels.
            options = new BitmapFactory.Options();
            // Integer ratio of the longer side: 1000×600 gives 1000/128 = 7, and an image smaller
            // than size gives 0, which the decoder treats as 1.
            options.inSampleSize = originalSize / size;
            bitmap = BitmapFactory.decodeFile(image_file.getPath(), options);
        }
        return bitmap;
    }
    
}
