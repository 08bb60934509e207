package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Glide calls and a string join shared by several screens.
 */
public class GlideHelper {

    /**
     * A Glide request for the url; asGif loads it as an animated GIF.
     */
    public static Object load(Context context, String url, boolean asGif) {
        return asGif ? Glide.with(context).asGif().load(url) : Glide.with(context).load(url);
    }

    public static void into(RequestBuilder<?> request, ImageView imageView) {
        request.into(imageView);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
