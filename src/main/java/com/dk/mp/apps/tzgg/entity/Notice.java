package com.dk.mp.apps.tzgg.entity;

import java.util.List;

/**
 * One notice: its title (name), author, publish time and content (the link of its page); the
 * detail form also carries its attachments.
 */
public class Notice {

	private String id;
	private String name;
	private String author;
	private String publishTime;
	private String content;
	private int status;
	private List<Fujian> fjs;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setFjs(List<Fujian> fjs) {
		this.fjs = fjs;
	}
}
