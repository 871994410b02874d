/*
 * Fills a photo grid. For each cell, getView inflates a view or reuses one, sizes it from the
 * display size, and starts a GetPicture task that downloads the photo off the UI thread. The
 * ViewHolder on each cell records the position it currently shows. GetPicture sets its bitmap only
 * when that position still matches, so a recycled cell ends up showing only the image for its
 * latest item.
 */
package com.obmenix.instavalue.InstavalueComponents;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmenix.instavalue.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class PhotoAdapter extends ArrayAdapter<UserPhotos> {
	Context						mContext;
	int							displayWidth, displayHeight;
	ArrayList<UserPhotos>		items;
	/**
	 * Kept in the view's tag so a recycled view finds its ImageView without another lookup;
	 * position is rewritten on every bind.
	 */
	private static class ViewHolder {

		public int position;

		public ImageView			picture;

	}

	public boolean				canSwipeOrRemoveProgressBar;
	LayoutInflater				inflater;

	public PhotoAdapter(Context context, int textViewResourceId,
			ArrayList<UserPhotos> photos, int displayWidth, int displayHeight) {
		super(context, textViewResourceId, photos);
		mContext = context;
		items = photos;
		inflater = LayoutInflater.from(context);
		this.displayHeight = displayHeight;
		this.displayWidth = displayWidth;

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		View v = convertView;

		final UserPhotos photoURL = getItem(position);
		if (v == null) {
			viewHolder = new ViewHolder();
			v = inflater.inflate(R.layout.photo_grid_view, null);

			adjustContainer(v);
			viewHolder.picture = (ImageView) v.findViewById(R.id.my_photos_image);

			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();

			// Clears the previous item's picture so it does not show while the new download runs.
			viewHolder.picture.setImageBitmap(null);
		}

		viewHolder.position = position;

		// A new download starts on every bind, including rebinds of the same position.
		new GetPicture().execute(photoURL.photoURL, viewHolder, position);

		return v;
	}

	/**
	 * Runs only when a new cell view is inflated, and it resizes the activity's container and grid
	 * as well as the cell. On a 1080x1920 display the container is 1036x1152 with 21px margins and
	 * the columns are 518 wide. The cell is 345x384 with margins of 84 and 63, and the no-news
	 * text is hidden.
	 */
	private void adjustContainer(View convertView) {

		RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) ((Activity) mContext)
				.findViewById(R.id.my_photos_container);

		RelativeLayout.LayoutParams oneParamsToRuleThemAll = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();
		oneParamsToRuleThemAll.height = displayHeight * 60 / 100;
		oneParamsToRuleThemAll.width = displayWidth * 96 / 100;
		int originalHeight = oneParamsToRuleThemAll.height;
		int originalWidth = oneParamsToRuleThemAll.width;
		int marginSize = displayWidth * 2 / 100;
		oneParamsToRuleThemAll.setMargins(marginSize, 0, marginSize, marginSize);
		oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

		GridView gridView = (GridView) ((Activity) mContext)
				.findViewById(R.id.my_photos_gridview);
		gridView.setColumnWidth(originalWidth / 2);

		oneParamsToRuleThemAll = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
		oneParamsToRuleThemAll.height = originalHeight;
		oneParamsToRuleThemAll.width = originalWidth;
		gridView.setLayoutParams(oneParamsToRuleThemAll);

		TextView textView;
		textView = (TextView) ((Activity) mContext).findViewById(R.id.my_photos_no_news_const);
		textView.setVisibility(View.GONE);

		oneLayoutToRuleThemAll = (RelativeLayout) convertView.findViewById(R.id.one_photo_container);

		oneParamsToRuleThemAll = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();
		oneParamsToRuleThemAll.setMargins(marginSize*4, marginSize*3, marginSize*4, marginSize*3);
		oneParamsToRuleThemAll.height = originalHeight / 3;
		oneParamsToRuleThemAll.width = originalWidth / 3;
		oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

	}

	public class GetPicture extends AsyncTask<Object, Void, Bitmap> {

		int				position;

		ViewHolder	viewHolder;

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bitmap = null;
			try {
				// Arguments are positional: URL string, ViewHolder, position.
				position = Integer.parseInt(params[2].toString());

				viewHolder = (ViewHolder) params[1];
				InputStream in = new java.net.URL((String) params[0]).openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();

			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap bmp) {
			// A failed download yields null and leaves the cell empty.
			if (bmp != null) {
				super.onPostExecute(bmp);
				

				// Skips the bitmap if the holder has since been bound to another position.
				if (viewHolder.position == position) {
					int originalHeight = displayHeight * 60 / 100;
					int originalWidth = displayWidth * 96 / 100;
					// Scaled to the same third-of-container size that adjustContainer gives the
					// cell.
					Bitmap bitmap = Bitmap.createScaledBitmap(bmp, originalWidth / 3, originalHeight / 3, false);

					viewHolder.picture.setImageBitmap(bitmap);
				}
			}
		}

	}

}
