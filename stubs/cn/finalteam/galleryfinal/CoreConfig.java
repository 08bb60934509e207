// Stand-in for GalleryFinal (the fork with video and mime-type support, cn.finalteam.galleryfinal; not served here):
// only the members this app calls.
package cn.finalteam.galleryfinal;

import android.content.Context;

/** What GalleryFinal.init needs: the context the picker is started from. */
public class CoreConfig {
    private final Context context;

    private CoreConfig(Builder builder) {
        context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
