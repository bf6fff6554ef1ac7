/*
 * Node of a service category tree: each node holds its own id, parent id, level, leaf and enabled
 * flags, a string id, a checked flag and a list of child nodes. addChild and merageChild grow that
 * list and return the node itself so calls can be chained.
 */
package com.solvano.xqzxapp.bean;

import java.util.ArrayList;
import java.util.List;

public class ServeCategoryTree {

	private long id;
	/**
	 * 服务分类树名字
	 */
	private String categoryName;

	/**
	 * 服务分类父id
	 */
	private long fatherId;
	/**
	 * 是否启用
	 */
	private int enabled;

	private int level;

	private int leafNode;

	/**
	 * 子节点
	 */
	public List<ServeCategoryTree> children;

	/**
	 * 服务分类树字符串id
	 */
	private String strId;

	/**
	 * 默认不选择
	 */
	private boolean isChecked;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public ServeCategoryTree addChild(ServeCategoryTree e){
		List<ServeCategoryTree> nodeAttrRoots = this.children;
		if(nodeAttrRoots==null){
			nodeAttrRoots = new ArrayList<>() ;
		}
		this.children = nodeAttrRoots ;

		nodeAttrRoots.add(e);
		return this;
	}

	/**
	 * Appends the other node's children, not the node itself: a node with [A] merged with a node
	 * holding [B, C] ends with [A, B, C]. The child objects are shared and duplicates are kept. A
	 * null argument or null child list only makes sure this node has a list.
	 */
	public ServeCategoryTree merageChild(ServeCategoryTree serveCategoryTos){
		List<ServeCategoryTree> nodeAttrRoots = this.children;
		if(nodeAttrRoots==null){
			nodeAttrRoots = new ArrayList<>() ;
		}
		this.children = nodeAttrRoots ;
		if(serveCategoryTos!=null && serveCategoryTos.children!=null){
			nodeAttrRoots.addAll(serveCategoryTos.children);
		}

		return this;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLeafNode() {
		return leafNode;
	}

	public void setLeafNode(int leafNode) {
		this.leafNode = leafNode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public long getFatherId() {
		return fatherId;
	}

	public void setFatherId(long fatherId) {
		this.fatherId = fatherId;
	}

	public int getEnabled() {
		return enabled;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}

	public String getStrId() {
		return strId;
	}

	public void setStrId(String strId) {
		this.strId = strId;
	}

	public List<ServeCategoryTree> getChildren() {
		return children;
	}

	public void setChildren(List<ServeCategoryTree> children) {
		this.children = children;
	}
}
