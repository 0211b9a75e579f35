/*
 * UI-thread step run for RssLoadTask: wraps the activity's current items in a new MenuAdapter,
 * attaches it to the list and shows a success toast.
 */
package com.tortedor.app3;

import android.widget.Toast;

import adapter.MenuAdapter;

class UpdateSuccessRunnable implements Runnable {
    final RssLoadTask parent;

    UpdateSuccessRunnable(RssLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // A new adapter is built on each run, so the list shows the items as they stand when this
        // runs.
        parent.activity.adapter = new MenuAdapter(parent.activity.items, parent.activity.getApplicationContext());
        parent.activity.list.setAdapter(parent.activity.adapter);
        parent.activity.adapter.notifyDataSetChanged();
        Toast.makeText(parent.activity.getApplicationContext(), parent.activity.getString(R.string.update_successfulled), Toast.LENGTH_LONG).show();
    }
}
