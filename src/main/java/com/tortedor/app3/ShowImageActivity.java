/*
 * Shows the image of the item held in ParentActivity.currentItem, with Picasso loading its image
 * link into the layout's image view; currentItem must be set before this screen opens.
 */
package com.tortedor.app3;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

public class ShowImageActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_show_image);

		ImageView imageView = (ImageView) findViewById(R.id.imageView);


		String imageLink = ParentActivity.currentItem.getImageLink();
		Picasso.with(getApplicationContext())
		.load(imageLink)
		.into(imageView);
	}

}
