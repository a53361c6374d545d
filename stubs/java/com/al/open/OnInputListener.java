// Stand-in for the SplitEditTextView library's OnInputListener (not served by the registry): only the
// members the app calls.
package com.al.open;

public abstract class OnInputListener {
    /** Called once the last box is filled, with the whole input. */
    public abstract void onInputFinished(String content);

    /** Called on every change of the input. */
    public void onInputChanged(String text) {
    }
}
