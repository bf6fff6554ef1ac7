/*
 * Data holder for a service contract record: string codes for status, template, service and
 * provider, text for general terms and approval flow, a template URL and two timestamps, each with
 * a plain getter and setter. It extends QueryModel with itself as the type argument.
 */
package com.solvano.xqzxapp.bean;

import com.solvano.xqzxapp.tool.reponse.QueryModel;

import java.time.LocalDateTime;

public class ContractBean extends QueryModel<ContractBean> {

	/**
	 * 合同状态,(1,服务购买未填写合同；1-1服务购买已填写未提交合同，2，提交合同，待审批；3，合同审批中，4，合同审批通过；5，合同审批不通过；6，服务上架)
	 */
	private String contractStatus;

	/**
	 * 模板编号
	 */
	private String modelNo;

	/**
	 * 服务编号
	 */
	private String serveNo;

	/**
	 * 服务商编号
	 */
	private String isvNo;

	/**
	 * 通用条款
	 */
	private String componentContent;
	/**
	 * 审批流程
	 */
	private String approveContent;
	/**
	 * 模板下载地址
	 */
	private String templateUrl;

	/**
	 * createTime and updateTime are LocalDateTime values, with no time zone or offset attached.
	 */
	private LocalDateTime createTime;


	private LocalDateTime updateTime;

	public String getContractStatus() {
		return contractStatus;
	}

	public void setContractStatus(String contractStatus) {
		this.contractStatus = contractStatus;
	}

	public String getModelNo() {
		return modelNo;
	}

	public void setModelNo(String modelNo) {
		this.modelNo = modelNo;
	}

	public String getServeNo() {
		return serveNo;
	}

	public void setServeNo(String serveNo) {
		this.serveNo = serveNo;
	}

	public String getIsvNo() {
		return isvNo;
	}

	public void setIsvNo(String isvNo) {
		this.isvNo = isvNo;
	}

	public String getComponentContent() {
		return componentContent;
	}

	public void setComponentContent(String componentContent) {
		this.componentContent = componentContent;
	}

	public String getApproveContent() {
		return approveContent;
	}

	public void setApproveContent(String approveContent) {
		this.approveContent = approveContent;
	}

	public String getTemplateUrl() {
		return templateUrl;
	}

	public void setTemplateUrl(String templateUrl) {
		this.templateUrl = templateUrl;
	}

	public LocalDateTime getCreateTime() {
		return createTime;
	}

	public void setCreateTime(LocalDateTime createTime) {
		this.createTime = createTime;
	}

	public LocalDateTime getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(LocalDateTime updateTime) {
		this.updateTime = updateTime;
	}
}
