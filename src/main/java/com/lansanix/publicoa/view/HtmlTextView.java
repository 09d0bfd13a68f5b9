/*
 * Shows an HTML string as text with tappable links and fetches each img through the shared
 * ImageLoader. Each image first gets an empty placeholder drawable. When the bitmap arrives, the
 * placeholder receives the picture and a size, and the text is set again so the layout grows to
 * fit. ImageLoaderUtil.init must have run before any images load.
 */
package com.lansanix.publicoa.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lansanix.publicoa.application.MainApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 显示HTML内容的TextView
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the HTML with its links clickable. Images are loaded from the network (a relative src
     * is taken from MainApplication.IP) and shown once loaded. useLocalDrawables goes unread: the
     * only caller passes false.
     */
    public void setHtmlFromString(String html, boolean useLocalDrawables) {
        // Without this movement method, link spans do not respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        // A null html shows as empty text. No tag handler is passed, so tags Html does not know
        // are dropped.
        setText(Html.fromHtml(html == null ? "" : html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // "http" also covers "https". Any other source, such as "/upload/a.png", gets
                // MainApplication.IP put in front as is, with no slash added.
                return loadDrawable(source.startsWith("http") ? source : MainApplication.IP + source);
            }
        }, null));
    }

    private Drawable loadDrawable(String url) {
        // This holder is returned to Html at once and filled later; the image span keeps a
        // reference to it.
        final LevelListDrawable holder = new LevelListDrawable();
        // Zero bounds take no room until the picture loads.
        holder.setBounds(0, 0, 0, 0);
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // A failed load leaves the placeholder empty.
                if (bitmap == null) {
                    return;
                }
                // Scales a picture wider than the text area down to its width.
                int max = getWidth() - getPaddingLeft() - getPaddingRight();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                if (max > 0 && w > max) {
                    // Integer maths keeps the aspect ratio: a 1200x900 picture in a 600 px wide
                    // area gives 900 * 600 / 1200 = 450, so 600x450. Before the view has a width,
                    // max is not above 0 and the picture keeps its own size.
                    h = h * max / w;
                    w = max;
                }
                holder.addLevel(1, 1, new BitmapDrawable(getResources(), bitmap));
                holder.setBounds(0, 0, w, h);
                // Level 1 selects the picture added for that level.
                holder.setLevel(1);
                // Sets the same text again so the layout makes room for the picture.
                setText(getText());
            }
        });
        return holder;
    }
}
