package androidx.databinding;

/**
 * What the data-binding compiler generates for an app with no binding adapters: an empty
 * component (this build runs no annotation processor).
 */
public interface DataBindingComponent {
}
