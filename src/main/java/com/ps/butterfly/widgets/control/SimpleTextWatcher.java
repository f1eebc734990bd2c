/*
 * Reduces TextWatcher to a single after-change callback. The before and during hooks do nothing,
 * and afterTextChanged calls both of the listener's methods, onTextChanged first.
 */
package com.ps.butterfly.widgets.control;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框文字变化监听，只把变化后的内容交给 TextChangeListener
 */
public class SimpleTextWatcher implements TextWatcher {

    private TextChangeListener listener;

    public SimpleTextWatcher(TextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both methods receive the same Editable. Editing it here fires this watcher again.
        listener.onTextChanged(s);
        listener.afterTextChanged(s);
    }

    /**
     * 两个回调都在文字改变之后调用，按需重写其一
     */
    public abstract static class TextChangeListener {
        public void onTextChanged(Editable s) {
        }

        public void afterTextChanged(Editable s) {
        }
    }
}
