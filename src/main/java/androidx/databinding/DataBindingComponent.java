package androidx.databinding;

/**
 * The component that data binding hands to each binding. The Android Gradle plugin generates it for
 * an app; this app's bindings take no binding adapters from it, so it is empty.
 */
public interface DataBindingComponent {
}
