// Stand-in for androidx.databinding (databinding-runtime, not served): the binding adapters' owner.
package androidx.databinding;

public interface DataBindingComponent {}
