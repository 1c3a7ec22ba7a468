/*
 * Stand-in for the vendor's image loader (see README, "Stand-ins"): hands on to Glide.
 */
package android.goscam.imageloader;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getmInstance() {
        return INSTANCE;
    }

    /** Shows the image file cropped to a circle; placeholder while loading or when it fails. */
    public void loadCircleImage(String path, int placeholder, final ImageView view) {
        Glide.with(view.getContext()).load(path).asBitmap().centerCrop().placeholder(placeholder).error(placeholder)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                        circle.setCircular(true);
                        view.setImageDrawable(circle);
                    }
                });
    }
}
