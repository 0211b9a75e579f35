/*
 * Opens ContentActivity for a tapped row of MainActivity's list, handing the row over through the
 * static ParentActivity.currentItem instead of the intent.
 */
package com.tortedor.app3;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ContentItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    ContentItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before startActivity so ContentActivity finds the item; the "subtext" extra is
        // always sent empty from here.
        ParentActivity.currentItem = activity.items.get(position);
        Intent intent = new Intent(activity.getApplicationContext(), ContentActivity.class);
        intent.putExtra("subtext", "");
        activity.startActivity(intent);
    }
}
