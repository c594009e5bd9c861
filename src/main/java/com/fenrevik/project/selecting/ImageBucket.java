/*
 * Groups an album's name, its photo count and its image items.
 */
package com.fenrevik.project.selecting;

import java.util.List;

/**
 * 文件夹
 */
public class ImageBucket {

	public int count = 0; //相册内照片数量
	public String bucketName; //相册名
	public List<ImageItem> imageList;
	
}
