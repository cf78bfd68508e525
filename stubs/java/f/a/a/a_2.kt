// Stub: shrunk name f.a.a.a_2 for the PIN entry view that ActivityScopeModule hands to PinEntryWrapper;
// a typealias of android.widget.EditText.
package f.a.a

typealias a_2 = android.widget.EditText
