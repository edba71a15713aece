// Fills androidx.databinding.DataBindingComponent, a class the data binding compiler normally
// generates; this app has no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
