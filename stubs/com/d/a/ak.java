/*
 * The image loader the gallery grid calls under its obfuscated name: hands on to Picasso 2.5.2
 * (Picasso.with(context).load(uri).placeholder(id).into(imageView)).
 */
package com.d.a;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ak {
    private final Picasso picasso;
    private RequestCreator request;

    private ak(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ak a(Context context) {
        return new ak(Picasso.with(context));
    }

    public ak a(Uri uri) {
        request = picasso.load(uri);
        return this;
    }

    public ak a(int placeholderResId) {
        request.placeholder(placeholderResId);
        return this;
    }

    public void a(ImageView target) {
        request.into(target);
    }
}
