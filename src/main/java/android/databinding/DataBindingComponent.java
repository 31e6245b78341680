package android.databinding;

/**
 * Holder of the binding adapters that the layouts use; this app's layouts use none.
 */
public interface DataBindingComponent {
}
