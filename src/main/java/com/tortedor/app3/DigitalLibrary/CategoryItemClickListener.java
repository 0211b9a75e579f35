/*
 * Handles a tap on a category row. It records the chosen item, its title and its position on the
 * activity, and updates the static category path. It then goes one level deeper: a row without a
 * link opens another BookCategoryActivity at level + 1, and a row with a link opens
 * ShelfbooksActivity with that link as its feed.
 */
package com.tortedor.app3.DigitalLibrary;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final BookCategoryActivity activity;

    CategoryItemClickListener(BookCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position serves as the category id for this level; levels 2 to 5 store it in
        // the matching static field and clear the deeper ones, other levels store nothing.
        activity.selectedItem = activity.items.get(position);
        activity.title = activity.items.get(position).getTitle();
        activity.subCategoryId = position;
        switch (activity.level) {
            case 2:
                BookCategoryActivity.categoryOneId = position;
                // Example: a tap on position 3 at level 2 sets categoryOneId to 3 and the three
                // deeper ids to -1. Any path left from an earlier branch is then not reused.
                BookCategoryActivity.categoryTwoId = BookCategoryActivity.categoryThreeId = BookCategoryActivity.categoryFourId = -1;
                break;
            case 3:
                BookCategoryActivity.categoryTwoId = position;
                BookCategoryActivity.categoryThreeId = BookCategoryActivity.categoryFourId = -1;
                break;
            case 4:
                BookCategoryActivity.categoryThreeId = position;
                BookCategoryActivity.categoryFourId = -1;
                break;
            case 5:
                BookCategoryActivity.categoryFourId = position;
                break;
        }
        String rssUrl = activity.items.get(position).getLink();
        // A null link marks a subcategory node, so the next screen is another list, not a shelf.
        if (rssUrl == null) {
            Intent i = new Intent(activity.getApplicationContext(), BookCategoryActivity.class);
            i.putExtra("level", activity.level + 1);
            i.putExtra("id", activity.items.get(position).getId());
            i.putExtra("titlepart", activity.title);
            activity.startActivity(i);
            return;
        }
        // selectedItem was set above from the same position, so this id is the tapped item's id.
        // The shelf also gets the activity's tableName.
        Intent in = new Intent(activity.getApplicationContext(), ShelfbooksActivity.class);
        in.putExtra("rss", rssUrl);
        in.putExtra("tbl", activity.tableName);
        in.putExtra("id", activity.selectedItem.getId());
        in.putExtra("titlepart", activity.title);
        activity.startActivity(in);
    }
}
