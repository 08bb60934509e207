package unnamed;

/**
 * As MeErrorConsumer, for another of the "my" tab's loads.
 */
public class MessageErrorConsumer extends MeErrorConsumer {
    public static final MessageErrorConsumer INSTANCE = new MessageErrorConsumer();
}
