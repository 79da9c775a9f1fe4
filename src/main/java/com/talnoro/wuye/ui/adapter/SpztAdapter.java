/*
 * Shows one line of text for each entry of a Spzt object, which carries two alternative lists,
 * resultlist and vip_list. While resultlist is non-null, the count, the items and the rows all
 * come from it and vip_list is ignored. When resultlist is null, vip_list is used instead, so at
 * least one of the two must be non-null. Spzt's add methods put a new entry at the front of
 * whichever list exists.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xiao.xiao.R;

import java.util.List;

public class SpztAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Shared with the caller. Changes made through Spzt's add or remove methods appear only after
	 * the adapter is told that its data changed.
	 */
	private Spzt spztbena;

	public SpztAdapter(Context context,Spzt spztbena) {
		this.context = context;
		this.spztbena = spztbena;
	}

	@Override
	public int getCount() {
		// Picks the same list as getItem and getView, so a null resultlist makes vip_list the
		// source even when vip_list is empty.
		return spztbena.getResultlist() == null? spztbena.getVip_list().size():spztbena.getResultlist().size();
	}

	@Override
	public Object getItem(int i) {
		return spztbena.getResultlist()==null?spztbena.getVip_list().get(i):spztbena.getResultlist().get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		//view绑定
		ViewHolder vh;
		if(view == null){
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item3, null);
			vh.tv = (TextView) view.findViewById(R.id.item3_tv);
			view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}
		// Each field check overwrites the text, so the last non-null field in the order value,
		// descrip, empName, name, grp_name, wh_name wins; an entry with both name and grp_name
		// shows grp_name. If all of them are null, the text stays as the recycled row left it.
		if(spztbena.getResultlist()!=null){
			/*
			 * 赋值
			 */

			if(spztbena.getResultlist().get(i).getValue() != null){
				vh.tv.setText(spztbena.getResultlist().get(i).getValue());
			}
			if(spztbena.getResultlist().get(i).getDescrip() != null){
				vh.tv.setText(spztbena.getResultlist().get(i).getDescrip());
			}
			if(spztbena.getResultlist().get(i).getEmpName() != null){
				vh.tv.setText(spztbena.getResultlist().get(i).getEmpName());
			}
			if(spztbena.getResultlist().get(i).getName() != null){
				vh.tv.setText(spztbena.getResultlist().get(i).getName());
			}
			if(spztbena.getResultlist().get(i).getGrp_name() != null){
				vh.tv.setText(spztbena.getResultlist().get(i).getGrp_name());
			}
			if(spztbena.getResultlist().get(i).getWh_name() != null){
				vh.tv.setText(spztbena.getResultlist().get(i).getWh_name());
			}

		}else if(spztbena.getResultlist()==null || spztbena.getResultlist().size()==0){
			// The entry's vip_star is stored as the TextView's tag so that it can be read back
			// from the view later.
			vh.tv.setText(spztbena.getVip_list().get(i).getVip_name());
			vh.tv.setTag(spztbena.getVip_list().get(i).getVip_star());
		}
		return view;
	}


	public class ViewHolder {
		TextView tv;
	}

	/**
	 * Holds a status string and two entry lists; the adapter relies on resultlist being null to
	 * switch to vip_list.
	 */
	public class Spzt{
		String ret_status;
		List<resultlist> resultlist;
		List<vip_list> vip_list;

		/**
		 * Inserts at index 0 so the new entry shows first, and does nothing when vip_list is null.
		 * The id becomes vip_star through the constructor's first parameter.
		 */
		public void addVipItem1(String id,String name){
			if(vip_list!=null){
				vip_list.add(0,new vip_list(id,name));
			}
		}

		/**
		 * Builds an entry carrying only grp_name and seq_id and puts it first. When resultlist is
		 * null, the entry is built and then discarded. In getView such an entry shows its
		 * grp_name, since its other text fields are null.
		 */
		public void addResultItem1(String id,String name){
			resultlist res = new resultlist();
			res.setGrp_name(name);
			res.setSeq_id(id);
			if(resultlist!=null){
				resultlist.add(0,res);
			}
		}

		/**
		 * Removes by index from resultlist, which must be non-null, with i between 0 and size
		 * minus 1; otherwise an exception is thrown.
		 */
		public void removelist(int i){
			resultlist.remove(i);
		}

		public List<vip_list> getVip_list() {
			return vip_list;
		}

		public void setVip_list(List<vip_list> vip_list) {
			this.vip_list = vip_list;
		}

		/**
		 * Extends resultlist, so a vip entry also carries every resultlist field, though the
		 * adapter reads only vip_name and vip_star from it.
		 */
		public class vip_list extends resultlist{
			String vip_name;
			String num1;
			String str1;
			boolean select = false;
			String seller_id;
			String vip_star;
			String vip_remark;

			/**
			 * The parameters come in star, name order.
			 */
			public vip_list(String vip_star,String vip_name){
				this.vip_name = vip_name;
				this.vip_star = vip_star;
			}

			public boolean isSelect() {
				return select;
			}

			public void setSelect(boolean select) {
				this.select = select;
			}

			public String getVip_name() {
				return vip_name;
			}

			public void setVip_name(String vip_name) {
				this.vip_name = vip_name;
			}
			public String getNum1() {
				return num1;
			}
			public void setNum1(String num1) {
				this.num1 = num1;
			}
			public String getStr1() {
				return str1;
			}
			public void setStr1(String str1) {
				this.str1 = str1;
			}
			public String getSeller_id() {
				return seller_id;
			}
			public void setSeller_id(String seller_id) {
				this.seller_id = seller_id;
			}
			public String getVip_star() {
				return vip_star;
			}
			public void setVip_star(String vip_star) {
				this.vip_star = vip_star;
			}

			public String getVip_remark() {
				return vip_remark;
			}

			public void setVip_remark(String vip_remark) {
				this.vip_remark = vip_remark;
			}
		}

		/**
		 * One entry of resultlist; any subset of its text fields may be set, and getView's
		 * overwrite order decides which one is displayed.
		 */
		public class resultlist{
			String value;
			String cat_id;
			String descrip;
			String acctType;
			String name;
			String id;
			String empNo;
			String empName;
			String seq_id;
			String grp_name;
			boolean isselect = false;
			String wh_id;
			String wh_name;

			public String getWh_id() {
				return wh_id;
			}
			public void setWh_id(String wh_id) {
				this.wh_id = wh_id;
			}
			public String getWh_name() {
				return wh_name;
			}
			public void setWh_name(String wh_name) {
				this.wh_name = wh_name;
			}
			public String getCat_id() {
				return cat_id;
			}
			public void setCat_id(String cat_id) {
				this.cat_id = cat_id;
			}
			public boolean isselect() {
				return isselect;
			}

			public void setIsselect(boolean isselect) {
				this.isselect = isselect;
			}

			public String getSeq_id() {
				return seq_id;
			}

			public void setSeq_id(String seq_id) {
				this.seq_id = seq_id;
			}

			public String getGrp_name() {
				return grp_name;
			}

			public void setGrp_name(String grp_name) {
				this.grp_name = grp_name;
			}

			public String getEmpNo() {
				return empNo;
			}

			public void setEmpNo(String empNo) {
				this.empNo = empNo;
			}

			public String getEmpName() {
				return empName;
			}

			public void setEmpName(String empName) {
				this.empName = empName;
			}

			public String getAcctType() {
				return acctType;
			}

			public void setAcctType(String acctType) {
				this.acctType = acctType;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getDescrip() {
				return descrip;
			}

			public void setDescrip(String descrip) {
				this.descrip = descrip;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

		}
		public List<resultlist> getResultlist() {
			return resultlist;
		}
		public void setResultlist(List<resultlist> resultlist) {
			this.resultlist = resultlist;
		}

		public String getRet_status() {
			return ret_status;
		}

		public void setRet_status(String ret_status) {
			this.ret_status = ret_status;
		}

	}

	public interface Call {
		void get(String id, String value);
	}

}
