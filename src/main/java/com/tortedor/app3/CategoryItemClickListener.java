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
        categoryList.selectedItem = categoryList.categoryItems.get(position);
        categoryList.titlePart = categoryList.categoryItems.get(position).getTitle();
        categoryList.selectedPosition = position;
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
        String str = categoryList.categoryItems.get(position).getLink();
        categoryList.prefs.getString("language", null);
        Intent intent;
        // the second item of the first level opens the showcase screen when it has no link
        if ((str != null && !str.equals("")) || (position != 1 || categoryList.level != 1)) {
            Intent intent2;
            if (str == null || str.equals("")) {
                intent2 = new Intent(categoryList.getApplicationContext(), CategoryListView.class);
                intent2.putExtra("level", categoryList.level + 1);
                intent2.putExtra("id", categoryList.categoryItems.get(position).getId());
                intent2.putExtra("titlepart", categoryList.titlePart);
                categoryList.startActivity(intent2);
                return;
            } else if (str.equals("ref") && categoryList.level == 2) {
                intent2 = new Intent(categoryList.getApplicationContext(), QuestionActivity.class);
                categoryList.startActivity(intent2);
                return;
            } else {
                intent = new Intent(categoryList.getApplicationContext(), MainActivity.class);
                intent.putExtra("rss", str);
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
