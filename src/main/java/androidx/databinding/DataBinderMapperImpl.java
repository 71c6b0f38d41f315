package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates: the data-binding compiler generates it for the app.
 * It merges the app's own mapper, which in turn adds the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixvonor.elvoro.DataBinderMapperImpl());
  }
}
