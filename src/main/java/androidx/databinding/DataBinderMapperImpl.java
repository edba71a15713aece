package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name; data binding's compiler normally generates it. It
 * merges the app's mapper, which itself brings in the library adapters' one.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zensatia.DataBinderMapperImpl());
    }
}
