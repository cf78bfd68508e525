// Stub: shrunk name androidx.lifecycle.t for AndroidX's MutableLiveData (a plain subclass).
package androidx.lifecycle;

public class t<T> extends MutableLiveData<T> {
}
