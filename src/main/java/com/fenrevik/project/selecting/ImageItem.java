/*
 * Holds one picture's id, thumbnail path, original path and selection flag; serializable with a
 * fixed version id.
 */
package com.fenrevik.project.selecting;

import java.io.Serializable;

/**
 * 图片相关数据api
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imageId; //图片Id
	public String thumbnailPath; //缩略图路径
	public String imagePath; //原图路径
	public boolean isSelected = false; //是否被选中
}
