package unnamed;

/**
 * As MeErrorConsumer, for another of the "my" tab's loads.
 */
public class BaseDataErrorConsumer extends MeErrorConsumer {
    public static final BaseDataErrorConsumer INSTANCE = new BaseDataErrorConsumer();
}
