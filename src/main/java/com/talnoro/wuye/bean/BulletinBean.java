/*
 * Plain serializable holder for one bulletin entry, filled directly through its public fields by
 * the bulletin parsers.
 */
package com.talnoro.wuye.bean;

public class BulletinBean extends BaseBean {
	// 公告Id
	public int iNoticeId;
	// 公告内容
	public String sContent;
	// 公告标题
	public String sTitle;
	// 公告显示图片
	public String sImgPath;
	/**
	 * Only BulletinListBean reads this from the iView key; the detail parser leaves it at 0.
	 */
	public int iView;
	// 发布时间
	public long dtInsert;

	@Override
	public String toString() {
		return "BulletinBean [iNoticeId=" + iNoticeId + ", sContent="
				+ sContent + ", sTitle=" + sTitle + ", sImgPath=" + sImgPath
				+ ", iView=" + iView + ", dtInsert=" + dtInsert + "]";
	}

	
}
