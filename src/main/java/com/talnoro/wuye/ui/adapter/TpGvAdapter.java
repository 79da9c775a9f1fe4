/*
 * Drives a grid of image paths with an extra add cell after the images, unless exactly nine paths
 * exist. setList must be called before the grid asks for its count. Tapping the add cell calls the
 * Add callback, and the delete button on an image cell calls Del with that cell's position; the
 * caller handles both.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnoro.wuye.cache.FinalImageLoader;
import com.xiao.xiao.R;

import java.util.List;

public class TpGvAdapter extends BaseAdapter {
	private Context context;
	private List<String>list;
	private Add add;
	private Del del;

	public void setList(List<String> list) {
		this.list = list;
	}

	public void setDel(Del del){
		this.del = del;
	}

	public void setAdd(Add add){
		this.add =add;
	}

	public TpGvAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// For example, 3 paths give 4 cells, the last of them being the add cell, while 9 paths
		// give exactly 9 cells.
		return list.size()==9? list.size(): list.size()+1;
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder vh;
		if(view==null){
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_gv_iv, null);
			vh.iv = (ImageView) view.findViewById(R.id.iv);
			vh.delete_btn = (ImageView) view.findViewById(R.id.delete_btn);
			view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}

		// the extra cell after the images is the add button
		if(list.size()!=9&&i==list.size()){
			vh.delete_btn.setVisibility(View.GONE);
			vh.iv.setImageResource(R.drawable.takephoto_shangchuan);
		}else{
			vh.delete_btn.setVisibility(View.VISIBLE);
			// A null or empty path skips the load, and the view keeps whatever image it already
			// held.
			if(list.get(i)!=null&&!list.get(i).equals("")){
				FinalImageLoader.getInstance().loadImage("http://img.example"+list.get(i),vh.iv);
			}
		}

		// Listeners are replaced on every bind so the captured position matches the current cell.
		// del must be set before any delete tap. The add cell's delete button is hidden.
		vh.delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				del.Del(i);
			}
		});

		vh.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the add cell reacts to taps on its image; image cells ignore them.
				if(list.size()!=9&&i==list.size()){
					add.Add();
				}
			}
		});

		return view;
	}

	public interface Add{
		void Add();
	}

	public interface Del{
		void Del(int i);
	}
	public class ViewHolder{
		ImageView iv;
		ImageView delete_btn;
	}
}
