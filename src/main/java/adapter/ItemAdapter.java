/*
 * Fills the favourites grid from a list the caller owns. Each cell's image is looked up by name at
 * run time, so the database can name a drawable without the code holding its id. A cell is
 * inflated only when the grid has none to recycle, and its image and title are set again on every
 * call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import noble.marathibhajansangrah.ListItem;
import noble.marathibhajansangrah.R;

/**
 * Cells of the favourites grid: the item's image, named by getImage(), above its title.
 */
public class ItemAdapter extends BaseAdapter {
	Context context;
	/**
	 * Kept by reference, not copied, so changes the caller makes to its list show on the next
	 * getView. The caller then has to call notifyDataSetChanged.
	 */
	ArrayList<ListItem> items;
	
	public ItemAdapter(Context context, ArrayList<ListItem> items){
		this.context = context;
		this.items = items;
	}
	
	/**
	 * The first segment of FavIndexScreen.buildFavKey.
	 */
	public static String keyPrefix(){
		// Returns a fixed segment, the starting value that the other key segments are appended to.
		return "nobl";
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View cell, ViewGroup parent) {
		// Reused cells keep their old image and title until the two setters below overwrite them.
		if(cell == null)
			cell = LayoutInflater.from(context).inflate(R.layout.fav_index_cell, parent, false);
		ListItem item = items.get(position);
		// getIdentifier returns 0 when no drawable has that name, so a wrong image name in the
		// data gives id 0 instead of an exception here.
		int id = context.getResources().getIdentifier(item.getImage(), "drawable", context.getPackageName());
		((ImageView) cell.findViewById(R.id.cell_img)).setImageResource(id);
		((TextView) cell.findViewById(R.id.cell_title)).setText(item.getTitle());
		return cell;
	}
}
