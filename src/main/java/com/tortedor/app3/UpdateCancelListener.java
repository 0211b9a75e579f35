/*
 * "No" button of the update prompt; closes the dialog kept in CategoryListView.updateDialog and
 * opens nothing.
 */
package com.tortedor.app3;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {
    final UpdateDialogRunnable parent;

    UpdateCancelListener(UpdateDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.parent.categoryList.updateDialog.dismiss();
    }
}
