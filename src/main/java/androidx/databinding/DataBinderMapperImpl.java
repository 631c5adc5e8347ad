/*
 * Registers AppDataBinderMapper so data binding can turn layout ids into bindings.
 */
package androidx.databinding;

// 데이터 바인딩 매퍼 (DataBindingUtil 이 생성)
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new databinding.AppDataBinderMapper());
    }
}
