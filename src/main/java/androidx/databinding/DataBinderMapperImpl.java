package androidx.databinding;

/**
 * The root mapper DataBindingUtil loads, as the data-binding compiler generates it: it holds the
 * app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.velridex.client.DataBinderMapperImpl());
    }
}
