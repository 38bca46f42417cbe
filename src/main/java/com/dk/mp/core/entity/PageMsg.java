package com.dk.mp.core.entity;

import java.util.List;

/**
 * One page of a paged list: the rows, this page's number and the number of pages.
 */
public class PageMsg<T> {

	private List<T> list;
	private int currentPage;
	private int totalPages;

	public List<T> getList() {
		return list;
	}
	public void setList(List<T> list) {
		this.list = list;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getTotalPages() {
		return totalPages;
	}
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
}
