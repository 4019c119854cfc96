/*
 * Serves a list view from the shared AppState.items list rather than from a list of its own,
 * reading its size, items and titles afresh on every call. A screen must therefore fill
 * AppState.items before it sets this adapter and call notifyDataSetChanged after changing the
 * list. Each row is the index_row layout, used directly as a TextView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.helper.AppState;
import noble.marathibhajansangrah.R;

/**
 * One row per item of AppState.items, showing its title.
 */
public class IndexAdapter extends BaseAdapter {
	/**
	 * Built once from the constructor's context and reused for every row.
	 */
	LayoutInflater inflater;
	
	public IndexAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * One segment of FavIndexScreen.buildFavKey.
	 */
	public static String extendKey(String str){
		// Returns a new string with the fixed segment appended and leaves the argument unchanged.
		return str.concat("bha");
	}
	
	@Override
	public int getCount() {
		return AppState.items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return AppState.items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so pick in AppRun passes the position as both position
		// and id.
		return position;
	}
	
	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// A recycled row is reused as it is. Only a missing row is inflated, with attachToRoot
		// false so the list view attaches it.
		if(row == null)
			row = inflater.inflate(R.layout.index_row, parent, false);
		((TextView) row).setText(AppState.items.get(position).getTitle());
		return row;
	}
}
