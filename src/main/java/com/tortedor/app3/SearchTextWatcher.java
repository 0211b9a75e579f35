/*
 * Passes the full text of a search box to SearchActivity.performSearch after each edit, so every
 * keystroke, including deletions, reruns the search; only onTextChanged does any work.
 */
package com.tortedor.app3;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // searches again on every change of the box
        activity.performSearch(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
