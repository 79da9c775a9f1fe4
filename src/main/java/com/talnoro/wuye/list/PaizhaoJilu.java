/*
 * Holds one photo-record entry as a Serializable bean: a description, an image file name, a
 * visibility flag, a photo count with its display label, and three local photo paths beside three
 * network paths. Every field is plain get/set state, and nothing here keeps the fields in step
 * with one another.
 */
package com.talnoro.wuye.list;

import java.io.Serializable;

public class PaizhaoJilu  implements Serializable{
	
	 private  String shuoming;//说明
	 private  String image_file;
	 private boolean isvisible=true;
	 /**
	  * The label text starts at a count of zero out of one. It is a separate field from pic_num,
	  * so setPic_num does not change it and callers must update both.
	  */
	 private String picture_num="拍照上传（0/1）";
	 private int pic_num=0;
	
	 
	 
	 private String pic_path1;//照片
	 private String pic_path2;
	 private String pic_path3;
	 
	 private String pic_url_path1;//图片网络路径
	 private String pic_url_path2;
	 private String pic_url_path3;

	 public String getPic_url_path3() {
		return pic_url_path3;
	}
	public void setPic_url_path3(String pic_url_path3) {
		this.pic_url_path3 = pic_url_path3;
	}
	public String getPic_url_path2() {
		return pic_url_path2;
	}
	public void setPic_url_path2(String pic_url_path2) {
		this.pic_url_path2 = pic_url_path2;
	}
	public String getPic_url_path1() {
		return pic_url_path1;
	}
	public void setPic_url_path1(String pic_url_path1) {
		this.pic_url_path1 = pic_url_path1;
	}
	public String getPic_path1() {
		return pic_path1;
	}
	public void setPic_path1(String pic_path1) {
		this.pic_path1 = pic_path1;
	}
	public String getPic_path2() {
		return pic_path2;
	}
	public void setPic_path2(String pic_path2) {
		this.pic_path2 = pic_path2;
	}
	public String getPic_path3() {
		return pic_path3;
	}
	public void setPic_path3(String pic_path3) {
		this.pic_path3 = pic_path3;
	}
	/**
	 * Only the description and image file are set here. Visibility starts true, the count starts
	 * at zero, and all six path fields start as null.
	 */
	public PaizhaoJilu( String shuoming, String image_file) {

		this.shuoming = shuoming;
		this.image_file = image_file;

	}
	 public int getPic_num() {
		return pic_num;
	}
	public void setPic_num(int pic_num) {
		this.pic_num = pic_num;
	}
	public String getPicture_num() {
		return picture_num;
	}
	 public void setPicture_num(String picture_num) {
		this.picture_num = picture_num;
	}
	public boolean isvisible() {
		 return isvisible;
	 }
	 public void setIsvisible(boolean isvisible) {
		 this.isvisible = isvisible;
	 }
	
	
	public String getShuoming() {
		return shuoming;
	}
	public void setShuoming(String shuoming) {
		this.shuoming = shuoming;
	}
	
	public String getImage_file() {
		return image_file;
	}
	public void setImage_file(String image_file) {
		this.image_file = image_file;
	}

}
