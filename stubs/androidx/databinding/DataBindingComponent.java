// Stand-in for androidx.databinding's runtime (not served by any registry).
package androidx.databinding;

public interface DataBindingComponent {
}
