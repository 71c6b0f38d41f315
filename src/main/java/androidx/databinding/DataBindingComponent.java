package androidx.databinding;

/**
 * The binding component that the data-binding compiler generates for an app. Every binding adapter
 * the app's bindings call is a static method, so the component has no getters.
 */
public interface DataBindingComponent {
}
