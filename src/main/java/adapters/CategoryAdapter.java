/*
 * Shows each category's title in a single-line list row; the base ArrayAdapter inflates or reuses
 * the row, and getView only replaces its text.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import model.CategoryItem;

/**
 * List rows of the categories' names.
 */
public class CategoryAdapter extends ArrayAdapter<CategoryItem> {

	public CategoryAdapter(ArrayList<CategoryItem> items, Context context) {
		super(context, android.R.layout.simple_list_item_1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// simple_list_item_1 is a bare TextView, so the cast holds; the title replaces the item's
		// toString text.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getTitle());
		return row;
	}
}
