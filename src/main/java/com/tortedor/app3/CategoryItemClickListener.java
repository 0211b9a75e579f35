/*
 * Handles a tap on a category row by recording the chosen row on the owning CategoryListView and
 * keeping its position in the static slot for the current level, then starting one of four
 * screens. A row with no link opens another CategoryListView one level deeper. A "ref" link at
 * level 2 opens QuestionActivity, and any other link opens MainActivity with that link as the
 * feed. The linkless row at position 1 of level 1 opens VitrineActivity.
 */
package com.tortedor.app3;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryListView categoryList;

    CategoryItemClickListener(CategoryListView categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedItem, titlePart and selectedPosition are written before any screen starts,
        // because the MainActivity branch below reads the id back from selectedItem.
        categoryList.selectedItem = categoryList.categoryItems.get(position);
        categoryList.titlePart = categoryList.categoryItems.get(position).getTitle();
        categoryList.selectedPosition = position;
        // Only levels 1 to 5 have a static slot; any other level stores no position.
        switch (categoryList.level) {
            case 1:
                CategoryListView.categoryOnePosition = position;
                break;
            case 2:
                CategoryListView.categoryTwoPosition = position;
                break;
            case 3:
                CategoryListView.categoryThreePosition = position;
                break;
            case 4:
                CategoryListView.categoryFourPosition = position;
                break;
            case 5:
                CategoryListView.categoryFivePosition = position;
        }
        String link = categoryList.categoryItems.get(position).getLink();
        Intent intent;
        // the second item of the first level opens the showcase screen when it has no link
        if ((link != null && !link.equals("")) || (position != 1 || categoryList.level != 1)) {
            if (link == null || link.equals("")) {
                intent = new Intent(categoryList.getApplicationContext(), CategoryListView.class);
                // The child list gets the next level (tapping at level 1 sends 2) and the tapped
                // row's id and title part.
                intent.putExtra("level", categoryList.level + 1);
                intent.putExtra("id", categoryList.categoryItems.get(position).getId());
                intent.putExtra("titlepart", categoryList.titlePart);
                categoryList.startActivity(intent);
                // Returns because this screen is already started; without the return the final
                // startActivity would be reached with this intent and open it a second time.
                return;
            } else if (link.equals("ref") && categoryList.level == 2) {
                intent = new Intent(categoryList.getApplicationContext(), QuestionActivity.class);
                categoryList.startActivity(intent);
                // Same early return as above, here for QuestionActivity, which gets no extras.
                return;
            } else {
                intent = new Intent(categoryList.getApplicationContext(), MainActivity.class);
                intent.putExtra("rss", link);
                intent.putExtra("tbl", categoryList.table);
                intent.putExtra("id", categoryList.selectedItem.getId());
                intent.putExtra("titlepart", categoryList.titlePart);
            }
        } else {
            intent = new Intent(categoryList.getApplicationContext(), VitrineActivity.class);
        }
        categoryList.startActivity(intent);
    }
}
