/*
 * Opens ContentActivity for a tapped search result. The item is passed through the static
 * ParentActivity.currentItem, which is set before the activity starts. The normalized search text
 * goes as the "subtext" extra.
 */
package com.tortedor.app3;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;
    SearchItemClickListener(SearchActivity activity){
        this.activity=activity;
    }
    @Override

    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        ParentActivity.currentItem = activity.items.get(position);
        Intent i = new Intent(activity.getApplicationContext(), ContentActivity.class);
        i.putExtra("subtext", activity.normalizeArabicChars(activity.searchbox.getText().toString()));
        activity.startActivity(i);
    }
}
