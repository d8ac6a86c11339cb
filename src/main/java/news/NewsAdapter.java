/*
 * Backs a list with one prebuilt row view per news item: setItems replaces the items and rebuilds
 * every view, while appendItems adds items and builds views only for the new ones. The items and
 * views lists grow together, so a position indexes both, and getCount, getItem and getView all
 * read the views list. Each row is filled from its NewsItem, with its image requested from
 * NewsApi.cache.
 */
package news;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dji.vision.R;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<NewsItem> items= new ArrayList<NewsItem>();
	/**
	 * Row views built ahead of time, kept the same length as items.
	 */
	ArrayList<View> views=new ArrayList();

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private View createView(int position){
		
		View view = inflater.inflate(R.layout.item_news, null);
		ImageView image = (ImageView) view.findViewById(R.id.item_image);
		TextView name = (TextView) view.findViewById(R.id.item_name);
		TextView date = (TextView) view.findViewById(R.id.item_date);
		TextView abstr = (TextView) view.findViewById(R.id.item_abstract);

		NewsItem summary = items.get(position);

		// A non-null return is shown at once; bitmaps passed to AdapterImageCallback are set there
		// when non-null.
		Bitmap bitmap = NewsApi.cache.loadBitmap(image, summary.imageUrl, new AdapterImageCallback(this));
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		}
		name.setText(summary.name);
		date.setText(summary.date);
		abstr.setText(summary.abstractText);
		return view;
	}

	public NewsAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	public String getDetailUrl(int index){
		NewsItem summary = items.get(index);
		return summary.detailUrl;
	}

	/**
	 * Null input returns false and leaves the list untouched; otherwise items are copied, all
	 * views rebuilt, and true returned.
	 */
	public boolean setItems(ArrayList<NewsItem> summarys) {
		if (summarys != null) {
			int count = summarys.size();
			items.clear();
			items.addAll(summarys);
			System.out.println("summarys number:"+items.size());
			views.clear();
			for (int i = 0; i <count; i++) {

				views.add(createView(i));
				}
			System.out.println("views number:"+views.size());   
			
			notifyDataSetChanged();
		} else {
			return false;
		}
		return true;
	}
	  public boolean appendItems(ArrayList<NewsItem> summarys) {
		    if (summarys != null) {
		      int count = summarys.size();
		      // Builds views only for the new positions, e.g. 10 existing plus 5 new builds
		      // positions 10 to 14.
		      int start = items.size(); 
		      items.addAll(summarys);
		      int end = items.size();
		      while (start <end) {
		    	  views.add(createView(start));
		    	  start++;
		      }
		      notifyDataSetChanged();
		    } else {
		      return false;
		    }
		    return true;
		  }
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is ignored; the prebuilt row for the position is returned.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return views.get(position);
	}

}
