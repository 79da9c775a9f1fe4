package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talnoro.wuye.ui.widget.ContactItemInterface;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of the letter-indexed list. The given list is sorted in place by index key (A to Z, then
 * "#" for keys that do not start with a letter), so the caller's list and the rows keep the same
 * positions. Each row shows its name (R.id.textView) and, when it is the first of its letter, the
 * letter (R.id.sectionTextView).
 */
public class CityAdapter extends ArrayAdapter<ContactItemInterface> implements SectionIndexer {
	private int resource;
	private List<String> sections = new ArrayList<String>();
	private List<Integer> sectionStarts = new ArrayList<Integer>();

	public CityAdapter(Context context, int resource, List<ContactItemInterface> items) {
		super(context, resource, items);
		this.resource = resource;
		Collections.sort(items, new Comparator<ContactItemInterface>() {
			@Override
			public int compare(ContactItemInterface a, ContactItemInterface b) {
				String sa = sectionOf(a);
				String sb = sectionOf(b);
				if (!sa.equals(sb)) {
					// "#" sorts after the letters.
					return sa.equals("#") ? 1 : sb.equals("#") ? -1 : sa.compareTo(sb);
				}
				return a.getItemForIndex().compareTo(b.getItemForIndex());
			}
		});
		for (int i = 0; i < items.size(); i++) {
			String section = sectionOf(items.get(i));
			if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(section)) {
				sections.add(section);
				sectionStarts.add(i);
			}
		}
	}

	private static String sectionOf(ContactItemInterface item) {
		String key = item.getItemForIndex();
		char first = key == null || key.length() == 0 ? '#' : Character.toUpperCase(key.charAt(0));
		return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		ContactItemInterface item = getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.textView);
		TextView section = (TextView) convertView.findViewById(R.id.sectionTextView);
		name.setText(item.getDisplayInfo());
		int sectionIndex = getSectionForPosition(position);
		if (sectionStarts.get(sectionIndex) == position) {
			section.setText(sections.get(sectionIndex));
			section.setVisibility(View.VISIBLE);
		} else {
			section.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		if (sectionStarts.isEmpty()) {
			return 0;
		}
		return sectionStarts.get(Math.max(0, Math.min(sectionIndex, sectionStarts.size() - 1)));
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = 0;
		while (section + 1 < sectionStarts.size() && sectionStarts.get(section + 1) <= position) {
			section++;
		}
		return section;
	}
}
