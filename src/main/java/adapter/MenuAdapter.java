package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import model.BookItem;

/**
 * List rows of the items' titles. It works on the given list itself, so clear() empties it.
 */
public class MenuAdapter extends ArrayAdapter<BookItem> {

	public MenuAdapter(ArrayList<BookItem> items, Context context) {
		super(context, android.R.layout.simple_list_item_1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getTitle());
		return row;
	}
}
