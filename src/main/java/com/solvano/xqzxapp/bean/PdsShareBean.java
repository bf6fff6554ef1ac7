/*
 * Data holder for one share record: owner and tenant codes, the picked file name, and the share
 * name, id and password. It also holds two int switches for download and pick, creator details, a
 * creation time, a string id and a pick status. Each field has a plain getter and setter, and the
 * class extends QueryModel with itself as the type argument.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.time.LocalDateTime;

public class PdsShareBean extends QueryModel<PdsShareBean> {

	/**
	 * Numeric id held as a long; strId holds the separate business id as a string.
	 */
	private long id;
	/**
	 * isv的id
	 */
	private String isvNo;

	/**
	 * 租户的即usercode
	 */
	private String tenantNo;

	/**
	 * pick的文件名
	 */
	private String pickFile;

	/**
	 * 分享名称
	 */
	private String shareName;
	/**
	 * 分享id
	 */
	private String shareId;
	/**
	 * 分享密码
	 */
	private String sharePwd;

	/**
	 * enableDownload, like enablePick, is an int switch whose values the class does not check.
	 */
	private int enableDownload;
	/**
	 * 拾取的功能开关
	 */
	private int enablePick;
	/**
	 * 创建人
	 */
	private String createrNo;
	/**
	 * 创建人的名字
	 */
	private String createrName;
	/**
	 * 创建时间
	 */
	private LocalDateTime createTime;
	/**
	 * 业务id
	 */
	private String strId;

	/**
	 * The codes are the ones listed beside it, 0 to 3. Nothing here keeps the value in that range,
	 * and a fresh object starts at 0, meaning not yet picked.
	 */
	private int pickStatus;//0--没有拾取，1--拾取失败，2--拾取成功,3--失败需要建文件夹


	public int getPickStatus() {
		return pickStatus;
	}

	public void setPickStatus(int pickStatus) {
		this.pickStatus = pickStatus;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getIsvNo() {
		return isvNo;
	}

	public void setIsvNo(String isvNo) {
		this.isvNo = isvNo;
	}

	public String getTenantNo() {
		return tenantNo;
	}

	public void setTenantNo(String tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getPickFile() {
		return pickFile;
	}

	public void setPickFile(String pickFile) {
		this.pickFile = pickFile;
	}

	public String getShareName() {
		return shareName;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public String getShareId() {
		return shareId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public String getSharePwd() {
		return sharePwd;
	}

	public void setSharePwd(String sharePwd) {
		this.sharePwd = sharePwd;
	}

	public int getEnableDownload() {
		return enableDownload;
	}

	public void setEnableDownload(int enableDownload) {
		this.enableDownload = enableDownload;
	}

	public int getEnablePick() {
		return enablePick;
	}

	public void setEnablePick(int enablePick) {
		this.enablePick = enablePick;
	}

	public String getCreaterNo() {
		return createrNo;
	}

	public void setCreaterNo(String createrNo) {
		this.createrNo = createrNo;
	}

	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	public LocalDateTime getCreateTime() {
		return createTime;
	}

	public void setCreateTime(LocalDateTime createTime) {
		this.createTime = createTime;
	}

	public String getStrId() {
		return strId;
	}

	public void setStrId(String strId) {
		this.strId = strId;
	}
}
