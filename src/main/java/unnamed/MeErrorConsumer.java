package unnamed;

import com.client.ytkorean.library_base.utils.LogUtil;

import io.reactivex.functions.Consumer;

/**
 * A background load of the "my" tab failed: the error is logged and the tab keeps what it shows.
 */
public class MeErrorConsumer implements Consumer<Throwable> {
    public static final MeErrorConsumer INSTANCE = new MeErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        LogUtil.e(getClass().getSimpleName(), throwable.getMessage());
    }
}
