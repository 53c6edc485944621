/*
 * A merged mapper whose only setup is handing the app's package name to addMapper in its
 * package-private constructor.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates, which the Android Gradle plugin generates for an app: it
 * hands on to the app's own mapper, com.caltavex.lgremoteapp.DataBinderMapperImpl, loaded by its
 * package name on the first lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.caltavex.lgremoteapp");
    }
}
