package androidx.databinding;

// What the data binding compiler generates in the app: the merged mapper DataBindingUtil instantiates.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.sw.chatgpt.DataBinderMapperImpl());
  }
}
